// Stand-in for Iron's DamageSources: dealing spell damage and telling teammates apart.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public final class DamageSources {
	public static boolean applyDamage(Entity target, float baseAmount, DamageSource damageSource) {
		return target.hurt(damageSource, baseAmount);
	}

	public static boolean isFriendlyFireBetween(@Nullable Entity attacker, @Nullable Entity target) {
		return attacker != null && target != null && attacker.isAlliedTo(target);
	}
}
