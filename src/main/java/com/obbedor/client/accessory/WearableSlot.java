/*
 * Maps three wearable items to the slots they can occupy and answers whether the player visibly
 * wears each one. isVisible checks three sources in order: the bridged Curios inventory when the
 * bridge is on, then the Accessories containers, then the Curios inventory directly. In each
 * source, a dedicated slot that shows any stack decides the answer outright. Only when that slot
 * shows nothing are the generic slot for the type and the catch-all "curio" slot searched for the
 * item.
 */
package com.obbedor.client.accessory;

import com.obbedor.compat.AetherCuriosBridge;
import com.obbedor.registry.ASItems;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.AccessoriesContainer;

import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Decides whether a wearable item is visibly equipped, checking Curios and Accessories slots. */
public enum WearableSlot {
    PENDANT(ASItems.ZANITE_FOCUS_PENDANT, "pendant", "necklace"),
    GLOVES(ASItems.GRAVITITE_CASTING_GLOVES, "gloves", "hands"),
    MANTLE(ASItems.VALKYRIE_MANTLE, "cape", "back");

    /**
     * The item is resolved on every isVisible call, not at construction.
     */
    private final Supplier<? extends Item> item;
    private final String aetherSlot;
    private final String curioSlot;

    WearableSlot(Supplier<? extends Item> item, String aetherSlot, String curioSlot) {
        this.item = item;
        this.aetherSlot = aetherSlot;
        this.curioSlot = curioSlot;
    }

    public boolean isVisible(AbstractClientPlayer player) {
        Item target = item.get();
        // If that Curios slot shows nothing, the check falls through to the other sources.
        if (AetherCuriosBridge.isEnabled(player)) {
            // Any visible stack in the Curios slot of this type settles the answer: whether one
            // of its visible stacks is the target.
            if (!AetherCuriosRender.visibleStack(player, curioSlot, item -> true).isEmpty()) {
                return !AetherCuriosRender.visibleStack(player, curioSlot, item -> item.is(target)).isEmpty();
            }
        }
        // A player without the capability skips straight to the Curios lookup.
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability != null) {
            Map<String, AccessoriesContainer> containers = capability.getContainers();
            // For PENDANT the key is "aether:pendant_slot". A visible non-target stack there
            // returns false even if the target is worn elsewhere.
            ItemStack stack = findAccessory(containers.get("aether:" + aetherSlot + "_slot"), item -> true);
            if (!stack.isEmpty()) {
                return stack.is(target);
            }
            if (!findAccessory(containers.get(curioSlot), item -> item.is(target)).isEmpty()
                    || !findAccessory(containers.get("curio"), item -> item.is(target)).isEmpty()) {
                return true;
            }
        }
        return CuriosApi.getCuriosInventory(player).map(inventory -> {
            Map<String, ICurioStacksHandler> curios = inventory.getCurios();
            // Curios keys use an underscore form, such as "aether_gloves" for GLOVES. No Curios
            // inventory means false.
            ItemStack stack = findCurio(curios.get("aether_" + aetherSlot), item -> true);
            if (!stack.isEmpty()) {
                return stack.is(target);
            }
            return !findCurio(curios.get(curioSlot), item -> item.is(target)).isEmpty()
                    || !findCurio(curios.get("curio"), item -> item.is(target)).isEmpty();
        }).orElse(false);
    }

    private static ItemStack findAccessory(AccessoriesContainer container, Predicate<ItemStack> predicate) {
        if (container == null) {
            return ItemStack.EMPTY;
        }
        for (int index = 0; index < container.getSize(); index++) {
            // A hidden slot is skipped entirely, cosmetic included. Otherwise a cosmetic stack
            // takes the place of the equipped one.
            if (!container.shouldRender(index)) {
                continue;
            }
            ItemStack cosmetic = container.getCosmeticAccessories().getItem(index);
            ItemStack stack = cosmetic.isEmpty() ? container.getAccessories().getItem(index) : cosmetic;
            if (!stack.isEmpty() && predicate.test(stack)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack findCurio(ICurioStacksHandler handler, Predicate<ItemStack> predicate) {
        if (handler == null) {
            return ItemStack.EMPTY;
        }
        NonNullList<Boolean> renders = handler.getRenders();
        // Uses the same visibility rule as AetherCuriosRender.visibleSlot, except that active
        // states are not read. A missing render flag keeps the equipped stack hidden.
        for (int index = 0; index < handler.getStacks().getSlots(); index++) {
            ItemStack stack = handler.getCosmeticStacks().getStackInSlot(index);
            if (stack.isEmpty() && index < renders.size() && renders.get(index)) {
                stack = handler.getStacks().getStackInSlot(index);
            }
            if (!stack.isEmpty() && predicate.test(stack)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
