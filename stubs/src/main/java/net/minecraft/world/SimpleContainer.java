// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) {
		this.items = NonNullList.withSize(size, ItemStack.EMPTY);
	}

	@Override public int getContainerSize() { return items.size(); }
	@Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

	@Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	@Override public void setChanged() {}

	public void fromTag(ListTag list, HolderLookup.Provider registries) {
		items.clear();
		for (int i = 0; i < list.size() && i < items.size(); i++) {
			items.set(i, ItemStack.parseOptional(registries, list.getCompound(i)));
		}
	}

	public ListTag createTag(HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		// Empty slots are written as empty compounds so positions survive; Minecraft omits empty
		// stacks from this list.
		for (ItemStack stack : items) list.add(stack.isEmpty() ? new CompoundTag() : stack.save(registries));
		return list;
	}
}
