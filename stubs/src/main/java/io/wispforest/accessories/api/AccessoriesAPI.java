// Stand-in for Accessories' AccessoriesAPI.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.attributes.*;
import io.wispforest.accessories.api.slot.*;
import io.wispforest.accessories.data.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class AccessoriesAPI {
	private static final Accessory DEFAULT = new Accessory() { };

	public static Accessory getOrDefaultAccessory(ItemStack stack) {
		return stack.getItem() instanceof Accessory accessory ? accessory : DEFAULT;
	}

	public static boolean canInsertIntoSlot(ItemStack stack, SlotReference slot) {
		return stack.is(EntitySlotLoader.INSTANCE.getSlotType(slot.slotName()).validItems());
	}

	public static boolean canEquip(ItemStack stack, SlotReference slot) {
		return canInsertIntoSlot(stack, slot) && getOrDefaultAccessory(stack).canEquip(stack, slot);
	}

	public static boolean canUnequip(ItemStack stack, SlotReference slot) {
		return getOrDefaultAccessory(stack).canUnequip(stack, slot);
	}

	public static Collection<SlotType> getStackSlotTypes(Level level, LivingEntity entity, ItemStack stack) {
		return EntitySlotLoader.INSTANCE.getSlotTypes(entity.getType()).values().stream().filter(type -> stack.is(type.validItems())).toList();
	}

	public static void breakStack(SlotReference slot) {
		getOrDefaultAccessory(slot.getStack()).onBreak(slot.getStack(), slot);
	}

	public static AccessoryAttributeBuilder getAttributeModifiers(ItemStack stack, LivingEntity entity, String slotName, int slot) {
		AccessoryAttributeBuilder builder = new AccessoryAttributeBuilder(SlotReference.of(entity, slotName, slot));
		CompoundTag amounts = stack.getComponents().getCompound("accessories:attributes").getCompound(slotName);
		for (String attribute : amounts.getAllKeys()) {
			ResourceLocation id = ResourceLocation.parse(attribute);
			builder.addStackable(Holder.direct(BuiltInRegistries.ATTRIBUTE.get(id)), new AttributeModifier(id, amounts.getDouble(attribute), AttributeModifier.Operation.ADD_VALUE));
		}
		return builder;
	}
}
