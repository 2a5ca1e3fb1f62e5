// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public final class ProjectileUtil {
	/** The entity nearest to start (within the squared distance) whose box the segment enters or starts in. */
	public static @Nullable EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
		double best = maxDistanceSqr;
		Entity found = null;
		Vec3 at = null;
		for (Entity entity : shooter.level().getEntities(shooter, area, filter)) {
			AABB box = entity.getBoundingBox();
			Optional<Vec3> clip = box.clip(start, end);
			if (box.contains(start)) {
				if (best >= 0) {
					found = entity;
					at = clip.orElse(start);
					best = 0;
				}
			} else if (clip.isPresent() && start.distanceToSqr(clip.get()) < best) {
				found = entity;
				at = clip.get();
				best = start.distanceToSqr(at);
			}
		}
		return found == null ? null : new EntityHitResult(found, at);
	}
}
