// Stand-in for Minecraft's Level; it keeps the particles and sounds sent.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

	public record Particle(ParticleOptions options, double x, double y, double z, int count) {}

	public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	public final List<Particle> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	private final Set<Long> loadedChunks = new HashSet<>();
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final DamageSources damageSources = new DamageSources();
	private long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	public boolean isClientSide() { return isClientSide; }
	public long getGameTime() { return gameTime; }
	/**
	 * This always returns null, so getDifficulty falls back to NORMAL, whereas Minecraft's server
	 * level returns its running server.
	 */
	public @Nullable MinecraftServer getServer() { return null; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
	public DamageSources damageSources() { return damageSources; }
	public Difficulty getDifficulty() { return getServer() != null ? getServer().getDifficulty() : Difficulty.NORMAL; }
	public Difficulty getCurrentDifficultyAt(BlockPos pos) { return getDifficulty(); }
	public abstract List<? extends Player> players();

	private static long key(BlockPos pos) { return key(pos.getX() >> 4, pos.getZ() >> 4); }
	private static long key(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }
	public boolean hasChunkAt(BlockPos pos) { return loadedChunks.contains(key(pos)); }
	public void unloadChunk(int x, int z) { loadedChunks.remove(key(x, z)); }

	public LevelChunk getChunk(int x, int z) {
		loadedChunks.add(key(x, z));
		return chunks.computeIfAbsent(key(x, z), k -> new LevelChunk());
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		LevelChunk chunk = chunks.get(key(pos));
		return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
	}

	@Override
	public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
		LevelChunk chunk = chunks.get(key(pos));
		return chunk == null ? null : chunk.getBlockEntities().get(pos);
	}

	/**
	 * Flags are ignored, and no neighbour updates, placement or removal callbacks or events run,
	 * unlike Minecraft's setBlock.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		pos = pos.immutable();
		LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
		BlockState old = chunk.getBlockState(pos);
		if (old == state) return false;
		chunk.setBlockState(pos, state);
		BlockEntity be = chunk.getBlockEntities().get(pos);
		if (be != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) {
			be.setRemoved();
			chunk.getBlockEntities().remove(pos);
			be = null;
		}
		if (be != null) {
			be.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock block && (be = block.newBlockEntity(pos, state)) != null && be.getType().isValid(state)) {
			be.setLevel(this);
			chunk.getBlockEntities().put(pos, be);
		}
		return true;
	}

	/**
	 * This does nothing here, whereas Minecraft's server level marks the block for sending to
	 * clients.
	 */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	/**
	 * No entity join event is posted here, unlike Minecraft with NeoForge.
	 */
	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved() || entities.values().stream().anyMatch(e -> !e.isRemoved() && e.getUUID().equals(entity.getUUID()))) return false;
		entity.setLevel(this);
		entities.put(entity.getId(), entity);
		return true;
	}

	public @Nullable Entity getEntity(int id) { return entities.get(id); }
	public List<Entity> getAllEntities() { return List.copyOf(entities.values()); }

	public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
		return getEntitiesOfClass(Entity.class, area, e -> e != except && filter.test(e));
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area) {
		return getEntitiesOfClass(clazz, area, e -> !e.isSpectator());
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> filter) {
		return entities.values().stream().filter(e -> !e.isRemoved() && clazz.isInstance(e) && e.getBoundingBox().intersects(area))
				.map(clazz::cast).filter(filter).collect(ArrayList::new, List::add, List::addAll);
	}

	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
		if (d.lengthSqr() > 1.0E-14) {
			double[] start = {from.x - d.x * 1.0E-7, from.y - d.y * 1.0E-7, from.z - d.z * 1.0E-7}, dir = {d.x, d.y, d.z};
			int[] cell = new int[3], step = new int[3];
			double[] delta = new double[3], next = new double[3];
			for (int i = 0; i < 3; i++) {
				cell[i] = Mth.floor(start[i]);
				step[i] = (int) Math.signum(dir[i]);
				delta[i] = Math.abs(1 / dir[i]);
				next[i] = step[i] == 0 ? Double.MAX_VALUE : delta[i] * (step[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]);
			}
			while (true) {
				BlockPos at = new BlockPos(cell[0], cell[1], cell[2]);
				BlockHitResult hit = getBlockState(at).getCollisionShape(this, at).clip(from, to, at);
				if (hit != null) return hit;
				int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
				if (next[axis] > 1.0) break;
				next[axis] += delta[axis];
				cell[axis] += step[axis];
			}
		}
		return BlockHitResult.miss(to, Direction.getNearest(-d.x, -d.y, -d.z), BlockPos.containing(to));
	}

	/**
	 * The particle is only recorded, with count 1 and no motion, and nothing is shown or sent as
	 * in Minecraft.
	 */
	public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new Particle(options, x, y, z, 1));
	}

	public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	/**
	 * The sound is only recorded, and except and source are dropped, whereas Minecraft plays it or
	 * sends it to players other than except.
	 */
	public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(sound, x, y, z, volume, pitch));
	}

	/**
	 * This does nothing here, whereas Minecraft passes the event to the level's listeners.
	 */
	public void levelEvent(int type, BlockPos pos, int data) {}

	public void tick(BooleanSupplier hasTimeLeft) {
		gameTime++;
		for (Entity entity : getAllEntities()) {
			if (!entity.isRemoved()) {
				entity.setOldPosAndRot();
				entity.tickCount++;
				entity.tick();
			}
		}
		entities.values().removeIf(Entity::isRemoved);
		for (long key : List.copyOf(loadedChunks)) {
			List.copyOf(chunks.get(key).getBlockEntities().values()).forEach(this::tickBlockEntity);
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T be) {
		BlockState state = be.getBlockState();
		BlockEntityTicker<T> ticker = state.getBlock() instanceof EntityBlock block && !be.isRemoved()
				? block.getTicker(this, state, (BlockEntityType<T>) be.getType()) : null;
		if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
	}
}
