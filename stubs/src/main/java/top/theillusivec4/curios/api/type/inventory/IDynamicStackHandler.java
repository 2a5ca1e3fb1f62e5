// Stand-in for Curios' IDynamicStackHandler.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.*;

public interface IDynamicStackHandler {
	int getSlots();
	ItemStack getStackInSlot(int slot);
	void setStackInSlot(int slot, ItemStack stack);
	ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
