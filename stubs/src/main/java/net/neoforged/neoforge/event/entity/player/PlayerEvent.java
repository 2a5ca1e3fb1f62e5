// Stand-in for NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.event.entity.living.*;

/**
 * getEntity still returns a LivingEntity here, while NeoForge's PlayerEvent returns a Player.
 */
public abstract class PlayerEvent extends LivingEvent {
	protected PlayerEvent(Player player) { super(player); }

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(Player player) { super(player); }
	}
}
