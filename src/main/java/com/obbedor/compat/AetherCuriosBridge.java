/*
 * Makes items in the bridge's item tag act as Curios items while keeping their Accessories logic,
 * by mapping six Aether Accessories slots onto Curios slot identifiers. registerCapabilities
 * attaches the shared AetherCurio to bridged stacks. reference converts a Curios slot context back
 * into an Accessories SlotReference, which AetherCurio and findEquipped rely on.
 * recoverGearFromRemainingSlots empties bridged items out of Accessories containers into the
 * player's hands, and equipFromDispenser puts one item into the first free matching Curios slot.
 * Bridge behaviour is limited to players and to times when the tag is present in the item
 * registry.
 */
package com.obbedor.compat;

import com.obbedor.ObbeDor;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;
import io.wispforest.accessories.api.slot.SlotReference;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.common.capability.ItemizedCurioCapability;

public final class AetherCuriosBridge {
    private static final ResourceLocation BRIDGE_ID = ObbeDor.id("aether_curios");
    /**
     * Data-pack path of the bridge tag's JSON file: the id's path gains a tags/item/ prefix and a
     * .json suffix in the same namespace, so aether_curios becomes tags/item/aether_curios.json.
     */
    public static final ResourceLocation BRIDGE_PACK_MARKER = BRIDGE_ID.withPrefix("tags/item/").withSuffix(".json");
    private static final TagKey<Item> BRIDGED_ITEMS = TagKey.create(Registries.ITEM, BRIDGE_ID);
    /**
     * Each entry links an Accessories slot name, a Curios slot identifier and the Aether item tag
     * that qualifies an item for it. reference and equipFromDispenser scan this list in order and
     * take the first match.
     */
    private static final List<Slot> SLOTS = List.of(
            new Slot("ring", "ring", "rings"),
            new Slot("pendant", "necklace", "pendants"),
            new Slot("gloves", "hands", "gloves"),
            new Slot("cape", "back", "capes"),
            new Slot("accessory", "charm", "miscellaneous"),
            new Slot("shield", "aether_shield", "shields")
    );
    private static final AetherCurio CURIO = new AetherCurio();

    private AetherCuriosBridge() {
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider is registered for every item in the registry when the event fires, and the
        // tag is checked per stack at query time. Only tagged stacks receive a capability; the
        // rest get null.
        event.registerItem(CuriosCapability.ITEM, (stack, ignored) -> isBridged(stack) ? new ItemizedCurioCapability(CURIO, stack) : null, BuiltInRegistries.ITEM.stream().toArray(Item[]::new));
    }

    public static boolean isEnabled(LivingEntity entity) {
        return entity instanceof Player && hasBridgeTags();
    }

    public static boolean hasBridgeTags() {
        return BuiltInRegistries.ITEM.getTag(BRIDGED_ITEMS).isPresent();
    }

    public static boolean isBridged(ItemStack stack) {
        return stack.is(BRIDGED_ITEMS);
    }

    public static void removeNativeSlots(Map<String, ?> slots) {
        // Deletes the entries keyed by the six Accessories slot names, such as aether:ring_slot,
        // so the map passed in must be mutable.
        SLOTS.forEach(slot -> slots.remove(slot.accessories()));
    }

    public static void recoverGearFromRemainingSlots(ServerPlayer player) {
        if (!isEnabled(player)) {
            return;
        }
        // Both the regular and cosmetic containers of every Accessories slot are scanned.
        AccessoriesCapability.getOptionally(player).ifPresent(inventory -> inventory.getContainers().values().forEach(slot -> {
            returnBridgedItems(player, slot.getAccessories());
            returnBridgedItems(player, slot.getCosmeticAccessories());
        }));
    }

    private static void returnBridgedItems(ServerPlayer player, Container container) {
        for (int index = 0; index < container.getContainerSize(); index++) {
            var stack = container.getItem(index);
            if (isBridged(stack)) {
                // The slot is cleared before the stack is handed over, so the item never sits in
                // both places. giveItemToPlayer drops whatever does not fit in the inventory.
                container.setItem(index, ItemStack.EMPTY);
                ItemHandlerHelper.giveItemToPlayer(player, stack);
            }
        }
    }

    public static SlotReference reference(SlotContext context, ItemStack stack) {
        if (!(context.entity() instanceof Player) || !isBridged(stack)) {
            return null;
        }
        for (Slot slot : SLOTS) {
            // Example: identifier ring with a stack in aether:accessories_rings yields a reference
            // named aether:ring_slot at the context's index. A bridged stack outside every
            // matching tag yields null.
            if (slot.curios().equals(context.identifier()) && stack.is(slot.items())) {
                return CuriosSlotReference.create(context, slot.accessories());
            }
        }
        return null;
    }

    public static List<SlotEntryReference> findEquipped(LivingEntity entity, Predicate<ItemStack> matches) {
        if (!isEnabled(entity)) {
            return List.of();
        }
        return CuriosApi.getCuriosInventory(entity)
                .map(inventory -> inventory.findCurios(stack -> isBridged(stack) && matches.test(stack)).stream()
                        .map(slot -> {
                            SlotReference reference = reference(slot.slotContext(), slot.stack());
                            // Matches whose slot cannot be mapped back are dropped, so the list
                            // holds only entries Accessories can use.
                            return reference == null ? null : new SlotEntryReference(reference, slot.stack());
                        })
                        .filter(Objects::nonNull)
                        .toList())
                .orElseGet(List::of);
    }

    public static boolean equipFromDispenser(LivingEntity entity, ItemStack stack) {
        ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(entity).orElse(null);
        if (inventory == null) {
            return false;
        }
        // Works on a single-item copy, so the source stack is shrunk only after a real insertion.
        ItemStack offered = stack.copyWithCount(1);
        Optional<ICurio> curio = CuriosApi.getCurio(offered);
        for (Slot slot : SLOTS) {
            ICurioStacksHandler handler = inventory.getStacksHandler(slot.curios()).orElse(null);
            if (!offered.is(slot.items()) || handler == null) {
                continue;
            }
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                SlotContext context = new SlotContext(slot.curios(), entity, i, false, true);
                // An index is skipped when it is inactive, occupied, or refused by the item's
                // curio. An item without a curio capability is treated as allowed.
                if (!inventory.isSlotActive(slot.curios(), i)
                        || !stacks.getStackInSlot(i).isEmpty()
                        || !curio.map(value -> value.canEquip(context)).orElse(true)) {
                    continue;
                }
                // The insertion is real, not simulated, and an empty remainder means it succeeded.
                // The source then loses one item, the equip-from-use hook runs, and the search
                // stops.
                if (stacks.insertItem(i, offered, false).isEmpty()) {
                    stack.shrink(1);
                    curio.ifPresent(value -> value.onEquipFromUse(context));
                    return true;
                }
            }
        }
        return false;
    }

    private record Slot(String accessories, String curios, TagKey<Item> items) {
        /**
         * Expands the short names, turning (ring, ring, rings) into aether:ring_slot, ring and the
         * tag aether:accessories_rings.
         */
        private Slot(String aetherSlot, String curios, String tagSuffix) {
            this("aether:" + aetherSlot + "_slot", curios, TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("aether", "accessories_" + tagSuffix)));
        }
    }
}
