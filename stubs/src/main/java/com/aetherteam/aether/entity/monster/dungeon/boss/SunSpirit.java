// Stand-in for the Aether's Sun Spirit: the gold dungeon's boss.
package com.aetherteam.aether.entity.monster.dungeon.boss;

import com.aetherteam.aether.block.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class SunSpirit extends DungeonBoss<SunSpirit> {
	public static final Map<Block, Function<BlockState, BlockState>> DUNGEON_BLOCK_CONVERSIONS = Map.of(
			AetherBlocks.LOCKED_HELLFIRE_STONE.get(), state -> AetherBlocks.HELLFIRE_STONE.get().defaultBlockState(),
			AetherBlocks.BOSS_DOORWAY_HELLFIRE_STONE.get(), state -> Blocks.AIR.defaultBlockState(),
			AetherBlocks.TREASURE_DOORWAY_HELLFIRE_STONE.get(), state -> Blocks.AIR.defaultBlockState());

	public SunSpirit(EntityType<? extends SunSpirit> type, Level level) {
		super(type, level, DUNGEON_BLOCK_CONVERSIONS);
	}
}
