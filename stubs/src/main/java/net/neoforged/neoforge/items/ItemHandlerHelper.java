// Stand-in for NeoForge's ItemHandlerHelper.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class ItemHandlerHelper {
	/**
	 * Plays no pickup sound, unlike NeoForge.
	 */
	public static void giveItemToPlayer(Player player, ItemStack stack) {
		player.getInventory().add(stack);
		if (!stack.isEmpty()) player.drop(stack, false);
	}
}
