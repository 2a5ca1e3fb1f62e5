// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public abstract class Mob extends LivingEntity {
	@Nullable private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public @Nullable LivingEntity getTarget() { return target; }

	public @Nullable SpawnGroupData finalizeSpawn(ServerLevel level, Difficulty difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
		return groupData;
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		// Every equipped stack is dropped outright, whereas Minecraft rolls each slot's drop
		// chance.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = getItemBySlot(slot);
			if (!stack.isEmpty()) {
				spawnAtLocation(stack);
				setItemSlot(slot, ItemStack.EMPTY);
			}
		}
	}
}
