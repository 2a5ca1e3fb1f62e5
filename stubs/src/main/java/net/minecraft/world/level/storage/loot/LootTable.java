// Stand-in for Minecraft's LootTable: a fixed list of stacks, registered by id.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(List.of());
	private static final Map<ResourceKey<LootTable>, LootTable> TABLES = new HashMap<>();
	private final List<ItemStack> items;

	public LootTable(List<ItemStack> items) {
		this.items = List.copyOf(items);
	}

	public static LootTable register(ResourceKey<LootTable> key, LootTable table) {
		TABLES.put(key, table);
		return table;
	}

	public static LootTable byKey(ResourceKey<LootTable> key) { return TABLES.getOrDefault(key, EMPTY); }

	/**
	 * Returns copies of every stack; Minecraft rolls the pools at random.
	 */
	public List<ItemStack> getRandomItems() {
		return items.stream().map(ItemStack::copy).toList();
	}
}
