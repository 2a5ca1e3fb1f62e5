// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public void updatePlayerAbilities(net.minecraft.world.entity.player.Abilities abilities) {
		abilities.instabuild = this == CREATIVE;
		abilities.mayfly = abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
		abilities.flying = abilities.flying && abilities.mayfly || this == SPECTATOR;
		abilities.mayBuild = this == SURVIVAL || this == CREATIVE;
	}
}
