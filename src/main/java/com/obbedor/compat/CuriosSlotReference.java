/*
 * Lets an Accessories SlotReference carry the Curios SlotContext it came from, through the two
 * accessor methods its implementations provide.
 */
package com.obbedor.compat;

import io.wispforest.accessories.api.slot.SlotReference;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public interface CuriosSlotReference {
    SlotContext asb$getCurioContext();

    void asb$setCurioContext(SlotContext context);

    static SlotReference create(SlotContext context, String slotName) {
        SlotReference reference = SlotReference.of(context.entity(), slotName, context.index());
        ((CuriosSlotReference) reference).asb$setCurioContext(context);
        return reference;
    }

    static SlotContext context(Object reference) {
        // Any object not implementing this interface yields null.
        return reference instanceof CuriosSlotReference curio ? curio.asb$getCurioContext() : null;
    }

    /**
     * Yields null when the entity has no Curios inventory, there is no handler for the identifier,
     * or the index lies outside the chosen regular or cosmetic stacks.
     */
    static IDynamicStackHandler inventory(SlotContext context) {
        return CuriosApi.getCuriosInventory(context.entity())
                .flatMap(curios -> curios.getStacksHandler(context.identifier()))
                .map(handler -> context.cosmetic() ? handler.getCosmeticStacks() : handler.getStacks())
                .filter(inventory -> context.index() >= 0 && context.index() < inventory.getSlots())
                .orElse(null);
    }
}
