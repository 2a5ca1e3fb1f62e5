// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class LevelChunk {
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

	public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
	/**
	 * Keys by whole position; Minecraft masks x and z into its sections.
	 */
	public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

	public void setBlockState(BlockPos pos, BlockState state) {
		if (state.isAir()) states.remove(pos);
		else states.put(pos.immutable(), state);
	}
}
