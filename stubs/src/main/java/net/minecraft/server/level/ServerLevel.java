// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import org.jetbrains.annotations.*;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(server.registryAccess());
		server.forgeGetWorldMap().put(dimension, this);
	}

	@Override public MinecraftServer getServer() { return server; }
	@Override public List<ServerPlayer> players() { return players; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }

	@Override
	public boolean addFreshEntity(Entity entity) {
		if (!super.addFreshEntity(entity)) return false;
		if (entity instanceof ServerPlayer player) players.add(player);
		return true;
	}

	public @Nullable Entity getEntity(UUID id) {
		return getAllEntities().stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
	}

	public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		// Spread and speed are ignored and the particle is only recorded in the level's list,
		// where Minecraft sends it to nearby players.
		particles.add(new Particle(options, x, y, z, count));
		return (int) players.stream().filter(p -> p.distanceToSqr(x, y, z) < 32.0 * 32.0).count();
	}

	@Override
	public void tick(BooleanSupplier hasTimeLeft) {
		super.tick(hasTimeLeft);
		players.removeIf(Entity::isRemoved);
	}
}
