/*
 * Tests the Thorn Spikes spell. A level 1 cast grows three thorn trails from the caster at yaw
 * −20, 0 and 20, and each trail follows the ground step by step, with the heights read through
 * profile(). A set of struck UUIDs shared within one cast keeps a target from being hit twice by
 * it, while a new cast strikes again. The second test calls ThornTrail.grow directly, with one
 * shared set over three directions. It checks that trails end at a wall, a drop and an unloaded
 * chunk, and that a trail lingers after it stops.
 */
package com.obbedor.spell;

import static org.junit.jupiter.api.Assertions.*;
import com.aetherteam.aether.entity.*;
import com.aetherteam.aether.entity.monster.*;
import com.obbedor.entity.*;
import com.obbedor.registry.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import org.junit.jupiter.api.Test;

class ThornSpikesTest {
	private final SpellWorld world = new SpellWorld();

	private Map<Float, ThornTrail> trails() {
		// Keys the trails by yaw. Collectors.toMap throws on a duplicate key, so two trails with
		// the same yaw would fail the test here.
		return world.all(ThornTrail.class).stream().collect(Collectors.toMap(ThornTrail::getYRot, Function.identity()));
	}

	@Test
	void thornTrailsGrowFromTheCasterAndStrikeEachTargetOncePerCast() {
		ServerPlayer caster = world.player("Caster", 0.5, 0.5, 0);
		// The enemy is one block ahead of the caster at z 1.5, on the first step of every trail.
		AechorPlant enemy = world.spawn(AetherEntityTypes.AECHOR_PLANT.get(), 0.5, 1.5);
		// This puts a one-block rise at z 3 on the middle trail's path. Steps start at z 1, so it
		// is the third step.
		world.stone(new BlockPos(0, 1, 3));
		world.cast(ASSpells.THORN_SPIKES.get(), 1, caster);
		// The first steps grow at once; all three reach the enemy, one strikes: 4 damage and Slowness II.
		assertEquals(16.0F, enemy.getHealth());
		MobEffectInstance slowness = enemy.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
		assertEquals(1, slowness.getAmplifier());
		// 30 ticks is a second and a half, and amplifier 1 is the second level.
		assertEquals(30, slowness.getDuration());
		assertEquals(Set.of(-20.0F, 0.0F, 20.0F), trails().keySet());
		ThornTrail middle = trails().get(0.0F);
		world.tick(10);
		// Six steps in 1/256 blocks, the third up onto the stone, the fourth back down.
		assertArrayEquals(new int[] {0, 0, 256, 0, 0, 0}, middle.profile());
		// The trail grew through the enemy for ten more ticks without striking it again, because
		// the hit set already held it.
		assertEquals(16.0F, enemy.getHealth());
		world.cast(ASSpells.THORN_SPIKES.get(), 1, caster);
		// The second cast brings its own hit set, so the enemy is struck again: 16 − 4 = 12.
		assertEquals(12.0F, enemy.getHealth());
	}

	@Test
	void trailsStopAtAWallOverADropAndAtAnUnloadedChunkThenLinger() {
		// Yaw 0 faces positive z, 90 faces negative x and −90 faces positive x, each starting one
		// block from the caster.
		ServerPlayer caster = world.player("Caster", 8.5, 8.5, 0);
		// Two stones at z 11, ahead of the steps at z 9 and z 10, are too tall to climb, so the
		// yaw 0 trail keeps 2 steps.
		world.stone(new BlockPos(8, 1, 11));
		world.stone(new BlockPos(8, 2, 11));
		// A hole in the floor at x 5 lies beyond the yaw 90 steps at x 7 and x 6, so that trail
		// also keeps 2 steps.
		world.air(new BlockPos(5, 0, 8));
		// Chunk (1, 0) covers x 16 to 31, so the yaw −90 trail grows through x 9 to 15 and keeps 7
		// steps.
		world.level.unloadChunk(1, 0);
		// One set shared across the three calls, as a single cast would share it.
		Set<UUID> hit = new HashSet<>();
		for (float yaw : new float[] {0, 90, -90}) {
			ThornTrail.grow(world.level, caster, yaw, 10, 1, hit);
		}
		// The trails are taken while they still exist, so isRemoved can be checked on them after
		// they are gone from the world.
		Map<Float, ThornTrail> trails = trails();
		world.tick(21);
		assertEquals(2, trails.get(0.0F).profile().length);
		assertEquals(2, trails.get(90.0F).profile().length);
		assertEquals(7, trails.get(-90.0F).profile().length);
		assertFalse(trails.get(0.0F).isRemoved());
		// Both stopped on their third step, at tick 4, and wither 18 ticks later.
		world.tick(1);
		assertTrue(trails.get(0.0F).isRemoved() && trails.get(90.0F).isRemoved());
		assertFalse(trails.get(-90.0F).isRemoved());
	}
}
