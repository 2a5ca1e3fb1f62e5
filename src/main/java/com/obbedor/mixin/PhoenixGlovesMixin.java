/*
 * Wraps the capability lookup inside Aether's breakPhoenixGloves, taking the slot entry and the
 * replacement stack from that method's own arguments. When the slot reference has no Curios
 * context, the original getter runs unchanged.
 */
package com.obbedor.mixin;

import com.obbedor.compat.CuriosSlotReference;
import com.aetherteam.aether.item.combat.abilities.armor.PhoenixArmor;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When the Phoenix Gloves sit in a Curios-backed slot, the replacement stack is written straight into that slot
 * and the Accessories capability lookup is skipped by returning null.
 */
@Mixin(value = PhoenixArmor.class, remap = false)
interface PhoenixGlovesMixin {

    @WrapOperation(method = "breakPhoenixGloves",
            at = @At(value = "INVOKE", target = "Lio/wispforest/accessories/api/AccessoriesCapability;get(Lnet/minecraft/world/entity/LivingEntity;)Lio/wispforest/accessories/api/AccessoriesCapability;"))
    private static AccessoriesCapability asb$replaceCurioGloves(
            LivingEntity entity,
            Operation<AccessoriesCapability> getter,
            @Local(argsOnly = true) SlotEntryReference slotEntry,
            @Local(argsOnly = true) ItemStack equippedStack
    ) {
        // The reference is what tells the two cases apart, because only a Curios-backed reference
        // has a context attached.
        SlotReference slot = slotEntry.reference();
        if (CuriosSlotReference.context(slot) != null) {
            // On a Curios-backed reference, setStack is rerouted by SlotReferenceMixin into the
            // Curios stack handler at the context's index.
            slot.setStack(equippedStack);
            return null;
        }

        return getter.call(entity);
    }
}
