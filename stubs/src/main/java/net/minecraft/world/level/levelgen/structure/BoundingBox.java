// Stand-in for Minecraft's BoundingBox.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.*;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	public int getXSpan() { return maxX - minX + 1; }
	public int getYSpan() { return maxY - minY + 1; }
	public int getZSpan() { return maxZ - minZ + 1; }

	public boolean isInside(BlockPos p) {
		return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ;
	}
}
