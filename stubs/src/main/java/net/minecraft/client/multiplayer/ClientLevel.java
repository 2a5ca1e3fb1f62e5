// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.player.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	public ClientLevel() { super(Level.OVERWORLD, true); }

	@Override
	public List<AbstractClientPlayer> players() {
		return getAllEntities().stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
	}
}
