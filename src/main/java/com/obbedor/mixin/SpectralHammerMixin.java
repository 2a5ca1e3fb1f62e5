package com.obbedor.mixin;

import com.obbedor.compat.SliderHammer;
import com.obbedor.compat.SliderSpellCompat;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.entity.spells.spectral_hammer.SpectralHammer;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets a Spectral Hammer carry a strike at a Slider: SliderSpellCompat.spawnHammer prepares it, and the Slider's
 * damage rule asks isStrikeFor to accept the hammer's caster as the attacker.
 */
@Mixin(value = SpectralHammer.class, remap = false)
public abstract class SpectralHammerMixin implements SliderHammer {
    @Unique
    @Nullable
    private LivingEntity obbeDor$caster;
    @Unique
    @Nullable
    private Slider obbeDor$target;
    @Unique
    private float obbeDor$damage;

    @Override
    public void obbeDor$prepareStrike(LivingEntity caster, Slider target, float damage) {
        this.obbeDor$caster = caster;
        this.obbeDor$target = target;
        this.obbeDor$damage = damage;
    }

    @Override
    public boolean obbeDor$isStrikeFor(Slider slider, LivingEntity caster) {
        return this.obbeDor$target == slider && this.obbeDor$caster == caster;
    }

    /**
     * When the hammer comes down, a prepared strike hurts its Slider with the Spectral Hammer's spell damage (hammer
     * as the direct entity, caster as the attacker), unless the Slider is gone or a block now stands between the
     * caster's eyes and the impact point.
     */
    @Inject(method = "strike", at = @At("HEAD"))
    private void obbeDor$strikeSlider(CallbackInfo ci) {
        SpectralHammer hammer = (SpectralHammer) (Object) this;
        Slider target = this.obbeDor$target;
        LivingEntity caster = this.obbeDor$caster;
        if (target == null || caster == null || !target.isAlive() || target.level() != hammer.level()
                || !SliderSpellCompat.unobstructed(caster, SliderSpellCompat.hammerImpact(target))) {
            return;
        }
        target.hurt(SpellRegistry.SPECTRAL_HAMMER_SPELL.get().getDamageSource(hammer, caster), this.obbeDor$damage);
    }
}
