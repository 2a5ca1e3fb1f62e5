/*
 * Registers one dungeon vault block per tier on a deferred register, which the mod constructor
 * attaches to the mod bus.
 */
package com.obbedor.registry;

import com.obbedor.ObbeDor;
import com.obbedor.dungeon.DungeonVaultBlock;

import java.util.List;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks: one dungeon vault per vault tier. */
public final class ASBlocks {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ObbeDor.MODID);

	public static final DeferredBlock<DungeonVaultBlock> CARVED_VAULT = vault("carved_vault");
	public static final DeferredBlock<DungeonVaultBlock> ANGELIC_VAULT = vault("angelic_vault");
	public static final DeferredBlock<DungeonVaultBlock> HELLFIRE_VAULT = vault("hellfire_vault");
	/**
	 * Holds the deferred holders for code that treats all tiers alike; their blocks exist only
	 * after registration has run.
	 */
	public static final List<DeferredBlock<DungeonVaultBlock>> VAULTS = List.of(CARVED_VAULT, ANGELIC_VAULT, HELLFIRE_VAULT);

	private ASBlocks() {
	}

	private static DeferredBlock<DungeonVaultBlock> vault(String name) {
		// Properties.of() starts from default block settings, so nothing is copied from the
		// vanilla vault block.
		return BLOCKS.registerBlock(name, DungeonVaultBlock::new, BlockBehaviour.Properties.of());
	}
}
