// Stand-in for the Aether's TreasureChestBlockEntity: a dungeon chest with its lock, kind, loot table and items.
package com.aetherteam.aether.blockentity;

import com.aetherteam.aether.block.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import org.jetbrains.annotations.*;

public class TreasureChestBlockEntity extends BlockEntity {
	public static final BlockEntityType<TreasureChestBlockEntity> TYPE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("aether", "treasure_chest"),
			BlockEntityType.Builder.of(TreasureChestBlockEntity::new, AetherBlocks.TREASURE_CHEST.get()).build(null));

	private boolean locked = true;
	private ResourceLocation kind = ResourceLocation.fromNamespaceAndPath("aether", "bronze");
	@Nullable private ResourceKey<LootTable> lootTable;
	private final List<ItemStack> items = new ArrayList<>();

	public TreasureChestBlockEntity(BlockPos pos, BlockState state) {
		super(TYPE, pos, state);
	}

	public boolean getLocked() { return locked; }
	public void setLocked(boolean locked) { this.locked = locked; }
	public ResourceLocation getKind() { return kind; }
	public void setKind(ResourceLocation kind) { this.kind = kind; }
	@Nullable public ResourceKey<LootTable> getLootTable() { return lootTable; }

	/**
	 * This stub drops the seed, while the game's randomizable containers store the seed with the
	 * table to roll loot later.
	 */
	public void setLootTable(@Nullable ResourceKey<LootTable> lootTable, long seed) {
		this.lootTable = lootTable;
		setChanged();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		items.forEach(item -> list.add(item.save(registries)));
		tag.put("Items", list);
		tag.putBoolean("Locked", locked);
		tag.putString("Kind", kind.toString());
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		locked = tag.getBoolean("Locked");
		kind = ResourceLocation.parse(tag.getString("Kind"));
	}
}
