package com.obbedor.dungeon;

import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The vault a guardian's treasure chest becomes. It is the vanilla vault in every way except that
 * {@link DungeonVaults#shouldEjectAll} makes it hand out its whole reward at once, and only this
 * block counts as a dungeon vault when a room's vaults are searched.
 */
public class DungeonVaultBlock extends VaultBlock {
	public DungeonVaultBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
