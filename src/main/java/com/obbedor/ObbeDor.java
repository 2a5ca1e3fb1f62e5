/*
 * Builds the mod when the NeoForge loader constructs it with the mod event bus and its container.
 * Each deferred register is handed to that bus so its blocks, items, entities, particles and
 * spells are created during registration. The common config spec is registered next. Two mod-bus
 * listeners from the dungeon and compat code are then added, and id gives resource locations in
 * this mod's namespace.
 */
package com.obbedor;

import com.obbedor.compat.AetherCuriosBridge;
import com.obbedor.config.ASConfig;
import com.obbedor.dungeon.DungeonVaults;
import com.obbedor.registry.ASBlocks;
import com.obbedor.registry.ASEntities;
import com.obbedor.registry.ASItems;
import com.obbedor.registry.ASParticles;
import com.obbedor.registry.ASSpells;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: registers its content, its config and the mod-bus listeners.
 */
@Mod(ObbeDor.MODID)
public final class ObbeDor {
	/**
	 * The namespace for every registry and resource location this mod creates.
	 */
	public static final String MODID = "aether_spellbooks";
	public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

	public ObbeDor(IEventBus modBus, ModContainer container) {
		ASBlocks.BLOCKS.register(modBus);
		ASItems.ITEMS.register(modBus);
		ASEntities.ENTITIES.register(modBus);
		ASParticles.PARTICLES.register(modBus);
		ASSpells.SPELLS.register(modBus);
		container.registerConfig(ModConfig.Type.COMMON, ASConfig.SPEC);
		// The event each listener receives is taken from the referenced method's parameter type.
		modBus.addListener(DungeonVaults::addToVaultBlockEntity);
		modBus.addListener(AetherCuriosBridge::registerCapabilities);
	}

	/** {@code aether_spellbooks:path}. */
	public static ResourceLocation id(String path) {
		// For example, id("carved_vault") gives aether_spellbooks:carved_vault.
		return ResourceLocation.fromNamespaceAndPath(MODID, path);
	}
}
