// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.level.*;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private Difficulty difficulty = Difficulty.NORMAL;

	public MinecraftServer() {
		new ServerLevel(this, Level.OVERWORLD);
	}

	public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() { return levels; }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
	public Difficulty getDifficulty() { return difficulty; }
	/**
	 * The forced flag is ignored; Minecraft skips an unforced change while the difficulty is
	 * locked, which this stub never checks.
	 */
	public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

	public void tickServer(BooleanSupplier hasTimeLeft) {
		for (ServerLevel level : levels.values().toArray(ServerLevel[]::new)) {
			level.tick(hasTimeLeft);
		}
	}
}
