package com.obbedor.mixin;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.vault.VaultServerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the vault's server-side reward state: who was already rewarded, the queue of items still
 * to eject, and the pause of its state updates.
 */
@Mixin(VaultServerData.class)
public interface VaultRewardsAccessor {

	/** The live set, so clearing it lets every player take the reward again. */
	@Accessor("rewardedPlayers")
	Set<UUID> obbeDor$getRewardedPlayers();

	/** The game may keep the queue in a final field; the setter replaces it either way. */
	@Mutable
	@Accessor("itemsToEject")
	void obbeDor$setItemsToEject(List<ItemStack> items);

	/** The vault keeps its state until the given game time. */
	@Invoker("pauseStateUpdatingUntil")
	void obbeDor$pauseStateUpdatingUntil(long gameTime);
}
