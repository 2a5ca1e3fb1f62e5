// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public boolean add(ItemStack stack) {
		int before = stack.getCount();
		for (ItemStack existing : items) {
			// Stacks merge into main slots in order, whereas Minecraft tries the selected slot and
			// the offhand first.
			if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() < existing.getMaxStackSize()) {
				int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
				existing.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
		}
		return stack.getCount() < before;
	}

	public int countItem(Item item) {
		return List.of(items, armor, offhand).stream().flatMap(List::stream).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
	}

	@Override public int getContainerSize() { return 41; }
	@Override public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(slot - 40); }
	@Override public void setItem(int slot, ItemStack stack) { (slot < 36 ? items : slot < 40 ? armor : offhand).set(slot < 36 ? slot : slot < 40 ? slot - 36 : 0, stack); }
	/**
	 * This does nothing here, whereas Minecraft counts changes.
	 */
	@Override public void setChanged() {}
}
