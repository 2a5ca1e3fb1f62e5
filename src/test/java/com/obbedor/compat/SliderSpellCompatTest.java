/*
 * Checks how the Slider boss responds to spells from the spellbook library: a spectral hammer cast
 * at it strikes it for the caster, thrown mining tools hurt it, and
 * SliderSpellCompat.findHammerTarget chooses it only under set conditions. Each test uses one
 * SpellWorld with a caster near the origin and a Slider along +z from it. Any option a test
 * changes is set back before its final assertion.
 */
package com.obbedor.compat;

import static org.junit.jupiter.api.Assertions.*;
import com.aetherteam.aether.*;
import com.aetherteam.aether.entity.*;
import com.aetherteam.aether.entity.monster.dungeon.boss.*;
import com.aetherteam.aether.item.*;
import com.aetherteam.nitrogen.entity.*;
import com.obbedor.config.*;
import com.obbedor.spell.*;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.entity.spells.spectral_hammer.*;
import io.redspace.ironsspellbooks.entity.spells.thrown_item.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class SliderSpellCompatTest {
	private final SpellWorld world = new SpellWorld();
	private final ServerPlayer caster = world.player("Caster", 0.5, 0.5, 0);
	/** A 3-block cube, 6.5 blocks ahead of the caster's eyes. */
	private final Slider slider = world.spawn(AetherEntityTypes.SLIDER.get(), 0.5, 8.5);

	/**
	 * Returns the last SpectralHammer that world.all lists after the cast.
	 */
	private SpectralHammer castHammer(int spellLevel) {
		world.cast(SpellRegistry.SPECTRAL_HAMMER_SPELL.get(), spellLevel, caster);
		return world.all(SpectralHammer.class).getLast();
	}

	private void throwAtSlider(Item item) {
		ThrownItemProjectile thrown = new ThrownItemProjectile(world.level, caster, new ItemStack(item), 4);
		// At 1.5 blocks per tick with no spread, six ticks carry the item about 9 blocks along +z,
		// past the Slider's near face at z 7.
		thrown.shoot(0, 0, 1, 1.5F, 0);
		world.level.addFreshEntity(thrown);
		world.tick(6);
	}

	@Test
	void spectralHammerCastAtTheSliderDropsAStrikeForTheCaster() {
		// This base value is the 1.5 multiplier in the damage worked out below.
		caster.getAttribute(AttributeRegistry.SPELL_POWER).setBaseValue(1.5);
		SpectralHammer hammer = castHammer(2);
		// The head (1.68 up, 1.45 forward of the body) meets the Slider's top, 0.05 inside it.
		assertEquals(slider.getBoundingBox().maxY - 0.05 - 1.6773, hammer.getY(), 1.0E-3);
		// 8.5 - 1.4477 = 7.0523, so the body sits back far enough that the head's forward offset
		// reaches the Slider's centre line.
		assertEquals(8.5 - 1.4477, hammer.getZ(), 1.0E-3);
		world.tick(SpectralHammer.STRIKE_TICK);
		// (10 base + 1 level over the first x 2) x 1.5 spell power.
		assertEquals(2.0F, slider.getHealth(), 1.0E-4);
		// A strike that lands also wakes the Slider.
		assertTrue(slider.isAwake());
	}

	@Test
	void thrownMiningToolsHurtTheSliderForTheirOwnerWhileTheOptionIsOn() {
		// Only the hammer is in the Slider-damaging tag. The pickaxe below hurts the Slider
		// anyway, while the diamond does nothing, so health goes 20, 20, 16, 12.
		BuiltInRegistries.ITEM.bindTag(AetherTags.Items.SLIDER_DAMAGING_ITEMS, List.of(AetherItems.HAMMER_OF_KINGBDOGZ.get()));
		throwAtSlider(Items.DIAMOND);
		assertEquals(20.0F, slider.getHealth());
		throwAtSlider(Items.IRON_PICKAXE);
		assertEquals(16.0F, slider.getHealth());
		throwAtSlider(AetherItems.HAMMER_OF_KINGBDOGZ.get());
		assertEquals(12.0F, slider.getHealth());
		// With the option off the pickaxe does no damage. It is switched back on before the
		// assertion so health reads 12 unchanged.
		ASConfig.THROWN_TOOLS_DAMAGE_SLIDER.set(false);
		throwAtSlider(Items.IRON_PICKAXE);
		ASConfig.THROWN_TOOLS_DAMAGE_SLIDER.set(true);
		assertEquals(12.0F, slider.getHealth());
	}

	@Test
	void noHammerTargetOnPeacefulOutsideTheRoomForSpectatorsAndAdventurersOrWhenBlocked() {
		// Baseline: with every setting at its default, the Slider ahead is the target.
		assertSame(slider, SliderSpellCompat.findHammerTarget(caster));
		assertRefused(() -> ASConfig.SPECTRAL_HAMMER_DAMAGE_SLIDER.set(false), () -> ASConfig.SPECTRAL_HAMMER_DAMAGE_SLIDER.set(true));
		assertRefused(() -> world.server.setDifficulty(Difficulty.PEACEFUL, true), () -> world.server.setDifficulty(Difficulty.NORMAL, true));
		// The tracked room spans z 5 to 14, which leaves the caster at z 0.5 outside it.
		assertRefused(() -> slider.setDungeon(new BossRoomTracker<>(slider, slider.position(), new AABB(-4, 0, 5, 5, 8, 14), new ArrayList<>())),
				() -> slider.setDungeon(null));
		assertRefused(() -> caster.setGameMode(GameType.SPECTATOR), () -> caster.setGameMode(GameType.SURVIVAL));
		assertRefused(() -> caster.setGameMode(GameType.ADVENTURE), () -> caster.setGameMode(GameType.SURVIVAL));
		// Stone at z 4 blocks the line from the caster's eyes to the Slider.
		assertRefused(() -> world.stone(new BlockPos(0, 2, 4)), () -> world.air(new BlockPos(0, 2, 4)));
		ServerPlayer bystander = world.player("Bystander", 0.5, 4.5, 0);
		// The bystander stands in the line at z 4.5 from the moment it spawns, so the change step
		// is empty and discarding it is the undo.
		assertRefused(() -> { }, bystander::discard);
		// At z 20.5 the Slider is 20 blocks away instead of 8.
		assertRefused(() -> slider.setPos(0.5, 1, 20.5), () -> slider.setPos(0.5, 1, 8.5));
	}

	/**
	 * Each refusal is checked on its own, and the undo must bring the Slider back as the target so
	 * the next check starts from the baseline.
	 */
	private void assertRefused(Runnable change, Runnable undo) {
		change.run();
		assertNull(SliderSpellCompat.findHammerTarget(caster));
		undo.run();
		assertSame(slider, SliderSpellCompat.findHammerTarget(caster));
	}

	@Test
	void aStrikeMissesWhenABlockComesBetweenOrTheOptionIsOff() {
		castHammer(1);
		// The stone sits in the hammer's path and is removed before the second cast.
		world.stone(new BlockPos(0, 3, 4));
		world.tick(SpectralHammer.STRIKE_TICK);
		world.air(new BlockPos(0, 3, 4));
		castHammer(1);
		ASConfig.SPECTRAL_HAMMER_DAMAGE_SLIDER.set(false);
		world.tick(SpectralHammer.STRIKE_TICK);
		ASConfig.SPECTRAL_HAMMER_DAMAGE_SLIDER.set(true);
		// Neither strike lands, so the Slider keeps its full 20 health.
		assertEquals(20.0F, slider.getHealth());
	}
}
