package com.obbedor.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Base for spell entities that stay anchored above their caster. The caster's id is synced so clients can resolve
 * it, the entity is kept on its anchor every tick, rendering is offset to the anchor of the interpolated caster, and
 * culling uses the caster's box rather than the small entity's.
 */
public abstract class OverheadSpellEntity extends OwnedSpellEntity {
    /**
     * Entity id of the caster, or -1 with no caster.
     */
    private static final EntityDataAccessor<Integer> CASTER =
            SynchedEntityData.defineId(OverheadSpellEntity.class, EntityDataSerializers.INT);

    protected OverheadSpellEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CASTER, -1);
    }

    @Override
    public void setOwner(@Nullable LivingEntity owner) {
        super.setOwner(owner);
        // Entity ids are runtime-only and valid only within the current session.
        entityData.set(CASTER, owner == null ? -1 : owner.getId());
        if (owner != null) {
            // A partial tick of 1.0 anchors to the caster's current position.
            setPos(anchor(owner, owner.position(), 1.0F)); // eager sync so the first frame is right
        }
    }

    @Override
    public @Nullable LivingEntity getOwner() {
        // The server resolves the owner through the superclass.
        if (!level().isClientSide) {
            return super.getOwner();
        }
        // Clients resolve the caster by its synced id.
        return level().getEntity(entityData.get(CASTER)) instanceof LivingEntity living ? living : null;
    }

    /** World position for the given caster pose - driven per render fraction for smooth rides. */
    protected abstract Vec3 anchor(LivingEntity owner, Vec3 lerpedPos, float partialTick);

    /** Entity position interpolated to the render fraction. */
    private static Vec3 renderPosition(Entity entity, float partialTick) {
        // On an entity's first tick its old coordinates may not reflect a real earlier position,
        // so interpolation is skipped.
        if (entity.tickCount == 0) {
            return entity.position();
        }
        return new Vec3(Mth.lerp(partialTick, entity.xOld, entity.getX()),
                Mth.lerp(partialTick, entity.yOld, entity.getY()),
                Mth.lerp(partialTick, entity.zOld, entity.getZ()));
    }

    public Vec3 renderOffset(float partialTick) {
        LivingEntity owner = getOwner();
        if (owner == null) {
            return Vec3.ZERO;
        }
        // The renderer offset is the anchor of the interpolated caster minus this entity's
        // interpolated position. It keeps the model on the caster between ticks and is zero when
        // no caster resolves.
        return anchor(owner, renderPosition(owner, partialTick), partialTick)
                .subtract(renderPosition(this, partialTick));
    }

    @Override
    public Vec3 getLightProbePosition(float partialTick) {
        LivingEntity owner = getOwner();
        if (owner == null) {
            return super.getLightProbePosition(partialTick);
        }
        Vec3 anchor = anchor(owner, renderPosition(owner, partialTick), partialTick);
        return anchor.add(0.0, getEyeHeight(), 0.0); // light where the model sits, not the small entity
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        LivingEntity owner = getOwner();
        if (owner == null) {
            return super.getBoundingBoxForCulling().inflate(2.5);
        }
        // The caster's box, stretched back to its previous position and upward, plus the model's sprawl.
        return owner.getBoundingBox()
                .expandTowards(owner.xOld - owner.getX(), owner.yOld - owner.getY(), owner.zOld - owner.getZ())
                .expandTowards(0, 1.8, 0)
                .inflate(3.5);
    }

    @Override
    public void tick() {
        super.tick();
        LivingEntity owner = getOwner();
        // The isRemoved guard covers removal during super.tick(). The level check keeps the entity
        // from snapping to a caster in another dimension.
        if (!isRemoved() && owner != null && owner.level() == level()) {
            // Keep the entity on its anchor above the caster.
            setPos(anchor(owner, owner.position(), 1.0F));
        }
    }

    @Override
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int lerpSteps) {
        LivingEntity owner = getOwner();
        // While a caster resolves, clients replace server position updates with the local anchor,
        // so the entity does not jump off the interpolated caster.
        if (level().isClientSide && owner != null) {
            Vec3 anchor = anchor(owner, owner.position(), 1.0F);
            super.lerpTo(anchor.x, anchor.y, anchor.z, yaw, pitch, lerpSteps);
        } else {
            super.lerpTo(x, y, z, yaw, pitch, lerpSteps);
        }
    }
}
