// Stand-in for the Aether's TreasureDoorwayBlock: the wall sealing a dungeon's treasure chamber until its boss falls.
package com.aetherteam.aether.block.dungeon;

import net.minecraft.world.level.block.*;

public class TreasureDoorwayBlock extends Block {
	public TreasureDoorwayBlock(Properties properties) {
		super(properties);
	}
}
