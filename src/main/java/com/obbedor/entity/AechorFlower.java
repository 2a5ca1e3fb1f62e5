/*
 * Each server tick, the flower drops itself if its owner is gone; otherwise it searches for a
 * target every few ticks and starts a volley by storing the current game time. It then turns
 * toward the target, fires needles at fixed volley ages, and waits before searching again.
 * VOLLEY_START and EXPIRES are synced, so clients can compute volleyAge and fade for rendering
 * without the server-only target. isEnemy is shared with AechorNeedle, so needles can only hit
 * what the flower would aim at.
 */
package com.obbedor.entity;

import com.obbedor.registry.ASEntities;
import com.aetherteam.aether.client.AetherSoundEvents;
import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.entity.monster.AechorPlant;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.Comparator;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Aechor plant held above its owner that aims at nearby enemies and fires two-shot volleys of
 * {@link AechorNeedle}s. The overhead placement comes from {@link OverheadSpellEntity}; targeting
 * and firing run server-side only.
 */
public class AechorFlower extends OverheadSpellEntity
{
    /**
     * Blocks, used for the search box around the owner and as the squared-distance limit in
     * canAimAt.
     */
    public static final int RANGE = 7;
    public static final int FIRST_SHOT = 9;
    public static final int SECOND_SHOT = 19;
    public static final int RECOVER = 26;
    /**
     * After the second shot at age 19, the next search is put 42 - 19 = 23 ticks later, so volley
     * starts are at least 42 ticks apart.
     */
    private static final int VOLLEY_INTERVAL = 42;

    /**
     * Game time at which the current volley began, or -1 when no volley is running.
     */
    private static final EntityDataAccessor<Long> VOLLEY_START = SynchedEntityData.defineId(AechorFlower.class, EntityDataSerializers.LONG);
    private static final DustParticleOptions POLLEN = new DustParticleOptions(new Vector3f(0.64F, 0.95F, 0.54F), 0.62F);
    /**
     * Absolute game time of expiry, so clients can work out the fade without the lifetime counter.
     */
    private static final EntityDataAccessor<Long> EXPIRES = SynchedEntityData.defineId(AechorFlower.class, EntityDataSerializers.LONG);

    /**
     * The first target search waits until the flower is 7 ticks old.
     */
    private int nextSearch = 7;
    /**
     * Server-side only; it is neither synced nor saved, so clients see only VOLLEY_START.
     */
    private LivingEntity target;
    private AechorPlant animationSource;

    public AechorFlower(EntityType<? extends AechorFlower> type, Level level)
    {
        super(type, level);
    }

    public AechorFlower(Level level, LivingEntity owner)
    {
        this(ASEntities.AECHOR_FLOWER.get(), level);
        this.setOwner(owner);
        this.setYRot(owner.getYRot());
        this.setXRot(18.0F);
    }

    /** Lazily created Aechor plant used as the carrier for its model animations. */
    public AechorPlant animationSource()
    {
        if (this.animationSource == null)
        {
            this.animationSource = new AechorPlant(AetherEntityTypes.AECHOR_PLANT.get(), this.level());
        }
        return this.animationSource;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(VOLLEY_START, -1L);
        builder.define(EXPIRES, 0L);
    }

    @Override
    public void setLifetime(int lifetime)
    {
        super.setLifetime(lifetime);
        // Example: at game time 1000 with a lifetime of 100, EXPIRES becomes 1100.
        this.entityData.set(EXPIRES, this.level().getGameTime() + lifetime);
    }

    /** Fades from 1 to 0 over the last 7 ticks before expiry. */
    public float fade(float partial)
    {
        // With EXPIRES at 1100, game time 1096 and partial 0, this gives (1100 - 1096) / 7 ≈ 0.57.
        // Any time 7 or more ticks before expiry clamps to 1.
        return Mth.clamp((this.entityData.get(EXPIRES) - this.level().getGameTime() - partial) / 7.0F, 0.0F, 1.0F);
    }

    public float volleyAge(float partial)
    {
        long start = this.entityData.get(VOLLEY_START);
        // Returns ticks since the volley began plus the partial tick, or -1 when no volley is
        // running.
        return start < 0 ? -1.0F : (float) (this.level().getGameTime() - start + partial);
    }

    @Override
    protected Vec3 anchor(LivingEntity owner, Vec3 feet, float partialTick)
    {
        Vec3 eye = feet.add(0.0D, owner.getEyeHeight(), 0.0D);
        // Uses the previous tick plus partialTick so the bob stays smooth between ticks.
        double time = this.level().getGameTime() - 1 + partialTick;
        // Sits 0.83 above the owner's head and bobs ±0.07. Its sine period is 2π / 0.15 ≈ 42
        // ticks.
        Vec3 desired = feet.add(0.0D, owner.getBbHeight() + 0.83D + 0.07D * Math.sin(time * 0.15D), 0.0D);
        BlockHitResult hit = this.level().clip(new ClipContext(eye, desired.add(0.0D, 0.25D, 0.0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
        // The ray from the eyes reaches 0.25 past the desired point. On a hit, the flower sits
        // 0.25 below the hit so it stays clear of low ceilings.
        return hit.getType() == HitResult.Type.MISS ? desired : hit.getLocation().subtract(0.0D, 0.25D, 0.0D);
    }

    static boolean isEnemy(LivingEntity owner, LivingEntity target)
    {
        // Rules out self, dead or spectating entities, allies in either direction, and pairs that
        // Iron's friendly-fire check protects.
        if (target == owner || !target.isAlive() || target.isSpectator()
                || owner.isAlliedTo(target) || target.isAlliedTo(owner) || DamageSources.isFriendlyFireBetween(owner, target))
        {
            return false;
        }
        // A mob owner fights only its own current target.
        if (owner instanceof Mob mob)
        {
            return target == mob.getTarget();
        }
        // Any other owner fights hostile entities, mobs targeting it, and whatever it last hurt or
        // was hurt by.
        return target instanceof Enemy || target instanceof Mob mob && mob.getTarget() == owner
                || target == owner.getLastHurtMob() || target == owner.getLastHurtByMob();
    }

    @Override
    public void tick()
    {
        super.tick();
        if (!(this.level() instanceof ServerLevel level) || this.isRemoved())
        {
            return;
        }
        LivingEntity owner = this.getOwner();
        // The flower is discarded if its owner is gone, dead or in another level.
        if (owner == null || !owner.isAlive() || owner.level() != level)
        {
            this.discard();
            return;
        }

        if (this.target == null)
        {
            // While idle, the pitch eases back to 18 degrees at up to 6 degrees per tick.
            this.setXRot(Mth.approach(this.getXRot(), 18.0F, 6.0F));
            if (this.tickCount < this.nextSearch)
            {
                return;
            }
            // Searches run every 4 ticks while no target is held.
            this.nextSearch = this.tickCount + 4;
            this.target = this.findTarget(level, owner);
            if (this.target == null)
            {
                return;
            }
            // Starting at the current game time makes the volley age 0 on this same tick.
            this.entityData.set(VOLLEY_START, level.getGameTime());
            this.playSound(SoundEvents.SPORE_BLOSSOM_PLACE, 0.55F, 1.45F);
        }

        int age = (int) this.volleyAge(0.0F);
        // Line of sight and range are rechecked each tick. Losing the target cancels the volley,
        // even between shots, and the 42-tick interval is not applied.
        if (!this.canAimAt(level, owner, this.target))
        {
            this.target = null;
            this.entityData.set(VOLLEY_START, -1L);
            return;
        }
        // Aims during ages 0–6 and 10–16 only. Rotation freezes from 7 to 9 and from 17 on, so
        // each shot uses the pose reached before it.
        if (age < 7 || (age > FIRST_SHOT && age < FIRST_SHOT + 8))
        {
            Vec3 to = this.target.getBoundingBox().getCenter().subtract(this.position());
            float yaw = (float) (-Mth.atan2(to.x, to.z) * Mth.RAD_TO_DEG);
            // Pitch is the angle from straight up: 0 points up and 90 is level. fireNeedle
            // converts it back by subtracting 90.
            float pitch = (float) (Mth.atan2(to.horizontalDistance(), to.y) * Mth.RAD_TO_DEG);
            this.setYRot(Mth.approachDegrees(this.getYRot(), yaw, 33.0F));
            this.setXRot(Mth.approach(this.getXRot(), pitch, 24.0F));
        }
        if (age == FIRST_SHOT || age == SECOND_SHOT)
        {
            this.fireNeedle(level, owner, age == SECOND_SHOT);
        }
        // Ending the volley at the second shot lets the next search wait out the rest of
        // VOLLEY_INTERVAL.
        if (age >= SECOND_SHOT)
        {
            this.target = null;
            this.nextSearch = this.tickCount + VOLLEY_INTERVAL - SECOND_SHOT;
        }
    }

    private LivingEntity findTarget(ServerLevel level, LivingEntity owner)
    {
        LivingEntity lastHurt = owner.getLastHurtMob();
        // Prefers the mob the owner hurt within the last 60 of its ticks, if it can still be aimed
        // at.
        if (lastHurt != null && owner.tickCount - owner.getLastHurtMobTimestamp() < 60 && this.canAimAt(level, owner, lastHurt))
        {
            return lastHurt;
        }
        // Otherwise picks the aimable living entity nearest the owner inside a box grown by RANGE,
        // or null if none qualifies.
        return level.getEntitiesOfClass(LivingEntity.class, owner.getBoundingBox().inflate(RANGE), target -> this.canAimAt(level, owner, target))
                .stream().min(Comparator.comparingDouble(owner::distanceToSqr)).orElse(null);
    }

    private boolean canAimAt(ServerLevel level, LivingEntity owner, LivingEntity enemy)
    {
        // Distance is measured from the owner, but line of sight runs from the flower to the
        // target's box center. Only block colliders block it; fluids are ignored.
        return enemy.level() == level && owner.distanceToSqr(enemy) <= RANGE * RANGE && isEnemy(owner, enemy)
                && level.clip(new ClipContext(this.position(), enemy.getBoundingBox().getCenter(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    private void fireNeedle(ServerLevel level, LivingEntity owner, boolean second)
    {
        // Subtracting 90 turns the from-vertical pitch into Minecraft pitch. For example, an XRot
        // of 90 gives pitch 0, a level shot.
        Vec3 direction = Vec3.directionFromRotation(this.getXRot() - 90.0F, this.getYRot());
        Vec3 muzzle = this.position().add(direction.scale(0.32D));
        // If a block lies within the 0.32 muzzle offset, that shot is skipped but the volley
        // carries on.
        if (level.clip(new ClipContext(this.position(), muzzle, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() != HitResult.Type.MISS)
        {
            return;
        }

        AechorNeedle needle = new AechorNeedle(ASEntities.AECHOR_NEEDLE.get(), level);
        needle.setOwner(owner);
        needle.setBaseDamage(this.damage);
        needle.setPos(muzzle);
        // Speed is 1.35 with zero inaccuracy, so the needle flies exactly along the flower's
        // facing.
        needle.shoot(direction.x, direction.y, direction.z, 1.35F, 0.0F);
        level.addFreshEntity(needle);
        level.sendParticles(POLLEN, muzzle.x, muzzle.y, muzzle.z, 6, 0.08D, 0.08D, 0.08D, 0.04D);
        // The second shot plays at a higher pitch than the first.
        this.playSound(AetherSoundEvents.ENTITY_AECHOR_PLANT_SHOOT.get(), 0.7F, second ? 1.34F : 1.05F);
    }

    @Override
    protected void onExpire()
    {
        // Spore particles mark the expiry and are only sent from the server.
        if (this.level() instanceof ServerLevel level)
        {
            level.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, this.getX(), this.getY(), this.getZ(), 8, 0.25D, 0.15D, 0.25D, 0.04D);
        }
    }
}
