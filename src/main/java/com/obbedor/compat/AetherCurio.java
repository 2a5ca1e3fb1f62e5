/*
 * Adapts Accessories item behaviour to the Curios item interface for items the bridge has tagged.
 * Every hook first asks AetherCuriosBridge.reference to turn the Curios SlotContext into an
 * Accessories SlotReference. When that yields null, the hook falls back to Curios defaults,
 * refuses equipping, permits unequipping or does nothing. When a reference exists, the call is
 * forwarded to the stack's accessory from AccessoriesAPI.getOrDefaultAccessory, and results such
 * as sounds, drop rules and attribute modifiers are converted into Curios types. The class keeps
 * no fields, so one instance can serve every stack.
 */
package com.obbedor.compat;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.SoundEventData;
import io.wispforest.accessories.api.attributes.AccessoryAttributeBuilder;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A single instance is shared through AetherCuriosBridge.CURIO by every bridged item capability.
 */
final class AetherCurio implements ICurioItem {
    @Override
    public boolean canEquip(SlotContext context, ItemStack stack) {
        // Non-player wearers get the default Curios answer, since reference returns null for them
        // anyway.
        if (!(context.entity() instanceof Player)) {
            return ICurioItem.super.canEquip(context, stack);
        }
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        // A player may equip only when the item maps to this Curios slot and Accessories agrees.
        // An unmapped stack is refused rather than falling back to the default.
        return reference != null && AccessoriesAPI.canEquip(stack, reference);
    }

    @Override
    public boolean canUnequip(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        // Unlike canEquip, a missing mapping allows removal, so a stack that no longer matches its
        // slot's tag can still be taken off.
        return reference == null || AccessoriesAPI.canUnequip(stack, reference);
    }

    @Override
    public boolean canEquipFromUse(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        return reference != null && AccessoriesAPI.getOrDefaultAccessory(stack).canEquipFromUse(stack, reference);
    }

    @Override
    public void onEquipFromUse(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            AccessoriesAPI.getOrDefaultAccessory(stack).onEquipFromUse(stack, reference);
        }
    }

    @Override
    public ICurio.SoundInfo getEquipSound(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            SoundEventData sound = AccessoriesAPI.getOrDefaultAccessory(stack).getEquipSound(stack, reference);
            if (sound != null) {
                // The Accessories sound holds a registry Holder, so value() unwraps it into the
                // SoundEvent Curios expects. A null sound falls through to the Curios default.
                return new ICurio.SoundInfo(sound.event().value(), sound.volume(), sound.pitch());
            }
        }
        return ICurioItem.super.getEquipSound(context, stack);
    }

    @Override
    public void curioTick(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            AccessoriesAPI.getOrDefaultAccessory(stack).tick(stack, reference);
        }
    }

    @Override
    public void onEquip(SlotContext context, ItemStack previous, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            AccessoriesAPI.getOrDefaultAccessory(stack).onEquip(stack, reference);
        }
    }

    @Override
    public void onUnequip(SlotContext context, ItemStack next, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            AccessoriesAPI.getOrDefaultAccessory(stack).onUnequip(stack, reference);
        }
    }

    @Override
    public void curioBreak(SlotContext context, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference != null) {
            AccessoriesAPI.getOrDefaultAccessory(stack).onBreak(stack, reference);
        }
    }

    @Override
    public ICurio.DropRule getDropRule(SlotContext context, DamageSource source, int looting, boolean recentlyHit, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference == null) {
            return ICurio.DropRule.DEFAULT;
        }
        // Maps each Accessories drop rule onto its Curios counterpart, for example KEEP becomes
        // ALWAYS_KEEP. An unmapped stack keeps Curios' DEFAULT handling.
        return switch (AccessoriesAPI.getOrDefaultAccessory(stack).getDropRule(stack, reference, source)) {
            case KEEP -> ICurio.DropRule.ALWAYS_KEEP;
            case DROP -> ICurio.DropRule.ALWAYS_DROP;
            case DESTROY -> ICurio.DropRule.DESTROY;
            case DEFAULT -> ICurio.DropRule.DEFAULT;
        };
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext context, ResourceLocation id, ItemStack stack) {
        SlotReference reference = AetherCuriosBridge.reference(context, stack);
        if (reference == null) {
            return ImmutableMultimap.of();
        }
        // Starts from the stack's modifiers for the Accessories slot name, queried with a null
        // entity, then lets the accessory add dynamic ones into the same builder. The Curios id
        // argument is not used.
        AccessoryAttributeBuilder modifiers = new AccessoryAttributeBuilder(reference)
                .addFrom(AccessoriesAPI.getAttributeModifiers(stack, null, reference.slotName(), reference.slot()));
        AccessoriesAPI.getOrDefaultAccessory(stack).getDynamicModifiers(stack, reference, modifiers);
        return modifiers.getAttributeModifiers(true);
    }
}
