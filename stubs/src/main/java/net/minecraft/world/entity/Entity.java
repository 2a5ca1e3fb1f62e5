// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.syncher.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid;
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	protected EntityDimensions dimensions;
	public int tickCount;
	public double xOld, yOld, zOld;
	public float yRotO, xRotO;
	private float yRot, xRot;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	public boolean noPhysics;
	/**
	 * Plain fields here; Minecraft keeps no-gravity and invisibility in synched entity data.
	 */
	private boolean noGravity, invisible;
	@Nullable private RemovalReason removalReason;
	@Nullable private CompoundTag persistentData;
	@Nullable private String teamName;
	@Nullable private Collection<ItemEntity> captureDrops;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		// Random bits with no version-4 or variant bits set, unlike Minecraft's insecure UUID
		// helper.
		this.uuid = new UUID(random.nextLong(), random.nextLong());
		this.dimensions = type.getDimensions();
		this.bb = dimensions.makeBoundingBox(0, 0, 0);
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	protected abstract void readAdditionalSaveData(CompoundTag tag);
	protected abstract void addAdditionalSaveData(CompoundTag tag);
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}
	/**
	 * Empty, unlike Minecraft, whose base tick handles fire, portals, fluids and air among other
	 * things.
	 */
	public void tick() {}

	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public DamageSources damageSources() { return level.damageSources(); }
	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	public float getEyeHeight() { return dimensions.eyeHeight(); }
	public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
	public Vec3 getLightProbePosition(float t) { return new Vec3(Mth.lerp(t, xOld, getX()), Mth.lerp(t, yOld, getY()) + getEyeHeight(), Mth.lerp(t, zOld, getZ())); }

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		bb = dimensions.makeBoundingBox(x, y, z);
	}

	public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
	public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z, yRot, xRot); }

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		lerpTo(x, y, z, yRot, xRot, 0);
		setOldPosAndRot();
	}

	public void setOldPosAndRot() {
		xOld = getX();
		yOld = getY();
		zOld = getZ();
		yRotO = yRot;
		xRotO = xRot;
	}

	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
	}

	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public float getXRot() { return xRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public void setYHeadRot(float yHeadRot) {}
	public void setYBodyRot(float yBodyRot) {}
	public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
	public AABB getBoundingBox() { return bb; }
	public AABB getBoundingBoxForCulling() { return bb; }
	public float getBbHeight() { return dimensions.height(); }
	public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
	public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
	public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
	public boolean isNoGravity() { return noGravity; }
	public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
	public boolean isInvisible() { return invisible; }
	public void setInvisible(boolean invisible) { this.invisible = invisible; }
	public boolean isSpectator() { return false; }
	public boolean isPickable() { return false; }
	public boolean isAttackable() { return true; }
	public boolean isPushable() { return false; }
	public boolean skipAttackInteraction(Entity attacker) { return false; }
	public boolean hurt(DamageSource source, float amount) { return false; }
	public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
	public InteractionResult interactAt(Player player, Vec3 vec, InteractionHand hand) { return InteractionResult.PASS; }
	public void remove(RemovalReason reason) { removalReason = reason; }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public boolean isRemoved() { return removalReason != null; }
	public boolean isAlive() { return !isRemoved(); }
	public void setTeamName(@Nullable String teamName) { this.teamName = teamName; }
	public boolean isAlliedTo(Entity other) { return teamName != null && teamName.equals(other.teamName); }
	public void playSound(SoundEvent sound, float volume, float pitch) {
		// Always plays with NEUTRAL and no silence check; Minecraft skips silent entities and uses
		// the entity's own sound source.
		level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
	}
	protected Component getTypeName() { return type.getDescription(); }
	public Component getName() { return getTypeName(); }
	/**
	 * A plain copy of the name; Minecraft also applies team formatting and hover info.
	 */
	public Component getDisplayName() { return getName().copy(); }

	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}

	public @Nullable Collection<ItemEntity> captureDrops(@Nullable Collection<ItemEntity> drops) {
		Collection<ItemEntity> previous = captureDrops;
		captureDrops = drops;
		return previous;
	}

	public @Nullable ItemEntity spawnAtLocation(ItemStack stack) {
		if (stack.isEmpty() || level.isClientSide) return null;
		// No pickup delay is set, unlike Minecraft, which gives dropped items the default delay.
		ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
		if (captureDrops != null) captureDrops.add(item);
		else level.addFreshEntity(item);
		return item;
	}

	/**
	 * Writes only position, rotation, UUID and NeoForge data; Minecraft also saves motion, fire,
	 * air and other state.
	 */
	public CompoundTag saveWithoutId(CompoundTag tag) {
		tag.put("Pos", list(Tag.TAG_DOUBLE, getX(), getY(), getZ()));
		tag.put("Rotation", list(Tag.TAG_FLOAT, yRot, xRot));
		tag.putUUID("UUID", uuid);
		if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
		addAdditionalSaveData(tag);
		return tag;
	}

	private static ListTag list(int type, double... values) {
		ListTag list = new ListTag();
		for (double v : values) list.add(new NumericTag(type, v));
		return list;
	}

	public void load(CompoundTag tag) {
		ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
		if (pos.size() == 3) setPos(num(pos, 0), num(pos, 1), num(pos, 2));
		if (rotation.size() == 2) {
			setYRot((float) num(rotation, 0));
			setXRot((float) num(rotation, 1));
		}
		setOldPosAndRot();
		if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
		if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
		readAdditionalSaveData(tag);
	}

	private static double num(ListTag list, int index) { return ((NumericTag) list.get(index)).getAsNumber().doubleValue(); }
	@Override public String toString() { return getClass().getSimpleName() + "[" + id + ", " + position + "]"; }

	public enum RemovalReason { KILLED, DISCARDED }
}
