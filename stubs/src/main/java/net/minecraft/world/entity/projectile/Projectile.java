// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public abstract class Projectile extends Entity {
	@Nullable private UUID ownerUUID;
	@Nullable private Entity cachedOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(@Nullable Entity owner) {
		cachedOwner = owner;
		ownerUUID = owner == null ? null : owner.getUUID();
	}

	public @Nullable Entity getOwner() {
		if ((cachedOwner == null || cachedOwner.isRemoved()) && ownerUUID != null && level() instanceof ServerLevel server) {
			cachedOwner = server.getEntity(ownerUUID);
		}
		return cachedOwner;
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		double spread = 0.0172275 * inaccuracy;
		Vec3 motion = new Vec3(x, y, z).normalize().add(random.triangle(0, spread), random.triangle(0, spread), random.triangle(0, spread)).scale(velocity);
		setDeltaMovement(motion);
		setYRot(yRotO = (float) (Mth.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
		setXRot(xRotO = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
	}

	@Override
	public void tick() {
		super.tick();
		// Unlike Minecraft's Projectile, whose tick does not move it, this moves the entity, stops
		// it at blocks and applies 0.05 gravity per tick.
		Vec3 from = position(), motion = getDeltaMovement();
		HitResult hit = level().clip(new ClipContext(from, from.add(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		Vec3 to = hit.getLocation();
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(this, from, to,
				getBoundingBox().expandTowards(motion).inflate(1.0), this::canHitEntity, from.distanceToSqr(to));
		if (entityHit != null) hit = entityHit;
		if (hit.getType() != HitResult.Type.MISS) {
			onHit(hit);
			if (isRemoved()) return;
		}
		if (hit.getType() == HitResult.Type.BLOCK) {
			setPos(to);
			setDeltaMovement(Vec3.ZERO);
			return;
		}
		setPos(from.add(motion));
		if (!isNoGravity()) setDeltaMovement(motion.add(0, -0.05, 0));
	}

	protected boolean canHitEntity(Entity target) {
		// The owner is never hit here, whereas Minecraft lets a projectile hit its owner once it
		// has left the owner's box.
		return target != getOwner() && target.isAlive() && target.isPickable() && !target.isSpectator();
	}

	protected void onHit(HitResult hit) {
		if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
		else if (hit instanceof BlockHitResult blockHit) onHitBlock(blockHit);
	}

	protected void onHitEntity(EntityHitResult hit) {}
	protected void onHitBlock(BlockHitResult hit) {}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
		cachedOwner = null;
	}
}
