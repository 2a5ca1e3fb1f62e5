// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.*;
import net.minecraft.util.*;
import org.joml.Vector3f;

/**
 * Offers only part of Minecraft's Vec3 methods.
 */
public class Vec3 implements Position {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(Vector3f v) { this(v.x, v.y, v.z); }

	public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
	public static Vec3 atBottomCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }

	public static Vec3 directionFromRotation(float pitch, float yaw) {
		float cy = Mth.cos(-yaw * Mth.DEG_TO_RAD - Mth.PI);
		float sy = Mth.sin(-yaw * Mth.DEG_TO_RAD - Mth.PI);
		float cp = -Mth.cos(-pitch * Mth.DEG_TO_RAD);
		float sp = Mth.sin(-pitch * Mth.DEG_TO_RAD);
		return new Vec3(sy * cp, sp, cy * cp);
	}

	@Override public double x() { return x; }
	@Override public double y() { return y; }
	@Override public double z() { return z; }

	public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
	public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
	public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
	public double lengthSqr() { return x * x + y * y + z * z; }
	public double length() { return Math.sqrt(lengthSqr()); }
	public double horizontalDistance() { return Math.sqrt(x * x + z * z); }

	public Vec3 normalize() {
		double len = length();
		return len < 1.0E-4 ? ZERO : new Vec3(x / len, y / len, z / len);
	}

	public double distanceToSqr(double px, double py, double pz) {
		double dx = px - x, dy = py - y, dz = pz - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
	public Vec3 lerp(Vec3 to, double t) { return new Vec3(Mth.lerp(t, x, to.x), Mth.lerp(t, y, to.y), Mth.lerp(t, z, to.z)); }
	public Vec3 relative(Direction d, double n) { return add(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public Vector3f toVector3f() { return new Vector3f((float) x, (float) y, (float) z); }

	@Override public boolean equals(Object o) {
		return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
	}
	@Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
	@Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
