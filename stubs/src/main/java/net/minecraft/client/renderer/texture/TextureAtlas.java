// Stand-in for Minecraft's TextureAtlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.*;

public final class TextureAtlas {
	public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
}
