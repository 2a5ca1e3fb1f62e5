// Stand-in for what the Aether's three dungeon bosses share: a name, a room tracker, and unlocking the room on death.
package com.aetherteam.aether.entity.monster.dungeon.boss;

import com.aetherteam.nitrogen.entity.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

abstract class DungeonBoss<T extends DungeonBoss<T>> extends PathfinderMob implements BossMob<T> {
	private final Map<Block, Function<BlockState, BlockState>> conversions;
	@Nullable private BossRoomTracker<T> dungeon;
	private Component bossName;

	protected DungeonBoss(EntityType<? extends T> type, Level level, Map<Block, Function<BlockState, BlockState>> conversions) {
		super(type, level);
		this.conversions = conversions;
		this.bossName = type.getDescription();
	}

	@Override public @Nullable BossRoomTracker<T> getDungeon() { return dungeon; }
	@Override public void setDungeon(@Nullable BossRoomTracker<T> dungeon) { this.dungeon = dungeon; }
	@Override public Component getBossName() { return bossName; }
	@Override public void setBossName(Component name) { this.bossName = name; }

	@Override
	public void die(DamageSource source) {
		super.die(source);
		if (dead && dungeon != null) {
			AABB room = dungeon.roomBounds();
			for (BlockPos pos : BlockPos.betweenClosed((int) room.minX, (int) room.minY, (int) room.minZ, (int) room.maxX, (int) room.maxY, (int) room.maxZ)) {
				BlockState state = level().getBlockState(pos);
				Function<BlockState, BlockState> conversion = conversions.get(state.getBlock());
				if (conversion != null) level().setBlock(pos.immutable(), conversion.apply(state), Block.UPDATE_ALL);
			}
		}
	}
}
