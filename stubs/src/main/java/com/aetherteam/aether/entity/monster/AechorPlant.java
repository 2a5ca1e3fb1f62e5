// Stand-in for the Aether's AechorPlant: the hostile plant whose model the Aechor Flower borrows.
package com.aetherteam.aether.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.level.*;

public class AechorPlant extends PathfinderMob implements Enemy {
	public AechorPlant(EntityType<? extends AechorPlant> type, Level level) {
		super(type, level);
	}
}
