// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class ServerPlayerGameMode {
	protected final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType getGameModeForPlayer() { return gameModeForPlayer; }

	public boolean changeGameModeForPlayer(GameType gameType) {
		if (gameType == gameModeForPlayer) return false;
		gameModeForPlayer = gameType;
		gameType.updatePlayerAbilities(player.getAbilities());
		return true;
	}

	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
		player.setItemInHand(hand, result.getObject());
		return result.getResult();
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		// Spectators always get PASS; Minecraft opens the block's menu for them if it has one.
		if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
		BlockState state = level.getBlockState(hit.getBlockPos());
		ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
		// Unlike Minecraft, sneaking and the item's useOn fallback go unhandled.
		return result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND
				? state.useWithoutItem(level, player, hit) : result.result();
	}
}
