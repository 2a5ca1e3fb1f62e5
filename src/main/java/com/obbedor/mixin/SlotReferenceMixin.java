/*
 * Reroutes SlotReference's default methods to Curios storage whenever the reference carries a
 * Curios slot context. Each injection reads the context first and returns early when it is null,
 * so ordinary Accessories references keep their own behaviour. Otherwise it uses the stack handler
 * resolved from the context, with context.index() as the position inside it. A reference whose
 * handler cannot be resolved reads as empty, rejects writes and reports itself invalid.
 */
package com.obbedor.mixin;

import com.obbedor.compat.CuriosSlotReference;

import io.wispforest.accessories.api.attributes.AccessoryAttributeBuilder;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mixin(value = SlotReference.class, remap = false)
interface SlotReferenceMixin {

    @Inject(method = "getStack", at = @At("HEAD"), cancellable = true)
    private void asb$getCurioStack(CallbackInfoReturnable<ItemStack> callback) {
        SlotContext context = CuriosSlotReference.context(this);
        if (context == null) {
            return;
        }

        IDynamicStackHandler handler = CuriosSlotReference.inventory(context);
        // A missing handler yields EMPTY instead of reading from a slot.
        callback.setReturnValue(handler == null ? ItemStack.EMPTY : handler.getStackInSlot(context.index()));
    }

    @Inject(method = "setStack", at = @At("HEAD"), cancellable = true)
    private void asb$setCurioStack(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        SlotContext context = CuriosSlotReference.context(this);
        if (context == null) {
            return;
        }

        IDynamicStackHandler handler = CuriosSlotReference.inventory(context);
        if (handler != null) {
            handler.setStackInSlot(context.index(), stack);
        }

        // Returns true only when the stack was written; with no handler, nothing is stored and
        // false is returned.
        callback.setReturnValue(handler != null);
    }

    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void asb$isCurioSlotValid(CallbackInfoReturnable<Boolean> callback) {
        SlotContext context = CuriosSlotReference.context(this);
        if (context != null) {
            callback.setReturnValue(CuriosSlotReference.inventory(context) != null);
        }
    }

    @Inject(method = "createSlotPath", at = @At("HEAD"), cancellable = true)
    private void asb$createCurioSlotPath(CallbackInfoReturnable<String> callback) {
        SlotContext context = CuriosSlotReference.context(this);
        if (context != null) {
            // The path is built from the Curios identifier and index, so identifier "ring" at
            // index 1 produces the path for ("ring", 1) rather than one based on an Accessories
            // slot name.
            callback.setReturnValue(AccessoryAttributeBuilder.createSlotPath(context.identifier(), context.index()));
        }
    }
}
