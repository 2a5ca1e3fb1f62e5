// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

public record EntityDimensions(float width, float height, float eyeHeight) {
	public static EntityDimensions scalable(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F);
	}

	public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight); }

	public AABB makeBoundingBox(double x, double y, double z) {
		double half = width / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + height, z + half);
	}
}
