// Stand-in for Minecraft's PackSource.
package net.minecraft.server.packs.repository;

public enum PackSource {
	DEFAULT, FEATURE;

	public boolean shouldAddAutomatically() { return this == DEFAULT; }
}
