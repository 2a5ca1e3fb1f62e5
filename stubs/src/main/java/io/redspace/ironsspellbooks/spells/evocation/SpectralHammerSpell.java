// Stand-in for Iron's SpectralHammerSpell: drops a spectral hammer on the block the caster looks at, mining wider and deeper by level.
package io.redspace.ironsspellbooks.spells.evocation;

import io.redspace.ironsspellbooks.api.magic.*;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.entity.spells.spectral_hammer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class SpectralHammerSpell extends AbstractSpell {
	private static final double RANGE = 16;

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
		Vec3 eye = entity.getEyePosition();
		BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(entity.getLookAngle().scale(RANGE)),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		if (hit.getType() == HitResult.Type.BLOCK) {
			SpectralHammer hammer = new SpectralHammer(level, entity, hit, spellLevel - 1, spellLevel / 3);
			hammer.setPos(hit.getLocation());
			level.addFreshEntity(hammer);
		}
	}
}
