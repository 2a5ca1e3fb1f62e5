// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.*;

/**
 * isCorrectToolForDrops stays false for every block, unlike Minecraft's pickaxe.
 */
public class PickaxeItem extends Item {
	public PickaxeItem(Properties properties) {
		super(properties);
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
		return ItemAbilities.DEFAULT_PICKAXE_ACTIONS.contains(ability);
	}
}
