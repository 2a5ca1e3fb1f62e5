// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(Container container) {}

	/**
	 * This does nothing here, whereas Minecraft syncs changed slots to the menu's listeners.
	 */
	public void broadcastChanges() {}
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack stack) { carried = stack; }
}
