// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;

public class Item implements ItemLike {
	private final int maxStackSize;
	private final Rarity rarity;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.rarity = properties.rarity;
	}

	@Override public Item asItem() { return this; }
	public int getDefaultMaxStackSize() { return maxStackSize; }
	public Rarity getRarity() { return rarity; }

	public MutableComponent getDescription() { return Component.translatable(BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item")); }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.pass(player.getItemInHand(hand));
	}

	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
	public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }

	@Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public static class Properties {
		int maxStackSize = 64;
		Rarity rarity = Rarity.COMMON;

		public Properties stacksTo(int size) { this.maxStackSize = size; return this; }
		/**
		 * The damage value is dropped here, whereas Minecraft also records it as the item's
		 * maximum damage.
		 */
		public Properties durability(int damage) { this.maxStackSize = 1; return this; }
		public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
	}
}
