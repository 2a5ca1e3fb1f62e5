package com.obbedor.dungeon;

import com.obbedor.ObbeDor;
import com.obbedor.config.ASConfig;
import com.obbedor.mixin.VaultRewardsAccessor;
import com.obbedor.registry.ASBlocks;
import com.aetherteam.aether.block.dungeon.TreasureChestBlock;
import com.aetherteam.aether.blockentity.TreasureChestBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultServerData;
import net.minecraft.world.level.block.entity.vault.VaultSharedData;
import net.minecraft.world.level.block.entity.vault.VaultState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Turns locked Aether Treasure Chests inside a dungeon room into vaults and
 * manages the vaults' reward state and ejection.
 */
public final class DungeonVaults {
	/**
	 * Number of ticks that state updates stay paused after a full ejection.
	 */
	public static final int EJECT_SHUTTER_TICKS = 10;

	private DungeonVaults() {
	}

	/** Register this mod's vault blocks with the vanilla vault block entity type. */
	public static void addToVaultBlockEntity(BlockEntityTypeAddBlocksEvent event) {
		// Adds this mod's vault blocks as valid blocks of the vanilla vault block entity type.
		event.modify(BlockEntityType.VAULT, ASBlocks.VAULTS.stream().map(vault -> vault.get()).toArray(Block[]::new));
	}

	/**
	 * Converts every eligible treasure chest in the room into a vault and returns
	 * the positions of all dungeon vaults there, new or already present.
	 */
	public static List<BlockPos> convertTreasureChests(ServerLevel level, AABB room) {
		List<BlockPos> vaults = new ArrayList<>();
		for (BlockEntity blockEntity : blockEntitiesIn(level, room)) {
			BlockPos pos = blockEntity.getBlockPos();
			// A chest that fails conversion is still a chest, so the vault check below is false
			// for it. Vaults that already exist are reported too.
			if (blockEntity instanceof TreasureChestBlockEntity chest && convert(level, chest)) {
				vaults.add(pos);
			} else if (isDungeonVault(level, pos)) {
				vaults.add(pos);
			}
		}
		return vaults;
	}

	/** All dungeon vault blocks spawned inside a room. */
	public static List<BlockPos> findVaults(ServerLevel level, AABB room) {
		return blockEntitiesIn(level, room).stream()
				.map(BlockEntity::getBlockPos)
				.filter(pos -> isDungeonVault(level, pos))
				.toList();
	}

	private static boolean convert(ServerLevel level, TreasureChestBlockEntity chest) {
		// Only locked chests are converted. An unknown kind or a missing loot table also leaves
		// the chest as it is.
		if (!chest.getLocked()) {
			return false;
		}
		VaultTier tier = VaultTier.byKind(chest.getKind()).orElse(null);
		ResourceKey<LootTable> lootTable = chest.getLootTable();
		if (tier == null || lootTable == null) {
			return false;
		}
		// Only a chest without items is converted, so no items are lost.
		if (!chest.saveWithoutMetadata(level.registryAccess()).getList("Items", Tag.TAG_COMPOUND).isEmpty()) {
			return false;
		}

		BlockPos pos = chest.getBlockPos();
		BlockState chestState = level.getBlockState(pos);
		// Clear the chest's loot table before the block is replaced.
		chest.setLootTable(null, 0L);
		BlockState vaultState = tier.block().defaultBlockState();
		// Keeps the chest's facing when it has one. Otherwise the vault uses its default facing.
		if (chestState.hasProperty(TreasureChestBlock.FACING)) {
			vaultState = vaultState.setValue(VaultBlock.FACING, chestState.getValue(TreasureChestBlock.FACING));
		}
		level.setBlock(pos, vaultState, Block.UPDATE_ALL);
		// The chest's loot table moves into the vault config. This is done only if the new block
		// entity really is a vault.
		if (level.getBlockEntity(pos) instanceof VaultBlockEntity vault) {
			vault.setConfig(tier.config(lootTable));
			vault.setChanged();
		}

		Vec3 center = Vec3.atCenterOf(pos);
		level.sendParticles(ParticleTypes.END_ROD, center.x, center.y, center.z, 24, 0.35, 0.35, 0.35, 0.04);
		level.playSound(null, pos, SoundEvents.VAULT_ACTIVATE, SoundSource.BLOCKS, 1.0F, 0.9F);
		ObbeDor.LOGGER.debug("Treasure Chest at {} became a {} vault ({})", pos, tier, lootTable.location());
		return true;
	}

	/** Any treasure chest anywhere in the room, regardless of tier. */
	@Nullable
	public static BlockPos treasureChestIn(ServerLevel level, AABB room) {
		return blockEntitiesIn(level, room).stream()
				.filter(entity -> entity instanceof TreasureChestBlockEntity)
				.map(BlockEntity::getBlockPos)
				.findFirst()
				.orElse(null);
	}

	/** Whether a block is this mod's dungeon vault with a vault block entity. */
	public static boolean isDungeonVault(ServerLevel level, BlockPos pos) {
		// Both the block and its block entity are required. A DungeonVaultBlock without a vault
		// entity does not count.
		return level.getBlockState(pos).getBlock() instanceof DungeonVaultBlock
				&& level.getBlockEntity(pos) instanceof VaultBlockEntity;
	}

	/** Players who already took this vault's reward. */
	public static Set<UUID> rewardedPlayers(ServerLevel level, @Nullable BlockPos pos) {
		if (pos != null && level.getBlockEntity(pos) instanceof VaultBlockEntity vault && vault.getServerData() != null) {
			// Returns a copy, so a later clear does not change the set the caller holds.
			return Set.copyOf(((VaultRewardsAccessor) vault.getServerData()).obbeDor$getRewardedPlayers());
		}
		return Set.of();
	}

	/** Forget which players already took this vault's reward. */
	public static void clearRewardedPlayers(VaultServerData data) {
		if (data != null) {
			((VaultRewardsAccessor) data).obbeDor$getRewardedPlayers().clear();
		}
	}

	/**
	 * Whether ejection empties the vault rather than dropping one item per unlock.
	 * The dungeon vault always ejects fully; Iron's vaults only when the config
	 * option to modify them is enabled.
	 */
	public static boolean shouldEjectAll(BlockState state) {
		if (state.getBlock() instanceof DungeonVaultBlock) {
			return true;
		}
		// Iron's vaults are recognised by the block registry namespace "irons_spellbooks".
		return ASConfig.modifyIronsVaults()
				&& state.getBlock() instanceof VaultBlock
				&& BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace().equals("irons_spellbooks");
	}

	/**
	 * Resets every fully ejecting vault inside the room so its reward can be
	 * taken again, if enabled in the config.
	 */
	public static void refreshVaultsInRoom(ServerLevel level, AABB room) {
		if (!ASConfig.resetVaultsOnRevival()) {
			return;
		}
		for (BlockEntity be : blockEntitiesIn(level, room)) {
			// Only fully ejecting vaults are reset. Other vaults keep their rewarded players.
			if (be instanceof VaultBlockEntity vault && mayRefresh(vault)) {
				clearRewardedPlayers(vault.getServerData());
				wakeVault(level, vault);
			}
		}
	}

	/**
	 * {@link #refreshVaultsInRoom} for an area around a position: {@code radius}
	 * blocks horizontally and 32 blocks vertically.
	 */
	public static void refreshVaultsAround(ServerLevel level, BlockPos center, int radius) {
		if (!ASConfig.resetVaultsOnRevival()) {
			return;
		}
		// The box is one block inflated on each side. For radius 16 it spans 33 × 65 × 33 blocks.
		AABB box = new AABB(center).inflate(radius, 32.0, radius);
		for (BlockEntity be : blockEntitiesIn(level, box)) {
			if (be instanceof VaultBlockEntity vault && mayRefresh(vault)) {
				clearRewardedPlayers(vault.getServerData());
				wakeVault(level, vault);
			}
		}
	}

	/** Only vaults that eject fully may be refreshed. */
	private static boolean mayRefresh(VaultBlockEntity vault) {
		return shouldEjectAll(vault.getBlockState());
	}

	/** Lets the vault update its state again right away and syncs it to clients. */
	private static void wakeVault(ServerLevel level, VaultBlockEntity vault) {
		VaultServerData serverData = vault.getServerData();
		if (serverData != null) {
			((VaultRewardsAccessor) serverData).obbeDor$pauseStateUpdatingUntil(level.getGameTime());
		}
		vault.setChanged();
		BlockState state = vault.getBlockState();
		// The old and new states are the same, so this only resyncs the vault to clients without
		// changing the block.
		level.sendBlockUpdated(vault.getBlockPos(), state, state, Block.UPDATE_ALL);
	}

	/** Ejects all items at once instead of one item per tick. */
	public static void ejectAll(ServerLevel level, BlockPos pos, BlockState state,
			VaultServerData serverData, VaultSharedData sharedData, List<ItemStack> items) {
		VaultRewardsAccessor accessor = (VaultRewardsAccessor) serverData;
		// The last stack becomes the display item. After mergeForEjection that is the stack with
		// the highest rarity ordinal.
		sharedData.setDisplayItem(items.isEmpty() ? ItemStack.EMPTY : items.get(items.size() - 1));
		// Empties the eject queue, so vanilla per-tick ejection has nothing left to drop.
		accessor.obbeDor$setItemsToEject(List.of());
		accessor.obbeDor$pauseStateUpdatingUntil(level.getGameTime() + EJECT_SHUTTER_TICKS);
		// Sets EJECTING so the block shows that state while updates are paused.
		level.setBlock(pos, state.setValue(VaultBlock.STATE, VaultState.EJECTING), Block.UPDATE_ALL);
		level.playSound(null, pos, SoundEvents.VAULT_INSERT_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
		level.playSound(null, pos, SoundEvents.VAULT_OPEN_SHUTTER, SoundSource.BLOCKS, 1.0F, 1.0F);
		level.playSound(null, pos, SoundEvents.VAULT_EJECT_ITEM, SoundSource.BLOCKS, 1.0F, 1.1F);
		level.levelEvent(3017, pos, 0); // the vault's item ejection effect

		// Slightly above the vault so the loot does not clip through the block.
		Vec3 ejectPos = Vec3.atBottomCenterOf(pos).relative(Direction.UP, 1.2);
		for (ItemStack stack : items) {
			if (!stack.isEmpty()) {
				// Spawns copies, so the caller's list is left unchanged.
				DefaultDispenseItemBehavior.spawnItem(level, stack.copy(), 2, Direction.UP, ejectPos);
			}
		}
	}

	/** Block entities inside the room, gathered chunk by chunk. */
	private static List<BlockEntity> blockEntitiesIn(ServerLevel level, AABB room) {
		// getChunk loads each chunk the room covers, so a large room loads every chunk it spans.
		BoundingBox box = RoomSnapshot.roomBox(room);
		List<BlockEntity> found = new ArrayList<>();
		// Converts block bounds to chunk coordinates. For example, x from 30 to 40 gives chunks 1
		// to 2.
		for (int cx = SectionPos.blockToSectionCoord(box.minX()); cx <= SectionPos.blockToSectionCoord(box.maxX()); cx++) {
			for (int cz = SectionPos.blockToSectionCoord(box.minZ()); cz <= SectionPos.blockToSectionCoord(box.maxZ()); cz++) {
				level.getChunk(cx, cz).getBlockEntities().forEach((pos, blockEntity) -> {
					// A chunk can reach past the room, so each position is checked against the
					// box.
					if (box.isInside(pos)) {
						found.add(blockEntity);
					}
				});
			}
		}
		return found;
	}

	/** Merge equal stacks and sort them by rarity before ejecting one batch. */
	public static List<ItemStack> mergeForEjection(List<ItemStack> items) {
		List<ItemStack> merged = new ArrayList<>();
		for (ItemStack stack : items) {
			// Works on a copy, so the input stacks are not modified.
			ItemStack rest = stack.copy();
			for (ItemStack existing : merged) {
				if (rest.isEmpty()) {
					break;
				}
				// Fills earlier stacks first. Stacks of 50 and 30 with a maximum of 64 become 64
				// and 16.
				if (ItemStack.isSameItemSameComponents(existing, rest) && existing.getCount() < existing.getMaxStackSize()) {
					int moved = Math.min(rest.getCount(), existing.getMaxStackSize() - existing.getCount());
					existing.grow(moved);
					rest.shrink(moved);
				}
			}
			if (!rest.isEmpty()) {
				merged.add(rest);
			}
		}
		// The sort is stable, by ascending rarity ordinal. Stacks of equal rarity keep their input
		// order.
		merged.sort(Comparator.comparingInt(stack -> stack.getRarity().ordinal()));
		return merged;
	}
}
