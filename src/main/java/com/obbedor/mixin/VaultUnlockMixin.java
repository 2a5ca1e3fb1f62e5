package com.obbedor.mixin;

import com.obbedor.dungeon.DungeonVaults;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.entity.vault.VaultServerData;
import net.minecraft.world.level.block.entity.vault.VaultSharedData;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A vault that ejects fully (the dungeon vaults, and Iron's vaults when enabled) hands out the whole
 * resolved reward at once, merged and sorted by rarity. Every other vault keeps the vanilla unlock,
 * which queues the items for one-per-tick ejection.
 */
@Mixin(VaultBlockEntity.Server.class)
public abstract class VaultUnlockMixin {

	@Inject(method = "unlock", at = @At("HEAD"), cancellable = true)
	private static void obbeDor$ejectAllAtOnce(ServerLevel level, BlockState state, BlockPos pos, VaultConfig config,
			VaultServerData serverData, VaultSharedData sharedData, List<ItemStack> items, CallbackInfo ci) {
		if (!DungeonVaults.shouldEjectAll(state)) {
			return;
		}
		DungeonVaults.ejectAll(level, pos, state, serverData, sharedData, DungeonVaults.mergeForEjection(items));
		// The vanilla unlock would queue the same items again for per-tick ejection.
		ci.cancel();
	}
}
