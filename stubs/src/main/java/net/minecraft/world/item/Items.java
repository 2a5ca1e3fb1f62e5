// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

/**
 * Registers only three items, unlike Minecraft's full vanilla list.
 */
public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250)));

	private static Item register(String id, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
	}
}
