// Stand-in for Minecraft's BlockPos, with its Vec3i base.
package net.minecraft.core;

import java.util.stream.*;
import net.minecraft.util.*;
import net.minecraft.world.phys.*;

public class BlockPos {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	private final int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public double distToCenterSqr(Position p) { return Vec3.atCenterOf(this).distanceToSqr(p.x(), p.y(), p.z()); }

	public static BlockPos containing(Position pos) { return new BlockPos(Mth.floor(pos.x()), Mth.floor(pos.y()), Mth.floor(pos.z())); }

	public long asLong() {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
	}

	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos offset(BlockPos v) { return offset(v.x, v.y, v.z); }
	public BlockPos subtract(BlockPos v) { return offset(-v.x, -v.y, -v.z); }
	public BlockPos relative(Direction d) { return relative(d, 1); }
	public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public BlockPos below() { return relative(Direction.DOWN); }
	public BlockPos immutable() { return this; }

	/**
	 * Each step yields a new BlockPos here, whereas Minecraft reuses one mutable position, so
	 * results may be kept without immutable().
	 */
	public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
		int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2), sx = Math.abs(x2 - x1) + 1, sy = Math.abs(y2 - y1) + 1;
		return () -> LongStream.range(0, (long) sx * sy * (Math.abs(z2 - z1) + 1))
				.mapToObj(i -> new BlockPos(minX + (int) (i % sx), minY + (int) (i / sx % sy), minZ + (int) (i / sx / sy))).iterator();
	}

	@Override public boolean equals(Object o) { return o instanceof BlockPos v && v.x == x && v.y == y && v.z == z; }
	@Override public int hashCode() { return (y + z * 31) * 31 + x; }
	@Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
