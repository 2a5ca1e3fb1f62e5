// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;
import org.jetbrains.annotations.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

	@Nullable private final Item item;
	private int count;
	private CompoundTag components = new CompoundTag();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { grow(-amount); }

	public void consume(int amount, @Nullable LivingEntity entity) {
		if (!(entity instanceof Player player && player.hasInfiniteMaterials())) shrink(amount);
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	public ItemStack copy() {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components = components.copy();
		return copy;
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = copy();
		copy.count = count;
		return copy;
	}

	public CompoundTag getComponents() { return components; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isIn(tag, getItem()); }
	/**
	 * Reads only the item's default; Minecraft reads the stack's max-stack-size component.
	 */
	public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
	/**
	 * Takes the item's rarity as is; Minecraft reads the stack's rarity component and raises it
	 * when the stack is enchanted.
	 */
	public Rarity getRarity() { return getItem().getRarity(); }
	public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
	public boolean canPerformAction(ItemAbility ability) { return getItem().canPerformAction(this, ability); }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public CompoundTag save(HolderLookup.Provider registries) {
		if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
		CompoundTag tag = new CompoundTag();
		tag.putString("id", registries.lookupOrThrow(Registries.ITEM).getKey(item).toString());
		tag.putInt("count", count);
		if (!components.isEmpty()) tag.put("components", components.copy());
		return tag;
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		String id = tag.getString("id");
		Item item = id.isEmpty() ? null : registries.<Item>lookupOrThrow(Registries.ITEM).get(ResourceLocation.parse(id));
		if (item == null || item == Items.AIR) return EMPTY;
		// The stored count is used unchecked, so 0 or less yields an empty stack; Minecraft
		// rejects counts outside 1 to 99 and returns EMPTY.
		ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
		stack.components = tag.getCompound("components").copy();
		return stack;
	}

	@Override public String toString() { return getCount() + " " + getItem(); }
}
