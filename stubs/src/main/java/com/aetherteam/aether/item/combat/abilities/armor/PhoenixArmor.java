// Stand-in for the Aether's PhoenixArmor.
package com.aetherteam.aether.item.combat.abilities.armor;

import io.wispforest.accessories.api.*;
import io.wispforest.accessories.api.slot.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public interface PhoenixArmor {
	static void breakPhoenixGloves(LivingEntity entity, SlotEntryReference slotEntry, ItemStack outcomeStack) {
		AccessoriesCapability accessories = AccessoriesCapability.get(entity);
		if (accessories != null) accessories.getContainers().get(slotEntry.reference().slotName()).getAccessories().setItem(slotEntry.reference().slot(), outcomeStack);
	}
}
