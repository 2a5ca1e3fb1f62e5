package com.obbedor.entity;

import com.obbedor.registry.ASEntities;
import com.obbedor.registry.ASSpells;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * One growing line of the Thorn Spikes spell: an entity that steps along its bearing every couple of ticks for a
 * length fixed at cast time. Each step needs a clear way and a floor within about a block below; otherwise growth
 * stops. Targets at each step are damaged and slowed. The growth profile rides a synced tag as fixed-point heights,
 * so tracking clients render the same line.
 */
public class ThornTrail extends OwnedSpellEntity {
    /** Ticks per growth step. */
    public static final int STEP_TICKS = 2;

    /** Ticks the trail lingers after it stops growing. */
    public static final int WITHER_TICKS = 18;

    /**
     * A tag holding "start" (game time of the first step) and "heights" (fixed-point step
     * heights).
     */
    private static final EntityDataAccessor<CompoundTag> GROWTH =
            SynchedEntityData.defineId(ThornTrail.class, EntityDataSerializers.COMPOUND_TAG);

    /** Trails of one cast share the hit set, so a target is never struck twice. */
    private Set<UUID> hit;

    /**
     * Set only in grow(). A trail built any other way has remaining 0 and never reaches advance(),
     * so step, previous and hit go unread.
     */
    private int remaining;
    private Vec3 step;
    private Vec3 previous;

    public ThornTrail(EntityType<? extends ThornTrail> type, Level level) {
        super(type, level);
    }

    /** Spawns one trail from the caster along the bearing, growing up to the given number of steps and sharing the hit set. */
    public static void grow(ServerLevel level, LivingEntity caster, float yaw, int length, float sweep, Set<UUID> hit) {
        ThornTrail trail = new ThornTrail(ASEntities.THORN_TRAIL.get(), level);
        trail.setOwner(caster);
        trail.setPos(caster.position());
        trail.setYRot(yaw);
        trail.step = Vec3.directionFromRotation(0, yaw);
        trail.previous = caster.position();
        trail.remaining = length;
        trail.damage = sweep;
        trail.hit = hit;
        // Example: length 8 gives 8 * 2 + 18 = 34 ticks.
        trail.lifetime = length * STEP_TICKS + WITHER_TICKS;
        // The first step runs before spawning. A trail whose first step fails is never added to
        // the level.
        if (trail.advance(level, caster)) {
            level.addFreshEntity(trail);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(GROWTH, new CompoundTag());
    }

    /** @return the height of each grown step relative to the entity, in 1/256 blocks */
    public int[] profile() {
        // A missing key gives an empty array, so an ungrown trail has no steps.
        return entityData.get(GROWTH).getIntArray("heights");
    }

    /** @return ticks since the first step grew, plus the partial tick */
    public float growthAge(float partialTick) {
        return level().getGameTime() - entityData.get(GROWTH).getLong("start") + partialTick;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // Example: 6 steps give a reach of 8 blocks sideways and 9 upward.
        int reach = profile().length + 2; // grows with the number of steps
        return getBoundingBox().inflate(reach, reach + 1, reach);
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel sl) || this.isRemoved()) {
            return;
        }
        if (this.remaining <= 0) {
            return; // done growing: the lifetime removes it
        }
        if (this.tickCount % STEP_TICKS != 0) {
            return;
        }
        LivingEntity owner = getOwner();
        // Stopping lets the trail wither WITHER_TICKS from now instead of waiting out the lifetime
        // set at cast.
        if (owner == null || owner.level() != sl || !owner.isAlive() || !advance(sl, owner)) {
            this.remaining = 0; // dissolve in its own time
            this.lifetime = this.tickCount + WITHER_TICKS;
        }
    }

    /** One growth step. Returns false when the trail should stop here: unloaded chunk, a wall in the way, or no floor. */
    private boolean advance(ServerLevel sl, LivingEntity caster) {
        // step has zero pitch and unit length, so each step moves one block horizontally.
        Vec3 next = this.previous.add(this.step);
        if (!sl.hasChunkAt(BlockPos.containing(next))) {
            return false;
        }
        // Wall check: the way must be clear a block above the ground.
        Vec3 bodyHeight = new Vec3(0, 1.01, 0);
        if (clip(sl, this.previous.add(bodyHeight), next.add(bodyHeight)).getType() != HitResult.Type.MISS) {
            return false;
        }
        // Support check: look down from that height for an upward-facing surface within about a block.
        BlockHitResult ground = clip(sl, next.add(bodyHeight), next.add(0, -1.05, 0));
        // A ray that starts inside a block, or a hit on any face other than the top, counts as no
        // floor.
        if (ground.getType() == HitResult.Type.MISS || ground.isInside() || ground.getDirection() != Direction.UP) {
            return false;
        }
        Vec3 base = ground.getLocation();

        // Record the step's height in a fresh tag so the change is synced.
        CompoundTag growth = entityData.get(GROWTH);
        int[] old = profile();
        int[] heights = Arrays.copyOf(old, old.length + 1);
        // Heights are relative to the entity, whose position stays at the cast point. A floor half
        // a block higher stores 128; one a block lower stores -256.
        heights[old.length] = (int) Math.round((base.y - this.getY()) * 256.0);
        CompoundTag tag = new CompoundTag();
        // Only the first step sets the start time; later steps carry it over.
        tag.putLong("start", old.length == 0 ? sl.getGameTime() : growth.getLong("start"));
        tag.putIntArray("heights", heights);
        entityData.set(GROWTH, tag);
        this.previous = base;
        this.remaining--;

        // Block particles, a periodic sound, and a strike at targets on the step.
        sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, sl.getBlockState(ground.getBlockPos())),
                base.x, base.y + 0.12, base.z, 5, 0.19, 0.1, 0.19, 0.13);
        // Fires at old.length 1, 5, 9 and so on. Pitch rises 0.035 per step, 0.915 at 1 and 1.055
        // at 5.
        if (old.length % 4 == 1) { // a sound every fourth step
            sl.playSound(null, base.x, base.y, base.z, SoundEvents.ROOTED_DIRT_BREAK,
                    SoundSource.PLAYERS, 0.4F, 0.88F + old.length * 0.035F);
        }
        // A 1.1-block-wide, 1.3-block-tall box on the step.
        AABB jab = new AABB(base.x - 0.55, base.y, base.z - 0.55, base.x + 0.55, base.y + 1.3, base.z + 0.55);
        for (LivingEntity target : sl.getEntitiesOfClass(LivingEntity.class, jab, this::canAffect)) {
            if (this.hit.contains(target.getUUID()) || DamageSources.isFriendlyFireBetween(caster, target)) {
                continue;
            }
            if (clip(sl, base.add(0, 0.65, 0), target.getBoundingBox().getCenter()).getType() != HitResult.Type.MISS) {
                continue; // a wall between the step and the target
            }
            // The target is marked before damage, so one that takes no damage is not struck again
            // by any trail of this cast.
            this.hit.add(target.getUUID());
            if (DamageSources.applyDamage(target, this.damage,
                    ASSpells.THORN_SPIKES.get().getDamageSource(this, caster))) {
                // Slowness amplifier 1 for 30 ticks, applied only when damage landed.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 1), caster);
                sl.playSound(null, base.x, base.y, base.z, SoundEvents.SWEET_BERRY_BUSH_BREAK,
                        SoundSource.PLAYERS, 0.7F, 0.85F);
            }
        }
        return true;
    }

    private BlockHitResult clip(Level level, Vec3 from, Vec3 to) {
        // Only collision shapes block the ray; fluids are ignored.
        return level.clip(new ClipContext(from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
    }
}
