package com.obbedor.entity;

import com.obbedor.dungeon.GuardianKind;
import com.obbedor.dungeon.GuardianLair;
import com.obbedor.dungeon.GuardianLairs;
import com.obbedor.dungeon.Guardians;
import com.obbedor.dungeon.RoomRestorer;
import com.obbedor.dungeon.RoomSnapshot;
import com.obbedor.item.GuardianRelicItem;
import com.obbedor.registry.ASEntities;
import com.obbedor.registry.ASParticles;
import com.obbedor.util.ASFx;
import com.aetherteam.aether.client.AetherSoundEvents;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A guardian's soul left in the lair of its dormant boss. It has no physics and drifts to a fixed home point.
 * <p>
 * Using the boss's relic on it hands the relic to {@link GuardianRelicItem}; using it empty-handed shows a hint.
 * Once its ritual begins, it rebuilds the room's walls, closes the treasure doorways and revives the boss.
 * It discards itself when the lair is gone or no longer dormant.
 */
public class GuardianSoul extends Entity {
    /// Synced guardian kind ordinal.
    private static final EntityDataAccessor<Byte> DATA_KIND =
            SynchedEntityData.defineId(GuardianSoul.class, EntityDataSerializers.BYTE);

    /// Home point the soul drifts to, synced so clients follow the same path.
    private static final EntityDataAccessor<Vector3f> DATA_HOME =
            SynchedEntityData.defineId(GuardianSoul.class, EntityDataSerializers.VECTOR3);

    /** Synced datum for ritual progress: -1 idle, otherwise ticks since the ritual began. */
    private static final EntityDataAccessor<Integer> DATA_RITUAL =
            SynchedEntityData.defineId(GuardianSoul.class, EntityDataSerializers.INT);

    /// Ticks the revival ritual takes to complete.
    public static final int RITUAL_LENGTH = 90;

    /// Ritual ticks over which the room's walls are restored.
    private static final int RESTORE_START = 12;

    private static final int RESTORE_END = 70;

    /// Ritual tick at which the treasure doorways are closed again.
    private static final int DOORWAY_TICK = 74;

    /// Drift speed toward the exact home point, blocks/tick.
    private static final double DRIFT_SPEED = 0.1;

    /**
     * Zero until the server constructor or a load sets it. The key is looked up in GuardianLairs
     * every server tick, and a soul whose key finds no lair discards itself.
     */
    private BlockPos lairKey = BlockPos.ZERO;

    // Rebuild ritual cursors - all recomputed lazily, never persisted.
    private @Nullable List<RoomSnapshot.Entry> plan;
    /**
     * Count of plan entries already replayed. It is also the index of the next entry to restore.
     */
    private int restored;

    public GuardianSoul(EntityType<? extends GuardianSoul> type, Level level) {
        super(type, level);
        // With no physics or gravity, the only movement is the setPos drift in tick().
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    public GuardianSoul(ServerLevel level, GuardianKind kind, GuardianLair lair) {
        this(ASEntities.GUARDIAN_SOUL.get(), level);
        // The kind is synced as its ordinal byte; kind() maps it back.
        this.entityData.set(DATA_KIND, (byte) kind.ordinal());
        this.entityData.set(DATA_HOME, lair.soulHome().toVector3f());
        this.lairKey = lair.key();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(DATA_KIND, (byte) 0);
        builder.define(DATA_HOME, new Vector3f());
        builder.define(DATA_RITUAL, -1);
    }

    public GuardianKind kind() {
        // The clamp turns an out-of-range synced byte into the nearest valid kind instead of
        // throwing.
        return GuardianKind.values()[Mth.clamp(this.entityData.get(DATA_KIND), 0, GuardianKind.values().length - 1)];
    }

    public Vec3 home() {
        return new Vec3(this.entityData.get(DATA_HOME));
    }

    public BlockPos lairKey() { return this.lairKey; }

    /** Ticks since the ritual began, or -1 when idle. */
    public int ritualTicks() { return this.entityData.get(DATA_RITUAL); }

    /** Whether the soul sits at its exact home point. */
    public boolean atHome() { return this.home().distanceToSqr(this.position()) < 0.01; }

    @Override
    public void tick() {
        super.tick();

        // Drift straight toward the home point, without physics.
        Vec3 toHome = this.home().subtract(this.position());
        // Movement stops within 0.01 blocks of home (1.0e-4 squared). When the remaining distance
        // is at most DRIFT_SPEED, the soul lands exactly on home instead of overshooting. This
        // runs on both sides, so clients move without position updates.
        if (toHome.lengthSqr() > 1.0e-4) {
            this.setPos(this.position().add(toHome.length() <= DRIFT_SPEED ? toHome : toHome.normalize().scale(DRIFT_SPEED)));
        }

        if (this.level().isClientSide) {
            this.clientEffects();
            return;
        }

        ServerLevel sl = (ServerLevel) this.level();
        Optional<GuardianLair> lair = GuardianLairs.get(sl).get(this.lairKey);
        // A ritual keeps running whether or not the lair is still dormant. Returning here skips
        // the discard check until the ritual ends or the lair disappears.
        if (this.ritualTicks() >= 0 && lair.isPresent()) {
            this.tickRitual(sl, lair.get());
            return;
        }
        // Checked every 40 ticks. A ritual whose lair has vanished also ends up here and discards.
        if (this.tickCount % 40 == 0 && (lair.isEmpty() || !lair.get().dormant())) {
            this.discard(); // the lair is gone or no longer dormant: nothing left to guard
        }
    }

    /**
     * Starts the revival ritual. Refused mid-ritual.
     *
     * @return whether the ritual began
     */
    public boolean beginRitual(Player caller) {
        if (this.ritualTicks() >= 0) return false;
        // The first tickRitual call raises this to 1.
        this.entityData.set(DATA_RITUAL, 0);
        // Clearing the plan makes tickRitual rebuild it from the lair as it is now.
        this.plan = null;
        this.restored = 0;
        this.playSound(SoundEvents.BEACON_ACTIVATE, 2.0F, 0.7F);
        this.playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 1.5F, 0.8F);
        ASFx.blastwave(this.level(), this.kind().color(), this.position().add(0.0, this.getBbHeight() * 0.5, 0.0), 3.0F);
        return true;
    }

    /**
     * One server tick of the ritual. The wall rebuild replays {@link RoomRestorer#wallsOutsideIn snapshot entries}
     * across {@link #RESTORE_START}..{@link #RESTORE_END}; the treasure doorways close at {@link #DOORWAY_TICK} and
     * the boss is revived at {@link #RITUAL_LENGTH}.
     */
    private void tickRitual(ServerLevel sl, GuardianLair lair) {
        // t is 1 on the first ritual tick. A saved tick resumes from its stored value.
        int t = this.ritualTicks() + 1;
        this.entityData.set(DATA_RITUAL, t);
        GuardianKind kind = this.kind();
        Vec3 core = this.position().add(0.0, this.getBbHeight() * 0.5, 0.0);

        // The plan is not saved. After a reload mid-ritual it is rebuilt with restored at 0, and
        // the catch-up loop replays from the first entry up to the current target.
        if (this.plan == null) {
            this.plan = RoomRestorer.wallsOutsideIn(lair);
            this.restored = 0;
        }

        // Wall rebuild - proportional catch-up, never behind the clock.
        if (t >= RESTORE_START && t <= RESTORE_END) {
            // Integer-division share of the plan for ticks 12..70 inclusive (59 ticks). With 590
            // entries, t=12 gives 10 and t=70 gives 590, so the whole plan is done at RESTORE_END.
            // An empty plan gives 0 and restores nothing.
            int target = this.plan.size() * (t - RESTORE_START + 1) / (RESTORE_END - RESTORE_START + 1);
            while (this.restored < target) {
                RoomSnapshot.Entry entry = this.plan.get(this.restored);
                // restore is always called. Only every seventh index that it reports true gets
                // dust.
                if (RoomRestorer.restore(sl, kind, entry) && this.restored % 7 == 0) {
                    Vec3 p = Vec3.atCenterOf(entry.pos());
                    sl.sendParticles(dust(kind), p.x, p.y, p.z, 2, 0.35, 0.35, 0.35, 0.0);
                }
                this.restored++;
            }
            if (t % 6 == 0) {
                // Pitch climbs with t, about 0.70 at t=12 up to 1.17 at t=66.
                this.playSound(SoundEvents.STONE_PLACE, 1.2F, 0.6F + t / (float) RESTORE_END * 0.6F);
            }
        }

        // Close the treasure doorways once the walls are up.
        if (t == DOORWAY_TICK) {
            // The return only skips the rest of this tick. t never equals DOORWAY_TICK again, so
            // the doorways stay open for the rest of this ritual, which still finishes at
            // RITUAL_LENGTH.
            if (Guardians.treasureChamberOccupied(sl, lair)) {
                // Someone is still in the treasure chamber: leave the doorways open.
                return;
            }
            for (RoomSnapshot.Entry entry : RoomRestorer.treasureDoorways(lair)) {
                if (RoomRestorer.restore(sl, kind, entry)) {
                    Vec3 p = Vec3.atCenterOf(entry.pos());
                    sl.sendParticles(ParticleTypes.END_ROD,
                            p.x, p.y, p.z, 4, 0.3, 0.3, 0.3, 0.02);
                }
            }
            this.playSound(SoundEvents.IRON_DOOR_CLOSE, 1.5F, 0.6F);
        }

        // Rising spiral of dust - the readable ritual aura.
        if (t % 3 == 0) {
            // The value 1.6 - t/90 falls from about 1.57 at t=3 to 0.6 at t=90.
            ASFx.helix(sl, dust(kind), lair.origin(), 1.6 - t / (double) RITUAL_LENGTH, 2.6, 10, 1.5);
        }

        // Checked with >= so a loaded tick already past the length still finishes.
        if (t >= RITUAL_LENGTH) {
            finishRitual(sl, lair, core);
        }
    }

    /** The climax: the boss is revived, announced to nearby players, and the soul is spent. */
    private void finishRitual(ServerLevel sl, GuardianLair lair, Vec3 core) {
        GuardianKind kind = this.kind();
        // With a null boss, the effects still play and the soul is still discarded; only the
        // announcement is skipped.
        Mob boss = Guardians.reviveBoss(sl, lair); // may be null

        sl.sendParticles(ParticleTypes.FLASH, core.x, core.y, core.z, 1, 0, 0, 0, 0);
        ASFx.burst(sl, accent(kind), core, 60, 0.8, 0.12);
        ASFx.blastwave(sl, kind.color(), core, 6.0F);
        ASFx.shake(sl, core, 16.0F, 20);
        sl.playSound(null, core.x, core.y, core.z, awakenSound(kind), SoundSource.HOSTILE, 2.5F, 0.9F);
        sl.playSound(null, core.x, core.y, core.z, SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 2.0F, 0.6F);

        if (boss != null) {
            Component msg = Component.translatable("message.aether_spellbooks.guardian.returned", boss.getDisplayName());
            // Every player within 4 blocks of the room is told.
            sl.getEntitiesOfClass(Player.class, lair.room().inflate(4.0)).forEach(p -> p.displayClientMessage(msg, false));
        }
        this.discard();
    }

    private static SoundEvent awakenSound(GuardianKind kind) {
        // This switch expression has no default and must cover every GuardianKind, so a new kind
        // needs a case here and in accent().
        return switch (kind) {
            case SLIDER -> AetherSoundEvents.ENTITY_SLIDER_AWAKEN.get();
            case VALKYRIE_QUEEN -> AetherSoundEvents.ENTITY_VALKYRIE_QUEEN_INTERACT.get();
            case SUN_SPIRIT -> AetherSoundEvents.ENTITY_SUN_SPIRIT_ACTIVATE.get();
        };
    }

    /** The kind's signature dust tint - rebuild motes and the body of the ritual aura. */
    public static ParticleOptions dust(GuardianKind kind) {
        return new DustParticleOptions(kind.color(), 1.4F);
    }

    /** The kind's accent particle. */
    public static ParticleOptions accent(GuardianKind kind) {
        return switch (kind) {
            case SLIDER -> ASParticles.SKY_SPARKLE.get();
            case VALKYRIE_QUEEN -> ASParticles.FEATHER.get();
            case SUN_SPIRIT -> ParticleHelper.EMBERS;
        };
    }

    private void clientEffects() {
        GuardianKind kind = this.kind();
        Vec3 core = this.position().add(0.0, this.getBbHeight() * 0.5, 0.0);

        int ritual = this.ritualTicks();
        if (ritual < 0) {
            // Resting: occasional motes around the soul.
            if (this.random.nextInt(3) == 0) {
                // Gaussian offset, roughly a quarter block around the core.
                Vec3 v = new Vec3(this.random.nextGaussian(), this.random.nextGaussian(), this.random.nextGaussian()).scale(0.22);
                // About one mote in four is the accent particle.
                this.level().addParticle(this.random.nextInt(4) == 0 ? accent(kind) : dust(kind),
                        core.x + v.x, core.y + v.y, core.z + v.z, 0.0, 0.02, 0.0);
            }
            return;
        }

        // Ritual: motes streaming inward toward the soul.
        for (int i = 0; i < 3; i++) {
            // Spawned 2.5 to 6 blocks out, between 0.75 below and 1.75 above the core.
            double radius = 2.5 + this.random.nextDouble() * 3.5;
            double angle = this.random.nextDouble() * Mth.TWO_PI;
            Vec3 from = core.add(Math.cos(angle) * radius, (this.random.nextDouble() - 0.3) * 2.5, Math.sin(angle) * radius);
            // Each mote moves 6% of its starting distance per tick toward the core.
            Vec3 drift = core.subtract(from).scale(0.06);
            this.level().addParticle(i == 0 ? accent(kind) : dust(kind), from.x, from.y, from.z, drift.x, drift.y, drift.z);
        }
        // End rods once the wall rebuild is over.
        if (ritual > RESTORE_END) {
            this.level().addParticle(ParticleTypes.END_ROD,
                    core.x, core.y, core.z, this.random.nextGaussian() * 0.08, this.random.nextDouble() * 0.12,
                    this.random.nextGaussian() * 0.08);
        }
    }

    @Override
    public @NotNull InteractionResult interact(@NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // A relic in either hand goes to GuardianRelicItem.offer on the server. Both sides report
        // success.
        if (held.getItem() instanceof GuardianRelicItem relic) {
            if (this.level() instanceof ServerLevel sl) {
                GuardianRelicItem.offer(sl, player, held, relic.kind(), this);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        // The hint is sent only from the server, only for the main hand, and only while idle.
        if (hand == InteractionHand.MAIN_HAND && !this.level().isClientSide && this.ritualTicks() < 0) {
            player.displayClientMessage(Component.translatable("message.aether_spellbooks.guardian.soul_hint",
                    this.kind().bossName(), this.kind().relic().getDescription()), true);
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    /**
     * Pickable so players can aim at it and interact, while the overrides below refuse attacks,
     * damage and pushing.
     */
    @Override
    public boolean isPickable() { return true; }

    @Override
    public boolean isAttackable() { return false; }

    @Override
    public boolean skipAttackInteraction(@NotNull Entity attacker) { return true; }

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) { return false; }

    @Override
    public boolean isPushable() { return false; }

    @Override
    protected @NotNull Component getTypeName() {
        return Component.translatable("entity.aether_spellbooks.guardian_soul." + this.kind().id());
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag tag) {
        // Kind is saved by id rather than ordinal, so reordering GuardianKind does not change
        // saved souls.
        this.entityData.set(DATA_KIND, (byte) GuardianKind.byId(tag.getString("Kind")).ordinal());
        this.entityData.set(DATA_HOME, new Vector3f(tag.getFloat("HomeX"), tag.getFloat("HomeY"), tag.getFloat("HomeZ")));
        // No Ritual tag loads as idle.
        this.entityData.set(DATA_RITUAL, tag.contains("Ritual") ? tag.getInt("Ritual") : -1);
        // No Lair tag gives BlockPos.ZERO, so the soul discards unless a lair is keyed there.
        this.lairKey = NbtUtils.readBlockPos(tag, "Lair").orElse(BlockPos.ZERO);
    }

    @Override
    protected void addAdditionalSaveData(@NotNull CompoundTag tag) {
        tag.putString("Kind", this.kind().id());
        Vector3f home = this.entityData.get(DATA_HOME);
        tag.putFloat("HomeX", home.x);
        tag.putFloat("HomeY", home.y);
        tag.putFloat("HomeZ", home.z);
        // The ritual tick is saved, but plan and restored are not.
        tag.putInt("Ritual", this.ritualTicks());
        tag.put("Lair", NbtUtils.writeBlockPos(this.lairKey));
    }
}
