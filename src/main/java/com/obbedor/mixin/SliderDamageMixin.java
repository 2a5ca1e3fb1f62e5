package com.obbedor.mixin;

import com.obbedor.compat.SliderSpellCompat;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = Slider.class, remap = false)
abstract class SliderDamageMixin {

    /**
     * The owner of a thrown mining tool, or the caster of a hammer strike prepared for this Slider, stands in as the
     * attacker the Slider's damage rule checks. Other sources keep their own direct entity.
     */
    @ModifyExpressionValue(method = "hurt", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/damagesource/DamageSource;getDirectEntity()Lnet/minecraft/world/entity/Entity;"))
    private Entity obbeDor$standInAttacker(Entity direct, @Local(argsOnly = true) DamageSource source,
                                          @Share("attacker") LocalRef<LivingEntity> standIn) {
        standIn.set(SliderSpellCompat.compatibleAttacker((Slider) (Object) this, source));
        return standIn.get() != null ? standIn.get() : direct;
    }

    /**
     * A stand-in attacker holds no tool of its own, so it answers to canAttackFrom (difficulty and room) instead of
     * the Slider's held-tool rule.
     */
    @WrapOperation(method = "hurt", at = @At(value = "INVOKE",
            target = "Lcom/aetherteam/aether/entity/monster/dungeon/boss/Slider;canBeHurtBy(Lnet/minecraft/world/entity/LivingEntity;)Z"))
    private boolean obbeDor$standInRules(Slider slider, LivingEntity attacker, Operation<Boolean> original,
                                         @Share("attacker") LocalRef<LivingEntity> standIn) {
        return attacker == standIn.get() ? SliderSpellCompat.canAttackFrom(slider, attacker) : original.call(slider, attacker);
    }
}
