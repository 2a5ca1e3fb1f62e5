package com.obbedor.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Base for spell entities cast by a living owner: the owner is kept by UUID so it survives saving, the spell's damage
 * rides along, and the entity expires on the server once its lifetime in ticks runs out.
 */
public abstract class OwnedSpellEntity extends Entity {
    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity cachedOwner;
    protected float damage;
    protected int lifetime;

    protected OwnedSpellEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    public @Nullable LivingEntity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.isRemoved()) {
            return this.cachedOwner;
        }
        // A removed or not yet resolved owner is looked up again by UUID, e.g. after loading.
        if (this.ownerId != null && level() instanceof ServerLevel sl && sl.getEntity(this.ownerId) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        return null;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    /** Called on the server when the lifetime runs out, just before the entity discards itself. */
    protected void onExpire() {
    }

    /** Living targets the spell may strike: alive, not spectating, neither the owner nor allied with it. */
    protected boolean canAffect(LivingEntity target) {
        LivingEntity owner = getOwner();
        return target.isAlive() && !target.isSpectator() && target != owner
                && (owner == null || !owner.isAlliedTo(target));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server knows the lifetime; clients follow the removal.
        if (!level().isClientSide && !isRemoved() && this.tickCount >= this.lifetime) {
            onExpire();
            discard();
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.ownerId = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        this.cachedOwner = null;
        this.damage = tag.getFloat("Damage");
        // The game does not save tickCount, so the ticks that were left count from the load.
        setLifetime(tag.getInt("Lifetime"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerId != null) {
            tag.putUUID("Owner", this.ownerId);
        }
        tag.putFloat("Damage", this.damage);
        tag.putInt("Lifetime", this.lifetime - this.tickCount);
    }
}
