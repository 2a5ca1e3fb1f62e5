// Stand-in for the Aether's PoisonNeedle: the Aechor Plant's dart, a projectile carrying its base damage.
package com.aetherteam.aether.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.*;

public class PoisonNeedle extends Projectile {
	private double baseDamage = 2.0;

	public PoisonNeedle(EntityType<? extends PoisonNeedle> type, Level level) {
		super(type, level);
	}

	public double getBaseDamage() { return baseDamage; }
	public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }
}
