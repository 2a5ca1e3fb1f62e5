// Stand-in for Minecraft's VaultBlockEntity.
package net.minecraft.world.level.block.entity.vault;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.dispenser.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;

public class VaultBlockEntity extends BlockEntity {
	private VaultConfig config = VaultConfig.DEFAULT;
	private final VaultServerData serverData = new VaultServerData();
	private final VaultSharedData sharedData = new VaultSharedData();

	public VaultBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.VAULT, pos, state);
	}

	public VaultConfig getConfig() { return config; }
	public void setConfig(VaultConfig config) { this.config = config; }
	public VaultServerData getServerData() { return serverData; }
	public VaultSharedData getSharedData() { return sharedData; }

	public static final class Server {
		public static void tick(ServerLevel level, BlockPos pos, BlockState state, VaultConfig config, VaultServerData serverData, VaultSharedData sharedData) {
			if (level.getGameTime() < serverData.stateUpdatingResumesAt()) return;
			VaultState current = state.getValue(VaultBlock.STATE), next;
			if (current == VaultState.EJECTING && !serverData.getItemsToEject().isEmpty()) {
				ItemStack item = serverData.popNextItemToEject();
				sharedData.setDisplayItem(serverData.getNextItemToEject());
				DefaultDispenseItemBehavior.spawnItem(level, item, 2, Direction.UP, Vec3.atBottomCenterOf(pos).relative(Direction.UP, 1.2));
				next = VaultState.EJECTING;
			} else {
				double range = current == VaultState.INACTIVE ? config.activationRange() : config.deactivationRange();
				Vec3 center = Vec3.atCenterOf(pos);
				// This stub counts any living non-spectator player in range, whereas Minecraft
				// finds players through the config's player detector.
				next = level.players().stream().anyMatch(p -> !p.isSpectator() && p.isAlive() && p.distanceToSqr(center) <= range * range)
						? VaultState.ACTIVE : VaultState.INACTIVE;
			}
			if (next != current) level.setBlock(pos, state.setValue(VaultBlock.STATE, next), 3);
		}

		public static void tryInsertKey(ServerLevel level, BlockPos pos, BlockState state, VaultConfig config, VaultServerData serverData,
				VaultSharedData sharedData, Player player, ItemStack stack) {
			if (state.getValue(VaultBlock.STATE) != VaultState.ACTIVE) return;
			boolean key = ItemStack.isSameItemSameComponents(stack, config.keyItem()) && stack.getCount() >= config.keyItem().getCount();
			List<ItemStack> items = LootTable.byKey(config.lootTable()).getRandomItems();
			if (!key || serverData.hasRewardedPlayer(player) || items.isEmpty()) return;
			stack.consume(config.keyItem().getCount(), player);
			unlock(level, state, pos, config, serverData, sharedData, items);
			serverData.addToRewardedPlayers(player);
		}

		public static void unlock(ServerLevel level, BlockState state, BlockPos pos, VaultConfig config, VaultServerData serverData,
				VaultSharedData sharedData, List<ItemStack> itemsToEject) {
			serverData.setItemsToEject(itemsToEject);
			sharedData.setDisplayItem(serverData.getNextItemToEject());
			serverData.pauseStateUpdatingUntil(level.getGameTime() + 14);
			// The stub goes straight to EJECTING, whereas Minecraft's unlock first sets the vault
			// to UNLOCKING.
			level.setBlock(pos, state.setValue(VaultBlock.STATE, VaultState.EJECTING), 3);
		}
	}
}
