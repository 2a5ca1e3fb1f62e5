// Stand-in for Minecraft's VaultServerData.
package net.minecraft.world.level.block.entity.vault;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class VaultServerData {
	private final Set<UUID> rewardedPlayers = new HashSet<>();
	private long stateUpdatingResumesAt;
	private List<ItemStack> itemsToEject = new ArrayList<>();

	public boolean hasRewardedPlayer(Player player) { return rewardedPlayers.contains(player.getUUID()); }
	/**
	 * This stub has no limit on rewarded players. Minecraft keeps at most 128 and drops the oldest
	 * when that is exceeded.
	 */
	public void addToRewardedPlayers(Player player) { rewardedPlayers.add(player.getUUID()); }
	public long stateUpdatingResumesAt() { return stateUpdatingResumesAt; }
	public void pauseStateUpdatingUntil(long gameTime) { this.stateUpdatingResumesAt = gameTime; }
	public List<ItemStack> getItemsToEject() { return itemsToEject; }
	public void setItemsToEject(List<ItemStack> items) { this.itemsToEject = new ArrayList<>(items); }
	public ItemStack getNextItemToEject() { return itemsToEject.isEmpty() ? ItemStack.EMPTY : itemsToEject.getLast(); }

	public ItemStack popNextItemToEject() { return itemsToEject.isEmpty() ? ItemStack.EMPTY : (itemsToEject = new ArrayList<>(itemsToEject)).removeLast(); }
}
