package com.obbedor.compat;

import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;

import net.minecraft.world.entity.LivingEntity;

/**
 * Added to Iron's Spectral Hammer by a mixin: a hammer dropped on a Slider carries its strike (caster, target and
 * damage) and deals it to the Slider when it comes down.
 */
public interface SliderHammer {
    void obbeDor$prepareStrike(LivingEntity caster, Slider target, float damage);

    /** True when this hammer's prepared strike is aimed at that Slider by that caster. */
    boolean obbeDor$isStrikeFor(Slider slider, LivingEntity caster);
}
