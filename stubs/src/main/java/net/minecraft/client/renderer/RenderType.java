// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.*;

public record RenderType(String name, ResourceLocation texture) {
	public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull", texture);
	}

	public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
		return new RenderType("entity_translucent_emissive", texture);
	}

	public static RenderType lightning() { return new RenderType("lightning", null); }
}
