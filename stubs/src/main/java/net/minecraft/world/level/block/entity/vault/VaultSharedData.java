// Stand-in for Minecraft's VaultSharedData.
package net.minecraft.world.level.block.entity.vault;

import net.minecraft.world.item.*;

public class VaultSharedData {
	private ItemStack displayItem = ItemStack.EMPTY;

	public ItemStack getDisplayItem() { return displayItem; }

	/**
	 * Unlike Minecraft, sets no dirty flag.
	 */
	public void setDisplayItem(ItemStack stack) {
		this.displayItem = stack.copy();
	}
}
