// Stand-in for the Aether's Slider: the bronze dungeon's boss, asleep until struck, hurt only by a living attacker in its room with a tool that damages it.
package com.aetherteam.aether.entity.monster.dungeon.boss;

import com.aetherteam.aether.*;
import com.aetherteam.aether.block.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;

public class Slider extends DungeonBoss<Slider> {
	public static final Map<Block, Function<BlockState, BlockState>> DUNGEON_BLOCK_CONVERSIONS = Map.of(
			AetherBlocks.LOCKED_CARVED_STONE.get(), state -> AetherBlocks.CARVED_STONE.get().defaultBlockState(),
			AetherBlocks.BOSS_DOORWAY_CARVED_STONE.get(), state -> Blocks.AIR.defaultBlockState(),
			AetherBlocks.TREASURE_DOORWAY_CARVED_STONE.get(), state -> Blocks.AIR.defaultBlockState());

	private boolean awake;

	public Slider(EntityType<? extends Slider> type, Level level) {
		super(type, level, DUNGEON_BLOCK_CONVERSIONS);
	}

	public boolean isAwake() { return awake; }
	public void setAwake(boolean awake) { this.awake = awake; }

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (source.getEntity() != null && !(source.getDirectEntity() instanceof LivingEntity attacker && canBeHurtBy(attacker))) {
			return false;
		}
		setAwake(true);
		return super.hurt(source, amount);
	}

	private boolean canBeHurtBy(LivingEntity attacker) {
		ItemStack tool = attacker.getMainHandItem();
		return level().getDifficulty() != Difficulty.PEACEFUL
				&& (getDungeon() == null || getDungeon().isPlayerWithinRoomInterior(attacker))
				&& (tool.canPerformAction(ItemAbilities.PICKAXE_DIG) || tool.is(AetherTags.Items.SLIDER_DAMAGING_ITEMS)
				|| tool.isCorrectToolForDrops(AetherBlocks.CARVED_STONE.get().defaultBlockState()));
	}
}
