// Stand-in for Accessories' Accessory.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.attributes.*;
import io.wispforest.accessories.api.slot.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.*;

public interface Accessory {
	default void tick(ItemStack stack, SlotReference reference) { }
	default void onEquip(ItemStack stack, SlotReference reference) { }
	default void onUnequip(ItemStack stack, SlotReference reference) { }
	default void onEquipFromUse(ItemStack stack, SlotReference reference) { }
	default void onBreak(ItemStack stack, SlotReference reference) { }
	default boolean canEquip(ItemStack stack, SlotReference reference) { return true; }
	default boolean canUnequip(ItemStack stack, SlotReference reference) { return true; }
	default boolean canEquipFromUse(ItemStack stack, SlotReference reference) { return true; }
	default DropRule getDropRule(ItemStack stack, SlotReference reference, DamageSource source) { return DropRule.DEFAULT; }
	default void getDynamicModifiers(ItemStack stack, SlotReference reference, AccessoryAttributeBuilder builder) { }
	default SoundEventData getEquipSound(ItemStack stack, SlotReference reference) { return new SoundEventData(SoundEvents.ARMOR_EQUIP_GENERIC, 1.0F, 1.0F); }
}
