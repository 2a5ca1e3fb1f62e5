// Stand-in for Accessories' SlotReference.
package io.wispforest.accessories.api.slot;

import io.wispforest.accessories.api.*;
import io.wispforest.accessories.api.attributes.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public interface SlotReference {
	LivingEntity entity();
	String slotName();
	int slot();

	static SlotReference of(LivingEntity entity, String slotName, int slot) {
		return new SlotReferenceImpl(entity, slotName, slot);
	}

	default ItemStack getStack() {
		return isValid() ? container().getAccessories().getItem(slot()) : ItemStack.EMPTY;
	}

	default boolean setStack(ItemStack stack) {
		if (isValid()) container().getAccessories().setItem(slot(), stack);
		return isValid();
	}

	default boolean isValid() {
		AccessoriesContainer container = container();
		return container != null && slot() < container.getSize();
	}

	default String createSlotPath() {
		return AccessoryAttributeBuilder.createSlotPath(slotName(), slot());
	}

	private AccessoriesContainer container() {
		AccessoriesCapability capability = AccessoriesCapability.get(entity());
		return capability == null ? null : capability.getContainers().get(slotName());
	}
}
