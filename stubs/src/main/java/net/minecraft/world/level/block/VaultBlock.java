// Stand-in for Minecraft's VaultBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.entity.vault.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public class VaultBlock extends BaseEntityBlock {
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<VaultState> STATE = BlockStateProperties.VAULT_STATE;

	public VaultBlock(Properties properties) {
		super(properties);
	}

	/**
	 * Only FACING and STATE are defined here. Minecraft's vault block also has an OMINOUS
	 * property.
	 */
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, STATE); }
	@Override public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new VaultBlockEntity(pos, state); }

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (stack.isEmpty() || state.getValue(STATE) != VaultState.ACTIVE) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (level instanceof ServerLevel server && level.getBlockEntity(pos) instanceof VaultBlockEntity vault) {
			VaultBlockEntity.Server.tryInsertKey(server, pos, state, vault.getConfig(), vault.getServerData(), vault.getSharedData(), player, stack);
		}
		return ItemInteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// On a client level this stub gives no ticker, whereas Minecraft returns a client-side
		// ticker for the vault's visual effects.
		return level instanceof ServerLevel ? createTickerHelper(type, BlockEntityType.VAULT, (l, pos, s, vault) ->
				VaultBlockEntity.Server.tick((ServerLevel) l, pos, s, vault.getConfig(), vault.getServerData(), vault.getSharedData())) : null;
	}
}
