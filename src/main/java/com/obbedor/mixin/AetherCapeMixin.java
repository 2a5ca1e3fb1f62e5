/*
 * When the bridge is enabled for the entity, makes Aether's cape visibility check read the cape
 * from the Curios "back" slot. That stack is returned only if it is a CapeItem and bridged;
 * otherwise EMPTY is returned. In both cases the result is set, so the original lookup never runs
 * for bridged entities.
 */
package com.obbedor.mixin;

import com.obbedor.client.accessory.AetherCuriosRender;
import com.obbedor.compat.AetherCuriosBridge;
import com.aetherteam.aether.item.accessories.cape.CapeItem;
import com.aetherteam.aether.mixin.AetherMixinHooks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AetherMixinHooks.class, remap = false)
abstract class AetherCapeMixin {

    @Inject(method = "isCapeVisible", at = @At("HEAD"), cancellable = true)
    private static void asb$useCurioCape(LivingEntity entity, CallbackInfoReturnable<ItemStack> callback) {
        if (!AetherCuriosBridge.isEnabled(entity)) {
            return;
        }

        // The predicate accepts any item, and the cape type check is applied afterwards to the
        // stack it returns.
        ItemStack stack = AetherCuriosRender.visibleStack(entity, "back", item -> true);
        callback.setReturnValue(
                stack.getItem() instanceof CapeItem && AetherCuriosBridge.isBridged(stack) ? stack : ItemStack.EMPTY
        );
    }
}
