// Stand-in for Minecraft's Sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.*;

public final class Sheets {
	public static RenderType cutoutBlockSheet() { return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS); }
}
