// Stand-in for Accessories' AccessoriesContainerImpl.
package io.wispforest.accessories.impl;

import io.wispforest.accessories.api.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.*;

public class AccessoriesContainerImpl implements AccessoriesContainer {
	private final BitSet hidden = new BitSet();
	private SimpleContainer accessories;
	private SimpleContainer cosmetics;

	public AccessoriesContainerImpl(int size) {
		accessories = new SimpleContainer(size);
		cosmetics = new SimpleContainer(size);
	}

	@Override public int getSize() { return accessories.getContainerSize(); }
	@Override public SimpleContainer getAccessories() { return accessories; }
	@Override public SimpleContainer getCosmeticAccessories() { return cosmetics; }
	@Override public boolean shouldRender(int index) { return !hidden.get(index); }
	public void setShouldRender(int index, boolean render) { hidden.set(index, !render); }

	public void read(CompoundTag tag, HolderLookup.Provider registries) {
		accessories = readContainers(tag.getList("Items", Tag.TAG_COMPOUND), registries, getSize());
		cosmetics = readContainers(tag.getList("Cosmetics", Tag.TAG_COMPOUND), registries, cosmetics.getContainerSize());
	}

	private static SimpleContainer readContainers(ListTag stacks, HolderLookup.Provider registries, int size) {
		SimpleContainer container = new SimpleContainer(size);
		container.fromTag(stacks, registries);
		return container;
	}
}
