package com.obbedor.spell;

import com.obbedor.entity.AechorFlower;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Raises an {@link AechorFlower} above the caster. Its needles deal the spell's power in damage, and it stays for
 * ten seconds plus two more per level above the first.
 */
public class AechorFlowerSpell extends AbstractSpell {
    public AechorFlowerSpell() {
        this.baseSpellPower = 3;
        this.spellPowerPerLevel = 1;
    }

    public static int lifetime(int spellLevel) {
        return 200 + 40 * (Math.max(1, spellLevel) - 1);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level.isClientSide) {
            return;
        }
        AechorFlower flower = new AechorFlower(level, entity);
        flower.setDamage(getSpellPower(spellLevel, entity));
        flower.setLifetime(lifetime(spellLevel));
        level.addFreshEntity(flower);
    }
}
