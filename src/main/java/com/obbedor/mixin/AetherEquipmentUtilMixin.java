/*
 * Extends Aether's accessory lookups so they also see matching items worn in Curios slots through
 * the bridge. Both injections run at RETURN and only add to the original result. The single-item
 * lookup falls back to Curios only when Aether found nothing, and the list lookup appends Curios
 * matches after the native ones.
 */
package com.obbedor.mixin;

import com.obbedor.compat.AetherCuriosBridge;
import com.aetherteam.aether.item.EquipmentUtil;

import io.wispforest.accessories.api.slot.SlotEntryReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EquipmentUtil.class, remap = false)
abstract class AetherEquipmentUtilMixin {

    @Inject(method = "findFirstAccessory(Lnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Predicate;)Ljava/util/Optional;", at = @At("RETURN"), cancellable = true)
    private static void asb$findCurio(LivingEntity entity, Predicate<ItemStack> matches,
                                      CallbackInfoReturnable<Optional<SlotEntryReference>> callback) {
        // A native match takes precedence, so the Curios search runs only when the original
        // Optional is empty.
        if (callback.getReturnValue().isPresent()) {
            return;
        }

        List<SlotEntryReference> curios = AetherCuriosBridge.findEquipped(entity, matches);
        if (!curios.isEmpty()) {
            // Only the first Curios match is used, which keeps the single-result shape of the
            // method.
            callback.setReturnValue(Optional.of(curios.getFirst()));
        }
    }

    @Inject(method = "getAccessories", at = @At("RETURN"), cancellable = true)
    private static void asb$getCurios(LivingEntity entity, Item type,
                                      CallbackInfoReturnable<List<SlotEntryReference>> callback) {
        List<SlotEntryReference> curios = AetherCuriosBridge.findEquipped(entity, stack -> stack.is(type));
        // With no Curios matches, the original list is returned as it was.
        if (curios.isEmpty()) {
            return;
        }

        // The original result is copied into a new ArrayList before appending, so the list from
        // the original method is never added to. For example, one native glove plus one Curios
        // glove gives a two-element list with the native glove first.
        ArrayList<SlotEntryReference> equipped = new ArrayList<>(callback.getReturnValue());
        equipped.addAll(curios);
        callback.setReturnValue(equipped);
    }
}
