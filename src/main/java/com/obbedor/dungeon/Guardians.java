package com.obbedor.dungeon;

import com.obbedor.ObbeDor;
import com.obbedor.config.ASConfig;
import com.obbedor.entity.GuardianSoul;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.aether.entity.monster.dungeon.boss.ValkyrieQueen;
import com.aetherteam.nitrogen.entity.BossMob;
import com.aetherteam.nitrogen.entity.BossRoomTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The lair lifecycle: remembering lairs when fights begin, handling the guardian's death (vaults,
 * a dormant soul), per-participant key rewards, the relic ritual and the boss's revival.
 */
public final class Guardians {
    /** Persisted UUID list of players who have fought this boss while it lived. */
    private static final String PARTICIPANTS = "aether_spellbooks:fight_participants";
    /** Marks that death was already processed. */
    private static final String DEATH_HANDLED = "aether_spellbooks:death_handled";
    /** The room's vault chest position, stamped at death. */
    private static final String VAULT = "aether_spellbooks:vault";
    /** Marks a boss revived from its lair. */
    private static final String REVIVED = "aether_spellbooks:revived";

    private Guardians() {}

    public static @Nullable BossRoomTracker<?> tracker(Mob boss) {
        // Only BossMob bosses have a room tracker. Every other mob gets null, and callers then do
        // nothing.
        return boss instanceof BossMob<?> bossMob ? bossMob.getDungeon() : null;
    }

    // ================================================================ fight tracking

    /**
     * A player touched the guardian's room. The lair is remembered and the player joins the
     * fight's participant set.
     */
    public static void onPlayerEntered(ServerLevel level, Mob boss, ServerPlayer player) {
        GuardianKind kind = GuardianKind.of(boss).orElse(null);
        BossRoomTracker<?> tracker = tracker(boss);
        // Spectators neither cause the lair to be remembered nor join the participants.
        if (kind == null || tracker == null || player.isSpectator()) {
            return;
        }
        rememberLair(level, boss, kind, tracker);

        // When the key is absent, the returned list is not yet attached to the persistent data,
        // which is why it is put back after adding.
        ListTag participants = boss.getPersistentData().getList(PARTICIPANTS, Tag.TAG_INT_ARRAY);
        // Each UUID is stored at most once.
        if (participants.stream().noneMatch(tag -> NbtUtils.loadUUID(tag).equals(player.getUUID()))) {
            participants.add(NbtUtils.createUUID(player.getUUID()));
            boss.getPersistentData().put(PARTICIPANTS, participants);
        }
    }

    /** The fight actually started - remember the lair. */
    public static void onFightStarted(ServerLevel level, Mob boss) {
        GuardianKind kind = GuardianKind.of(boss).orElse(null);
        BossRoomTracker<?> tracker = tracker(boss);
        if (kind == null || tracker == null) {
            return;
        }
        rememberLair(level, boss, kind, tracker);
    }

    public static void onFightStopped(Mob boss) {
        // Clearing the list means players from an abandoned fight are not rewarded for a later
        // kill.
        boss.getPersistentData().remove(PARTICIPANTS);
    }

    private static void rememberLair(ServerLevel level, Mob boss, GuardianKind kind, BossRoomTracker<?> tracker) {
        GuardianLairs lairs = GuardianLairs.get(level);
        // The first capture is kept. Later entries and fight starts never overwrite it.
        if (lairs.get(GuardianLair.keyOf(tracker.originCoordinates())).isPresent()) {
            return;
        }
        // The Queen's own dungeon bounds, read from its saved data, take precedence over the
        // tracker's room bounds.
        AABB temple = queenBounds(boss);
        // The snapshot covers the temple when the Queen has one, but the lair still stores the
        // tracker's room as its room, with the temple kept separately.
        RoomSnapshot snapshot = RoomSnapshot.capture(level, temple != null ? temple : tracker.roomBounds(), kind.conversions());
        // capture returns null when an axis spans more than 1023 blocks. An empty snapshot has
        // nothing to restore, so no lair is recorded in either case.
        if (snapshot == null || snapshot.size() == 0) {
            return;
        }
        lairs.put(new GuardianLair(kind, tracker.originCoordinates(), tracker.roomBounds(), snapshot, temple));
        ObbeDor.LOGGER.debug("Remembered the {} lair at {} ({} sealed blocks)",
                kind.id(), tracker.originCoordinates(), snapshot.size());
    }

    private static @Nullable AABB queenBounds(Mob boss) {
        if (!(boss instanceof ValkyrieQueen)) {
            return null;
        }
        // The bounds are read from the entity's saved NBT. If DungeonBoundsMinX is absent, the
        // Queen has no bounds and null is returned.
        CompoundTag tag = boss.saveWithoutId(new CompoundTag());
        return tag.contains("DungeonBoundsMinX")
                ? new AABB(
                        tag.getDouble("DungeonBoundsMinX"), tag.getDouble("DungeonBoundsMinY"), tag.getDouble("DungeonBoundsMinZ"),
                        tag.getDouble("DungeonBoundsMaxX"), tag.getDouble("DungeonBoundsMaxY"), tag.getDouble("DungeonBoundsMaxZ"))
                : null;
    }

    // ================================================================ death handling

    /**
     * The guardian just died. Its room's vaults are converted or located first; then, if revival is
     * enabled and the lair is remembered for this guardian, the lair is marked defeated and a
     * dormant soul is left where the boss fell.
     */
    public static void onDeath(ServerLevel level, Mob boss) {
        GuardianKind kind = GuardianKind.of(boss).orElse(null);
        BossRoomTracker<?> tracker = tracker(boss);
        // The flag is set before any work, so a repeated death report returns here and vaults are
        // not processed twice.
        if (kind == null || tracker == null || boss.getPersistentData().getBoolean(DEATH_HANDLED)) {
            return;
        }
        boss.getPersistentData().putBoolean(DEATH_HANDLED, true);

        // Only the first vault position is kept on the boss and on the lair.
        List<BlockPos> vaults = ASConfig.treasureVaults()
                ? DungeonVaults.convertTreasureChests(level, tracker.roomBounds())
                : DungeonVaults.findVaults(level, tracker.roomBounds());
        if (!vaults.isEmpty()) {
            // The VAULT entry also gates onDrops: with no vault recorded, the corpse's keys stay
            // as dropped.
            boss.getPersistentData().putLong(VAULT, vaults.get(0).asLong());
        }

        Optional<GuardianLair> lair = GuardianLairs.get(level).get(GuardianLair.keyOf(tracker.originCoordinates()));
        // Vault handling above still runs when revival is off, the lair is unknown, or the lair
        // belongs to another guardian kind.
        if (!ASConfig.guardianRevival() || lair.isEmpty() || lair.get().kind() != kind) {
            return;
        }

        Component name = boss instanceof BossMob<?> bossMob ? bossMob.getBossName() : null;
        GuardianLairs.get(level).markDefeated(lair.get(), name, vaults.isEmpty() ? null : vaults.get(0));

        GuardianSoul soul = new GuardianSoul(level, kind, lair.get());
        // The soul is lowered by half its own height so its centre matches the boss's centre. For
        // example, boss centre y 70 and soul height 1.0 place the soul at y 69.5.
        soul.moveTo(boss.getBoundingBox().getCenter().subtract(0, soul.getBbHeight() * 0.5, 0));
        level.addFreshEntity(soul);
    }

    /**
     * Key rewards for a handled guardian death: keys on the corpse are removed and every
     * participant is awarded one key of the guardian's tier instead.
     */
    public static void onDrops(ServerLevel level, Mob boss, DamageSource source, Collection<ItemEntity> drops) {
        GuardianKind kind = GuardianKind.of(boss).orElse(null);
        // Without a handled death, the config option, and a recorded vault, the normal drops
        // stand.
        if (kind == null || !boss.getPersistentData().getBoolean(DEATH_HANDLED)
                || !ASConfig.keyPerParticipant() || !boss.getPersistentData().contains(VAULT)) {
            return;
        }
        Set<UUID> participants = participants(level, boss);
        // With no participants, the corpse's keys are kept.
        if (participants.isEmpty()) {
            return;
        }

        // Void any key on the corpse - one new key per participant replaces it.
        drops.removeIf(item -> item.getItem().is(kind.tier().key()));

        // Every participant is awarded first, online or not. Delivery below then applies only to
        // players who are online.
        DungeonKeyRewards rewards = DungeonKeyRewards.get(level);
        participants.forEach(id -> rewards.award(id, new ItemStack(kind.tier().key())));

        // Deliver immediately to online participants in any dimension; tell them if keys are still pending.
        for (ServerLevel dimension : level.getServer().getAllLevels()) {
            for (ServerPlayer player : dimension.players()) {
                if (participants.contains(player.getUUID())) {
                    rewards.deliver(player);
                    if (rewards.hasPending(player.getUUID())) {
                        player.displayClientMessage(Component.translatable("message.aether_spellbooks.guardian.keys_pending"), true);
                    }
                }
            }
        }
    }

    /**
     * Everyone who may collect this kill: the persisted participant list plus the tracker's dungeon
     * players, minus players who are currently spectating.
     */
    private static Set<UUID> participants(ServerLevel level, Mob boss) {
        Set<UUID> ids = new LinkedHashSet<>();
        // Spectators anywhere on the server are removed even if they fought. Offline participants
        // stay, since they appear in no player list.
        boss.getPersistentData().getList(PARTICIPANTS, Tag.TAG_INT_ARRAY).forEach(tag -> ids.add(NbtUtils.loadUUID(tag)));
        BossRoomTracker<?> tracker = tracker(boss);
        for (ServerLevel dimension : level.getServer().getAllLevels()) {
            for (ServerPlayer player : dimension.players()) {
                if (player.isSpectator()) {
                    ids.remove(player.getUUID());
                } else if (tracker != null && tracker.dungeonPlayers().contains(player.getUUID())) {
                    ids.add(player.getUUID());
                }
            }
        }
        return ids;
    }

    // ================================================================ the relic ritual

    /** The outcome of a relic offering. */
    public enum OfferResult {
        /** The ritual began. */
        STARTED,
        DISABLED,
        NO_LAIR,
        WRONG_GUARDIAN,
        ALREADY_AWAKE,
        CHAMBER_OCCUPIED,
        BUSY;

        /**
         * Only STARTED counts as success. Every other result is a refusal with its own message in
         * offerMessage.
         */
        public boolean success() {
            return this == STARTED;
        }
    }

    /**
     * Offer a class relic to a dormant guardian lair, starting the soul's revival ritual.
     *
     * @param clicked the soul that was activated, when triggered from one (its lair is used)
     */
    public static OfferResult offerRelic(ServerLevel level, Player player, GuardianKind kind, @Nullable GuardianSoul clicked) {
        if (!ASConfig.guardianRevival()) {
            return OfferResult.DISABLED;
        }
        GuardianLairs lairs = GuardianLairs.get(level);
        // A clicked soul selects its lair by key wherever the player stands. Otherwise the lair
        // whose room contains the player is used.
        Optional<GuardianLair> found = clicked != null
                ? lairs.get(clicked.lairKey())
                : lairs.containing(player.position());
        if (found.isEmpty() || !found.get().dormant()) {
            // A lair that is not dormant reports ALREADY_AWAKE.
            return found.isEmpty() ? OfferResult.NO_LAIR : OfferResult.ALREADY_AWAKE;
        }
        GuardianLair lair = found.get();
        if (lair.kind() != kind) {
            return OfferResult.WRONG_GUARDIAN;
        }
        // The result is also ALREADY_AWAKE when a living mob of the guardian's type is in the
        // room, even if the lair is still marked dormant.
        if (!level.getEntitiesOfClass(Mob.class, lair.room(), mob -> mob.isAlive() && mob.getType() == kind.entityType()).isEmpty()) {
            return OfferResult.ALREADY_AWAKE;
        }
        if (treasureChamberOccupied(level, lair)) {
            return OfferResult.CHAMBER_OCCUPIED;
        }
        // Without a clicked soul, an existing soul for the lair is looked up first.
        GuardianSoul soul = clicked != null ? clicked : soulOf(level, lair);
        if (soul == null) {
            // No soul found for this lair - create one at its home.
            soul = new GuardianSoul(level, kind, lair);
            soul.moveTo(lair.soulHome());
            level.addFreshEntity(soul);
        }
        // BUSY means the soul declined to begin the ritual.
        return soul.beginRitual(player) ? OfferResult.STARTED : OfferResult.BUSY;
    }

    private static @Nullable GuardianSoul soulOf(ServerLevel level, GuardianLair lair) {
        // The search box is grown by 8 blocks so a soul just outside the room is still found. The
        // first match wins.
        return level.getEntitiesOfClass(GuardianSoul.class, lair.room().inflate(8.0),
                soul -> soul.lairKey().equals(lair.key())).stream().findFirst().orElse(null);
    }

    public static Component offerMessage(OfferResult result, GuardianKind kind) {
        return switch (result) {
            case STARTED -> Component.translatable("message.aether_spellbooks.guardian.called",
                    kind.bossName()).withStyle(ChatFormatting.GOLD);
            case DISABLED -> Component.translatable("message.aether_spellbooks.guardian.disabled")
                    .withStyle(ChatFormatting.GRAY);
            case NO_LAIR -> Component.translatable("message.aether_spellbooks.guardian.no_lair")
                    .withStyle(ChatFormatting.GRAY);
            case WRONG_GUARDIAN -> Component.translatable("message.aether_spellbooks.guardian.wrong_relic",
                    kind.bossName()).withStyle(ChatFormatting.GRAY);
            case ALREADY_AWAKE -> Component.translatable("message.aether_spellbooks.guardian.awake")
                    .withStyle(ChatFormatting.GRAY);
            case CHAMBER_OCCUPIED -> Component.translatable("message.aether_spellbooks.guardian.chamber_occupied")
                    .withStyle(ChatFormatting.RED);
            case BUSY -> Component.translatable("message.aether_spellbooks.guardian.busy")
                    .withStyle(ChatFormatting.GRAY);
        };
    }

    // ================================================================ treasure chambers

    /**
     * Whether any non-spectator player stands inside the lair's treasure chamber.
     */
    public static boolean treasureChamberOccupied(ServerLevel level, GuardianLair lair) {
        AABB chamber = treasureChamber(level, lair);
        // Spectators do not make the chamber occupied.
        return chamber != null && !level.getEntitiesOfClass(Player.class, chamber, player -> !player.isSpectator()).isEmpty();
    }

    /**
     * A lair's treasure chamber: the box around its treasure doorways, stretched to the guarded
     * chest when one is known, otherwise inflated by two blocks. {@code null} when the lair has no
     * treasure doorways.
     */
    public static @Nullable AABB treasureChamber(ServerLevel level, GuardianLair lair) {
        // Bound the doorways first, then extend toward the guarded chest if there is one.
        AABB doors = null;
        for (RoomSnapshot.Entry entry : lair.snapshot().entries()) {
            if (RoomRestorer.isTreasureDoorway(entry.state())) {
                // Each doorway becomes a one-block box, and minmax grows the running box to
                // enclose it.
                doors = doors == null ? new AABB(entry.pos()) : doors.minmax(new AABB(entry.pos()));
            }
        }
        if (doors == null) {
            return null;
        }
        // The vault stamped at death is preferred. Only when there is none is the room searched
        // for a treasure chest.
        BlockPos guarded = lair.vault() != null ? lair.vault() : DungeonVaults.treasureChestIn(level, lair.room());
        // For example, doorways spanning x 10 to 13 with a chest at x 16 give x 9.5 to 17.5,
        // widened on x and z only. Without a chest, every axis grows by 2.
        return guarded == null ? doors.inflate(2.0) : doors.minmax(new AABB(guarded)).inflate(0.5, 0.0, 0.5);
    }

    // ================================================================ resurrection

    /**
     * Rebuild the boss at its lair's origin with a fresh room tracker, its remembered name and, for
     * the Queen, its remembered dungeon bounds; then mark the lair revived and refresh the room's
     * vaults. Returns {@code null} if the boss could not be created or added.
     */
    public static @Nullable Mob reviveBoss(ServerLevel level, GuardianLair lair) {
        GuardianKind kind = lair.kind();
        // create returns null when the entity type cannot be created here.
        Mob boss = kind.entityType().create(level);
        if (boss == null) {
            return null;
        }
        Vec3 origin = lair.origin();
        boss.moveTo(origin.x, origin.y, origin.z, 0.0f, 0.0f);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(origin)), MobSpawnType.TRIGGERED, null);

        // Fresh tracker for the lair's room.
        BossRoomTracker tracker = new BossRoomTracker(boss, origin, lair.room(), new ArrayList<>());
        // Every guardian kind's entity type must be a BossMob, or this cast throws.
        BossMob bossMob = (BossMob) boss;
        if (lair.bossName() != null) {
            bossMob.setBossName(lair.bossName());
        }
        bossMob.setDungeon(tracker);

        if (boss instanceof ValkyrieQueen queen) {
            // The Queen's bounds are set only when they were remembered.
            if (lair.queenBounds() != null) {
                queen.setDungeonBounds(lair.queenBounds());
            }
        } else if (boss instanceof Slider slider) {
            // The revived Slider starts asleep.
            slider.setAwake(false);
        }

        // The flag is set before the boss enters the world, so it is present from its first tick.
        boss.getPersistentData().putBoolean(REVIVED, true);
        // If adding fails, the lair stays defeated and the vaults are untouched.
        if (!level.addFreshEntity(boss)) {
            return null;
        }
        if (boss instanceof ValkyrieQueen queen) {
            // readyUp runs only after the Queen is in the world.
            queen.readyUp();
        }
        // The lair is marked revived and the vaults refreshed only after a successful add.
        GuardianLairs.get(level).markRevived(lair);

        // Refresh the room's vaults for the new fight.
        DungeonVaults.refreshVaultsInRoom(level, lair.room());
        return boss;
    }
}
