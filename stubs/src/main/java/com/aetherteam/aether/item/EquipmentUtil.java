// Stand-in for the Aether's EquipmentUtil.
package com.aetherteam.aether.item;

import io.wispforest.accessories.api.*;
import io.wispforest.accessories.api.slot.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class EquipmentUtil {
	public static Optional<SlotEntryReference> findFirstAccessory(LivingEntity entity, Predicate<ItemStack> predicate) {
		return AccessoriesCapability.getOptionally(entity).flatMap(accessories -> accessories.getEquipped(predicate).stream().findFirst());
	}

	public static List<SlotEntryReference> getAccessories(LivingEntity entity, Item item) {
		return AccessoriesCapability.getOptionally(entity).map(accessories -> accessories.getEquipped(stack -> stack.is(item))).orElse(List.of());
	}
}
