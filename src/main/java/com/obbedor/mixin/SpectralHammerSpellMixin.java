package com.obbedor.mixin;

import com.obbedor.compat.SliderSpellCompat;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.evocation.SpectralHammerSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SpectralHammerSpell.class, remap = false)
abstract class SpectralHammerSpellMixin {

    /**
     * A server-side cast aimed at a Slider that findHammerTarget accepts drops the hammer on the Slider, at this
     * spell level, in place of the usual hammer on a block.
     */
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void obbeDor$hammerSlider(Level level, int spellLevel, LivingEntity entity, CastSource castSource,
                                      MagicData playerMagicData, CallbackInfo ci) {
        if (level.isClientSide) {
            return;
        }
        Slider target = SliderSpellCompat.findHammerTarget(entity);
        if (target != null) {
            SliderSpellCompat.spawnHammer(entity, target, spellLevel);
            ci.cancel();
        }
    }
}
