/*
 * Tests the Aechor Flower spell in a fresh SpellWorld. A level 1 cast spawns the flower over the
 * caster, and the test ticks the server to check several things. It checks the hover height, the
 * needle damage and inebriation, and that a saved and reloaded flower keeps its remaining life and
 * fade. It also checks that a wall between flower and target stops a volley, that the caster's
 * last-hurt mob is aimed at first, that teammates are passed through, and that the owner's death
 * removes the flower. Field initialisers build a new world and caster for every test method, so no
 * state carries from one test to the next.
 */
package com.obbedor.spell;

import static org.junit.jupiter.api.Assertions.*;
import com.aetherteam.aether.effect.*;
import com.aetherteam.aether.entity.*;
import com.aetherteam.aether.entity.monster.*;
import com.obbedor.*;
import com.obbedor.entity.*;
import com.obbedor.registry.*;
import io.redspace.ironsspellbooks.api.registry.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import org.junit.jupiter.api.Test;

class AechorFlowerTest {
	private final SpellWorld world = new SpellWorld();
	/**
	 * The caster stands on the floor top at y 1 with yaw 0, which faces positive z, so every plant
	 * in these tests is placed at a larger z, in front of the caster.
	 */
	private final ServerPlayer caster = world.player("Caster", 0.5, 0.5, 0);

	private AechorPlant plant(double x, double z) {
		return world.spawn(AetherEntityTypes.AECHOR_PLANT.get(), x, z);
	}

	/**
	 * Casts at spell level 1 and returns the flower that the cast spawned. getFirst throws if none
	 * exists, and each test casts only once, so at most one flower is present.
	 */
	private AechorFlower cast() {
		world.cast(ASSpells.AECHOR_FLOWER.get(), 1, caster);
		return world.all(AechorFlower.class).getFirst();
	}

	@Test
	void flowerAboveTheCasterNeedlesAnEnemyThenFadesAndExpires() {
		// The loader registered the spell on Iron's spell registry.
		assertSame(ASSpells.AECHOR_FLOWER.get(), SpellRegistry.REGISTRY.get(ObbeDor.id("aechor_flower")));
		AechorPlant enemy = plant(0.5, 4.5);
		AechorFlower flower = cast();
		world.tick(40);
		// Held 0.83 above the caster's head, bobbing by 0.07.
		assertEquals(caster.getY() + 1.8 + 0.83, flower.getY(), 0.08);
		// Two needles of 3 (the spell power at level 1), each with two seconds of inebriation.
		assertEquals(14.0F, enemy.getHealth());
		assertTrue(enemy.hasEffect(AetherEffects.INEBRIATION));
		// Saved and loaded again, as a chunk reload does: it keeps the ticks it had left and its fade.
		CompoundTag saved = flower.saveWithoutId(new CompoundTag());
		flower.discard();
		flower = ASEntities.AECHOR_FLOWER.get().create(world.level);
		flower.load(saved);
		world.level.addFreshEntity(flower);
		// 40 ticks already ran, so this leaves the flower 3 ticks short of lifetime(1). The check
		// expects 3/7 from fade(0) at that point, and 3 more ticks reach the end.
		world.tick(AechorFlowerSpell.lifetime(1) - 43);
		assertEquals(3 / 7.0F, flower.fade(0), 1.0E-4);
		world.tick(3);
		assertTrue(flower.isRemoved());
		// The test level keeps a list of the particles sent, and at least one of them must be the
		// spore blossom kind.
		assertTrue(world.level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.SPORE_BLOSSOM_AIR));
	}

	@Test
	void aVolleyStopsWhenTheTargetLeavesSight() {
		AechorPlant enemy = plant(0.5, 4.5);
		AechorFlower flower = cast();
		// After eight ticks volleyAge(0) already reads 1.0, so a volley has started before the
		// wall goes up.
		world.tick(8);
		assertEquals(1.0F, flower.volleyAge(0));
		// A stone wall 5 wide (x −2 to 2) and 5 high (y 1 to 5) at z 3 stands between the caster
		// at z 0.5 and the plant at z 4.5. It rises past the flower's height of about 1 + 1.8 +
		// 0.83 = 3.63.
		for (BlockPos pos : BlockPos.betweenClosed(-2, 1, 3, 2, 5, 3)) {
			world.stone(pos.immutable());
		}
		world.tick(20);
		// With sight cut off, no needle remains in flight and the plant keeps all 20 health.
		assertTrue(world.all(AechorNeedle.class).isEmpty());
		assertEquals(20.0F, enemy.getHealth());
	}

	@Test
	void theFlowerAimsFirstAtWhatTheCasterJustHit() {
		// The near plant is 2 blocks ahead, while the far one is 4 ahead and 4 to the side. Only
		// the last-hurt mob explains why the far one is hit.
		AechorPlant near = plant(0.5, 2.5);
		AechorPlant far = plant(4.5, 4.5);
		caster.setLastHurtMob(far);
		cast();
		world.tick(30);
		assertEquals(20.0F, near.getHealth());
		// The far plant takes the usual two needles, 20 − 6 = 14, while the near plant is
		// untouched.
		assertEquals(14.0F, far.getHealth());
	}

	@Test
	void needlesPassThroughAllies() {
		caster.setTeamName("aether");
		// The ally stands straight on the line from caster to enemy, one block short of it, so the
		// needles must cross it.
		AechorPlant ally = plant(0.5, 5.5);
		ally.setTeamName("aether");
		AechorPlant enemy = plant(0.5, 6.5);
		cast();
		world.tick(35);
		assertEquals(20.0F, ally.getHealth());
		assertEquals(14.0F, enemy.getHealth());
	}

	@Test
	void theFlowerLeavesWhenItsOwnerDies() {
		AechorFlower flower = cast();
		world.tick(20);
		// Zero health kills the owner, and one tick later the flower is gone.
		caster.setHealth(0);
		world.tick(1);
		assertTrue(flower.isRemoved());
	}
}
