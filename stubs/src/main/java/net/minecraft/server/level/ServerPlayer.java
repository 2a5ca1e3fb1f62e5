// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

	public ServerPlayer(ServerLevel level, String name) {
		this(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
	}

	public ServerPlayer(ServerLevel level, String name, UUID id) {
		super(level, id, name);
	}

	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	/**
	 * Only changes the mode; Minecraft also notifies the client and, for spectator, stops the
	 * player riding.
	 */
	public boolean setGameMode(GameType gameType) { return gameMode.changeGameModeForPlayer(gameType); }
	@Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
}
