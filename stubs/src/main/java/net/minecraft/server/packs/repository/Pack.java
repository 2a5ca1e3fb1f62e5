// Stand-in for Minecraft's Pack.
package net.minecraft.server.packs.repository;

public record Pack(String getId, String root, PackSource getPackSource, boolean isRequired) {
	public enum Position { TOP, BOTTOM }
}
