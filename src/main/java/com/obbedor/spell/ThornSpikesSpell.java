package com.obbedor.spell;

import com.obbedor.entity.ThornTrail;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Grows a fan of {@link ThornTrail}s from the caster, centred on its facing. All trails of one cast share a hit set,
 * so each target is struck once. Level 1 grows 3 trails of 6 blocks; every second level adds a trail and every level
 * a block.
 */
public class ThornSpikesSpell extends AbstractSpell {
    /** Degrees between neighbouring trails. */
    public static final float SPREAD = 20.0F;

    public ThornSpikesSpell() {
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 1;
    }

    public static int trails(int spellLevel) {
        return 3 + (Math.max(1, spellLevel) - 1) / 2;
    }

    public static int length(int spellLevel) {
        return 5 + Math.max(1, spellLevel);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        Set<UUID> hit = new HashSet<>();
        int trails = trails(spellLevel);
        float damage = getSpellPower(spellLevel, entity);
        for (int i = 0; i < trails; i++) {
            // Example: 3 trails run at -20, 0 and +20 degrees from the facing.
            float yaw = entity.getYRot() + (i - (trails - 1) / 2.0F) * SPREAD;
            ThornTrail.grow(sl, entity, yaw, length(spellLevel), damage, hit);
        }
    }
}
