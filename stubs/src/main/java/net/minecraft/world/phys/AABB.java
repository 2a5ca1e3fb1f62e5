// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
	public AABB inflate(double d) { return inflate(d, d, d); }
	public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
	public AABB move(BlockPos p) { return new AABB(minX + p.getX(), minY + p.getY(), minZ + p.getZ(), maxX + p.getX(), maxY + p.getY(), maxZ + p.getZ()); }
	public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }

	public AABB expandTowards(double x, double y, double z) {
		return new AABB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0), maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
	}

	public AABB minmax(AABB o) {
		return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
	}

	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
	public boolean contains(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
	public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

	public java.util.Optional<Vec3> clip(Vec3 from, Vec3 to) {
		BlockHitResult hit = clip(java.util.List.of(this), from, to, BlockPos.ZERO);
		return java.util.Optional.ofNullable(hit == null ? null : hit.getLocation());
	}

	public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
		double best = 2;
		Direction face = null;
		double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
		for (AABB b : boxes) {
			b = b.move(pos);
			double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
			double near = 0, far = 1;
			Direction entry = null;
			for (int i = 0; i < 3 && near <= far; i++) {
				if (Math.abs(d[i]) < 1.0E-7) {
					if (s[i] < lo[i] || s[i] > hi[i]) near = 2;
					continue;
				}
				double t1 = ((d[i] > 0 ? lo[i] : hi[i]) - s[i]) / d[i], t2 = ((d[i] > 0 ? hi[i] : lo[i]) - s[i]) / d[i];
				if (t1 > near) {
					near = t1;
					entry = Direction.values()[new int[]{4, 0, 2}[i] + (d[i] > 0 ? 0 : 1)];
				}
				far = Math.min(far, t2);
			}
			if (entry != null && near <= far && near < best) {
				best = near;
				face = entry;
			}
		}
		return face == null ? null : new BlockHitResult(from.add((to.x - from.x) * best, (to.y - from.y) * best, (to.z - from.z) * best), face, pos, false);
	}

	/**
	 * Compares with ==, so 0.0 equals -0.0 and NaN never matches, where Minecraft uses
	 * Double.compare.
	 */
	@Override public boolean equals(Object o) {
		return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
	}
	@Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
	@Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
