// Stand-in for the Aether's Valkyrie Queen: the silver dungeon's boss, with her temple's bounds saved and a ready-up before the fight.
package com.aetherteam.aether.entity.monster.dungeon.boss;

import com.aetherteam.aether.block.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public class ValkyrieQueen extends DungeonBoss<ValkyrieQueen> {
	public static final Map<Block, Function<BlockState, BlockState>> DUNGEON_BLOCK_CONVERSIONS = Map.of(
			AetherBlocks.LOCKED_ANGELIC_STONE.get(), state -> AetherBlocks.ANGELIC_STONE.get().defaultBlockState(),
			AetherBlocks.BOSS_DOORWAY_ANGELIC_STONE.get(), state -> Blocks.AIR.defaultBlockState(),
			AetherBlocks.TREASURE_DOORWAY_ANGELIC_STONE.get(), state -> Blocks.AIR.defaultBlockState());

	@Nullable private AABB dungeonBounds;
	private boolean ready;

	public ValkyrieQueen(EntityType<? extends ValkyrieQueen> type, Level level) {
		super(type, level, DUNGEON_BLOCK_CONVERSIONS);
	}

	public void setDungeonBounds(@Nullable AABB bounds) { this.dungeonBounds = bounds; }

	public boolean isReady() { return ready; }

	public void readyUp() { this.ready = true; }

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// This stub writes the bounds but never reads them back, unlike the Aether's Valkyrie
		// Queen, which restores them when loaded.
		super.addAdditionalSaveData(tag);
		if (dungeonBounds != null) {
			tag.putDouble("DungeonBoundsMinX", dungeonBounds.minX);
			tag.putDouble("DungeonBoundsMinY", dungeonBounds.minY);
			tag.putDouble("DungeonBoundsMinZ", dungeonBounds.minZ);
			tag.putDouble("DungeonBoundsMaxX", dungeonBounds.maxX);
			tag.putDouble("DungeonBoundsMaxY", dungeonBounds.maxY);
			tag.putDouble("DungeonBoundsMaxZ", dungeonBounds.maxZ);
		}
	}
}
