/*
 * Declares the mod's common options on one shared builder, in order, and builds them into a single
 * spec. The spec is registered with the mod container. Each static getter reads an option's
 * current value, so changes made to the loaded config are seen on the next call.
 */
package com.obbedor.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common options. Every feature is on by default.
 */
public final class ASConfig {
	/**
	 * Must come first, because static fields initialise top to bottom and every option below calls
	 * into this builder.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.BooleanValue TREASURE_VAULTS = BUILDER
			.comment("Turn a defeated guardian's locked treasure chests into dungeon vaults.")
			.define("treasureVaults", true);
	public static final ModConfigSpec.BooleanValue GUARDIAN_REVIVAL = BUILDER
			.comment("Leave a dormant soul in a defeated guardian's lair that its relic can revive.")
			.define("guardianRevival", true);
	public static final ModConfigSpec.BooleanValue KEY_PER_PARTICIPANT = BUILDER
			.comment("Award every fight participant one dungeon key instead of the single key on the corpse.")
			.define("keyPerParticipant", true);
	public static final ModConfigSpec.BooleanValue RESET_VAULTS_ON_REVIVAL = BUILDER
			.comment("Reset the room's vaults when a guardian is revived.")
			.define("resetVaultsOnRevival", true);
	public static final ModConfigSpec.BooleanValue MODIFY_IRONS_VAULTS = BUILDER
			.comment("Make Iron's Spellbooks vaults eject all rewards at once and reset when the Dead King is revived.")
			.define("modifyIronsVaults", true);
	public static final ModConfigSpec.BooleanValue THROWN_TOOLS_DAMAGE_SLIDER = BUILDER
			.comment("Let thrown mining tools damage the Slider on behalf of their owner.")
			.define("thrownToolsDamageSlider", true);
	public static final ModConfigSpec.BooleanValue SPECTRAL_HAMMER_DAMAGE_SLIDER = BUILDER
			.comment("Let the Spectral Hammer spell strike the Slider.")
			.define("spectralHammerDamageSlider", true);
	/**
	 * The spec limits this value to 0 through 1000.
	 */
	public static final ModConfigSpec.DoubleValue SLIDER_HAMMER_BASE_DAMAGE = BUILDER
			.comment("Spectral Hammer damage to the Slider at spell level 1.")
			.defineInRange("sliderHammerBaseDamage", 10.0, 0.0, 1000.0);
	/**
	 * By the descriptions, with the defaults a level 3 cast would come to 10 + 2 × 2 = 14 damage.
	 */
	public static final ModConfigSpec.DoubleValue SLIDER_HAMMER_DAMAGE_PER_LEVEL = BUILDER
			.comment("Extra Spectral Hammer damage to the Slider per spell level above 1.")
			.defineInRange("sliderHammerDamagePerLevel", 2.0, 0.0, 1000.0);

	/**
	 * Built after all define calls; an option declared below this line would not be part of the
	 * spec.
	 */
	public static final ModConfigSpec SPEC = BUILDER.build();

	private ASConfig() {
	}

	/**
	 * NeoForge config values cannot be read before the config is loaded, so these getters are
	 * meant for use during play, not during registration.
	 */
	public static boolean treasureVaults() { return TREASURE_VAULTS.get(); }

	public static boolean guardianRevival() { return GUARDIAN_REVIVAL.get(); }

	public static boolean keyPerParticipant() { return KEY_PER_PARTICIPANT.get(); }

	public static boolean resetVaultsOnRevival() { return RESET_VAULTS_ON_REVIVAL.get(); }

	public static boolean modifyIronsVaults() { return MODIFY_IRONS_VAULTS.get(); }

	public static boolean thrownToolsDamageSlider() { return THROWN_TOOLS_DAMAGE_SLIDER.get(); }

	public static boolean spectralHammerDamageSlider() { return SPECTRAL_HAMMER_DAMAGE_SLIDER.get(); }

	public static double sliderHammerBaseDamage() { return SLIDER_HAMMER_BASE_DAMAGE.get(); }

	public static double sliderHammerDamagePerLevel() { return SLIDER_HAMMER_DAMAGE_PER_LEVEL.get(); }
}
