// Stand-in for Iron's AbstractSpell: a spell's cast, its power by level and caster, and its damage source.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.*;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.damage.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public abstract class AbstractSpell {
	protected int baseSpellPower;
	protected int spellPowerPerLevel;

	public abstract void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData);

	public float getSpellPower(int spellLevel, @Nullable Entity sourceEntity) {
		float multiplier = sourceEntity instanceof LivingEntity living ? getEntityPowerMultiplier(living) : 1.0F;
		return (baseSpellPower + spellPowerPerLevel * (spellLevel - 1)) * multiplier;
	}

	public float getEntityPowerMultiplier(@Nullable LivingEntity entity) {
		return entity == null ? 1.0F : (float) entity.getAttributeValue(AttributeRegistry.SPELL_POWER);
	}

	public SpellDamageSource getDamageSource(@Nullable Entity projectile, Entity attacker) {
		return new SpellDamageSource(projectile == null ? attacker : projectile, attacker, this);
	}
}
