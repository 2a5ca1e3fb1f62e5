// Stand-in for the Aether's AetherMixinHooks.
package com.aetherteam.aether.mixin;

import com.aetherteam.aether.item.accessories.cape.*;
import io.wispforest.accessories.api.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class AetherMixinHooks {
	public static ItemStack isCapeVisible(LivingEntity entity) {
		AccessoriesCapability accessories = AccessoriesCapability.get(entity);
		AccessoriesContainer capes = accessories == null ? null : accessories.getContainers().get("aether:cape_slot");
		if (capes == null) return ItemStack.EMPTY;
		ItemStack cosmetic = capes.getCosmeticAccessories().getItem(0);
		ItemStack stack = cosmetic.isEmpty() && capes.shouldRender(0) ? capes.getAccessories().getItem(0) : cosmetic;
		return stack.getItem() instanceof CapeItem ? stack : ItemStack.EMPTY;
	}
}
