/*
 * Redirects three static Accessories API entry points for Curios-bridged gear. Slot insertion is
 * refused for bridged stacks unless the slot reference carries a Curios context, and bridged
 * stacks get no native slot suggestions. Breaking a Curios-backed slot raises the Curios break
 * event in place of the Accessories one. The first two take effect only when the bridge is enabled
 * for the entity; the third depends only on whether a Curios context is attached to the slot
 * reference.
 */
package com.obbedor.mixin;

import com.obbedor.compat.AetherCuriosBridge;
import com.obbedor.compat.CuriosSlotReference;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.slot.SlotReference;
import io.wispforest.accessories.api.slot.SlotType;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

@Mixin(value = AccessoriesAPI.class, remap = false)
abstract class AccessoriesApiMixin {

    @Inject(method = "canInsertIntoSlot", at = @At("HEAD"), cancellable = true)
    private static void asb$useCuriosForAetherGear(ItemStack stack, SlotReference slot, CallbackInfoReturnable<Boolean> callback) {
        // All three conditions must hold to force false. A bridged item aimed at a plain
        // Accessories slot with no Curios context is refused, while the same item in a
        // Curios-backed slot goes on to the normal check.
        if (AetherCuriosBridge.isEnabled(slot.entity()) && AetherCuriosBridge.isBridged(stack) && CuriosSlotReference.context(slot) == null) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "getStackSlotTypes(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;)Ljava/util/Collection;", at = @At("HEAD"), cancellable = true)
    private static void asb$hideNativeSlotSuggestions(Level level, LivingEntity entity, ItemStack stack, CallbackInfoReturnable<Collection<SlotType>> callback) {
        if (AetherCuriosBridge.isEnabled(entity) && AetherCuriosBridge.isBridged(stack)) {
            // An empty mutable list replaces the computed slot types, so callers find no native
            // slot where the item could go.
            callback.setReturnValue(new ArrayList<>());
        }
    }

    @Inject(method = "breakStack", at = @At("HEAD"), cancellable = true)
    private static void asb$breakCurio(SlotReference slot, CallbackInfo callback) {
        SlotContext context = CuriosSlotReference.context(slot);
        if (context == null) {
            return;
        }

        // Cancelling after the broadcast skips the original breakStack body, so a Curios-backed
        // slot fires only the Curios break event.
        CuriosApi.broadcastCurioBreakEvent(context);
        callback.cancel();
    }
}
