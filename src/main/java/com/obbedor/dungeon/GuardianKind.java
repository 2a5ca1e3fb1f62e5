/*
 * Fixed table of the three guardian bosses, each tied to its entity type, vault tier, relic item
 * and a colour vector. `of` looks up the kind of a live entity and `byId` restores a kind from its
 * saved id. The entity type and relic are held as suppliers and resolved only when their accessors
 * are called. `conversions` hands back the boss class's own dungeon block conversion map.
 */
package com.obbedor.dungeon;

import com.obbedor.registry.ASItems;
import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.aether.entity.monster.dungeon.boss.SunSpirit;
import com.aetherteam.aether.entity.monster.dungeon.boss.ValkyrieQueen;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public enum GuardianKind {
	SLIDER("slider", AetherEntityTypes.SLIDER, VaultTier.CARVED,
			ASItems.SENTRY_CORE, new Vector3f(0.45F, 0.72F, 1.0F)),
	VALKYRIE_QUEEN("valkyrie_queen", AetherEntityTypes.VALKYRIE_QUEEN, VaultTier.ANGELIC,
			ASItems.VALKYRIE_OATH, new Vector3f(1.0F, 0.85F, 0.4F)),
	SUN_SPIRIT("sun_spirit", AetherEntityTypes.SUN_SPIRIT, VaultTier.HELLFIRE,
			ASItems.SOLAR_EMBER, new Vector3f(1.0F, 0.5F, 0.18F));

	private final String id;
	/**
	 * Suppliers defer resolving the registered type until `entityType()` is called.
	 */
	private final Supplier<? extends EntityType<? extends Mob>> entityType;
	private final VaultTier tier;
	private final Supplier<? extends Item> relic;
	private final Vector3f color;

	GuardianKind(String id, Supplier<? extends EntityType<? extends Mob>> entityType, VaultTier tier, Supplier<? extends Item> relic, Vector3f color) {
		this.id = id;
		this.entityType = entityType;
		this.tier = tier;
		this.relic = relic;
		this.color = color;
	}

	public static Optional<GuardianKind> of(Entity entity) {
		// Compares by identity with each kind's resolved type and returns empty for any entity
		// that is not one of these bosses.
		return Arrays.stream(values()).filter(kind -> entity.getType() == kind.entityType()).findFirst();
	}

	public static GuardianKind byId(String id) {
		// An unknown or empty id falls back to SLIDER rather than failing, so a lair saved with an
		// unrecognised kind loads as a Slider lair.
		return Arrays.stream(values()).filter(kind -> kind.id.equals(id)).findFirst().orElse(SLIDER);
	}

	public String id() { return this.id; }

	public EntityType<? extends Mob> entityType() { return this.entityType.get(); }

	public VaultTier tier() { return this.tier; }

	public Item relic() { return this.relic.get(); }

	public Vector3f color() { return this.color; }

	public Component bossName() {
		return this.entityType().getDescription();
	}

	/**
	 * The switch covers every constant, so adding a kind requires adding a case here.
	 */
	public Map<Block, Function<BlockState, BlockState>> conversions() {
		return switch (this) {
			case SLIDER -> Slider.DUNGEON_BLOCK_CONVERSIONS;
			case VALKYRIE_QUEEN -> ValkyrieQueen.DUNGEON_BLOCK_CONVERSIONS;
			case SUN_SPIRIT -> SunSpirit.DUNGEON_BLOCK_CONVERSIONS;
		};
	}
}
