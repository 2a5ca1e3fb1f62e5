/*
 * Banks dungeon key item stacks per player UUID until they can be handed over, and persists them
 * as world saved data. `award` merges a reward into the player's banked stacks, and `deliver`
 * later pushes those stacks into a live, non-spectator player's inventory, leaving whatever does
 * not fit. `save` and `load` round-trip the map through a "Players" list of UUID and "Keys"
 * entries.
 */
package com.obbedor.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Holds dungeon key rewards until they can be delivered to the players.
 */
public final class DungeonKeyRewards extends SavedData {
	private static final String NAME = "aether_spellbooks_dungeon_keys";

	/**
	 * After `award` or `load`, a player's list is never empty, and `deliver` removes a player once
	 * the list empties, so `hasPending` can rely on key presence alone.
	 */
	private final Map<UUID, List<ItemStack>> pending = new HashMap<>();

	public static DungeonKeyRewards get(ServerLevel level) {
		// Always uses the overworld's data storage, so callers in any dimension share one
		// instance.
		return level.getServer().overworld().getDataStorage().computeIfAbsent(
				new SavedData.Factory<>(DungeonKeyRewards::new, DungeonKeyRewards::load), NAME);
	}

	public void award(UUID player, ItemStack reward) {
		// Works on a copy so the caller's stack is left untouched.
		ItemStack rest = reward.copy();
		if (rest.isEmpty()) {
			return;
		}
		List<ItemStack> keys = this.pending.computeIfAbsent(player, id -> new ArrayList<>());
		for (ItemStack key : keys) {
			if (ItemStack.isSameItemSameComponents(key, rest)) {
				// Tops up partial stacks first, e.g. a banked 60 of max 64 plus a reward of 10
				// moves 4, leaving 6 for a new stack.
				int moved = Math.min(rest.getCount(), key.getMaxStackSize() - key.getCount());
				key.grow(moved);
				rest.shrink(moved);
				if (rest.isEmpty()) {
					break;
				}
			}
		}
		while (!rest.isEmpty()) {
			// Splits the leftover into full stacks, e.g. 130 with max 64 becomes 64, 64 and 2.
			keys.add(rest.split(rest.getMaxStackSize()));
		}
		this.setDirty();
	}

	public boolean hasPending(UUID player) {
		return this.pending.containsKey(player);
	}

	/** Move banked keys into the player's inventory; overflow stays banked. */
	public void deliver(ServerPlayer player) {
		List<ItemStack> keys = this.pending.get(player.getUUID());
		// Dead or spectating players keep their keys banked for a later call.
		if (keys == null || !player.isAlive() || player.isSpectator()) {
			return;
		}
		boolean changed = false;
		Iterator<ItemStack> iterator = keys.iterator();
		while (iterator.hasNext()) {
			ItemStack key = iterator.next();
			int before = key.getCount();
			player.getInventory().add(key); // shrinks the stack by what fit
			changed |= key.getCount() != before;
			if (key.isEmpty()) {
				iterator.remove();
			}
		}
		if (keys.isEmpty()) {
			this.pending.remove(player.getUUID());
		}
		if (changed) {
			this.setDirty();
			player.getInventory().setChanged();
			player.inventoryMenu.broadcastChanges();
			// An open container menu is synced as well as the player's inventory menu.
			if (player.containerMenu != player.inventoryMenu) {
				player.containerMenu.broadcastChanges();
			}
		}
	}

	@Override
	@NotNull
	public CompoundTag save(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
		ListTag players = new ListTag();
		this.pending.forEach((id, keys) -> {
			CompoundTag entry = new CompoundTag();
			entry.putUUID("Player", id);
			ListTag items = new ListTag();
			keys.forEach(key -> items.add(key.save(registries)));
			entry.put("Keys", items);
			players.add(entry);
		});
		tag.put("Players", players);
		return tag;
	}

	public static DungeonKeyRewards load(CompoundTag tag, HolderLookup.Provider registries) {
		DungeonKeyRewards rewards = new DungeonKeyRewards();
		for (Tag playerTag : tag.getList("Players", Tag.TAG_COMPOUND)) {
			CompoundTag entry = (CompoundTag) playerTag;
			if (!entry.hasUUID("Player")) {
				continue;
			}
			List<ItemStack> keys = new ArrayList<>();
			for (Tag itemTag : entry.getList("Keys", Tag.TAG_COMPOUND)) {
				ItemStack key = ItemStack.parseOptional(registries, (CompoundTag) itemTag);
				// Empty stacks read from the tag are dropped, and players with no remaining keys
				// are not restored.
				if (!key.isEmpty()) {
					keys.add(key);
				}
			}
			if (!keys.isEmpty()) {
				rewards.pending.put(entry.getUUID("Player"), keys);
			}
		}
		return rewards;
	}
}
