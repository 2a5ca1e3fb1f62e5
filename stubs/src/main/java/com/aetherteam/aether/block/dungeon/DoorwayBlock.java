// Stand-in for the Aether's DoorwayBlock: a boss room door that can be invisible, and then lets entities through.
package com.aetherteam.aether.block.dungeon;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class DoorwayBlock extends Block {
	public static final BooleanProperty INVISIBLE = BooleanProperty.create("invisible");

	public DoorwayBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(INVISIBLE, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(INVISIBLE);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return state.getValue(INVISIBLE) ? Shapes.empty() : super.getCollisionShape(state, level, pos, context);
	}
}
