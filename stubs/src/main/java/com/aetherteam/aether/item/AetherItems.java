// Stand-in for the Aether's AetherItems: the dungeon keys and a few dungeon rewards, plus the reward loot tables holding them.
package com.aetherteam.aether.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;

public final class AetherItems {
	public static final Supplier<Item> BRONZE_DUNGEON_KEY = key("bronze");
	public static final Supplier<Item> SILVER_DUNGEON_KEY = key("silver");
	public static final Supplier<Item> GOLD_DUNGEON_KEY = key("gold");
	public static final Supplier<Item> VICTORY_MEDAL = register("victory_medal", new Item(new Item.Properties().stacksTo(10)));
	public static final Supplier<Item> HAMMER_OF_KINGBDOGZ = register("hammer_of_kingbdogz", new Item(new Item.Properties().durability(128).rarity(Rarity.RARE)));
	public static final Supplier<Item> VALKYRIE_LANCE = register("valkyrie_lance", new Item(new Item.Properties().durability(1024).rarity(Rarity.RARE)));
	public static final Supplier<Item> VAMPIRE_BLADE = register("vampire_blade", new Item(new Item.Properties().durability(1024).rarity(Rarity.RARE)));

	static {
		reward("bronze", new ItemStack(VICTORY_MEDAL.get(), 6), new ItemStack(HAMMER_OF_KINGBDOGZ.get()),
				new ItemStack(VICTORY_MEDAL.get(), 6), new ItemStack(Items.DIAMOND, 2));
		reward("silver", new ItemStack(VICTORY_MEDAL.get(), 8), new ItemStack(VALKYRIE_LANCE.get()), new ItemStack(Items.DIAMOND, 3));
		reward("gold", new ItemStack(VICTORY_MEDAL.get(), 10), new ItemStack(VAMPIRE_BLADE.get()), new ItemStack(Items.DIAMOND, 4));
	}

	private static Supplier<Item> register(String id, Item item) {
		BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("aether", id), item);
		return () -> item;
	}

	private static Supplier<Item> key(String dungeon) {
		return register(dungeon + "_dungeon_key", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
	}

	private static void reward(String dungeon, ItemStack... items) {
		LootTable.register(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("aether",
				"chests/dungeon/" + dungeon + "/" + dungeon + "_dungeon_reward")), new LootTable(List.of(items)));
	}
}
