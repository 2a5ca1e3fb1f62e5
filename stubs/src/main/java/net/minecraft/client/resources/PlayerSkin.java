// Stand-in for Minecraft's PlayerSkin.
package net.minecraft.client.resources;

import net.minecraft.resources.*;

/**
 * Minecraft's record also carries cape, elytra, texture URL and secure fields.
 */
public record PlayerSkin(ResourceLocation texture, Model model) {
	public enum Model {
		SLIM,
		WIDE
	}
}
