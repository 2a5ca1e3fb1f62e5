/*
 * Keeps one saved map of guardian lairs per level, held in the level's data storage under NAME and
 * keyed by each lair's key. Callers fetch the instance with get(ServerLevel), then look up, add,
 * search by position, forget or change lairs. Each mutating method marks the data dirty so storage
 * writes it out, and forgetWithin does so only when something was removed. save writes every lair
 * into a "Lairs" list and load rebuilds the map from it.
 */
package com.obbedor.dungeon;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persistent record of the guardian lairs remembered in a level, keyed by the boss's origin.
 */
public class GuardianLairs extends SavedData {
    /**
     * Insertion order is kept, so save writes lairs in the order they were first added. Replacing
     * a key keeps its place.
     */
    private final Map<BlockPos, GuardianLair> lairs = new LinkedHashMap<>();

    private static final String NAME = "aether_spellbooks_guardian_lairs";

    public GuardianLairs() {
    }

    public static GuardianLairs get(ServerLevel level) {
        // The factory builds an empty instance when nothing is stored, and uses load when a saved
        // tag exists. Later calls return the same stored object.
        return level.getDataStorage().computeIfAbsent(new Factory<>(GuardianLairs::new, GuardianLairs::load), NAME);
    }

    public Optional<GuardianLair> get(BlockPos key) {
        return Optional.ofNullable(this.lairs.get(key));
    }

    public void put(GuardianLair lair) {
        // A lair with an existing key replaces the earlier one.
        this.lairs.put(lair.key(), lair);
        this.setDirty();
    }

    /**
     * The remembered room containing the given position, if any. If several rooms contain it, the
     * one whose origin is nearest wins.
     */
    public Optional<GuardianLair> containing(Vec3 pos) {
        return this.lairs.values().stream()
                .filter(lair -> lair.room().contains(pos))
                .min(Comparator.comparingDouble(lair -> lair.origin().distanceToSqr(pos)));
    }

    /**
     * Forget every remembered lair whose origin lies inside the given box.
     */
    public void forgetWithin(AABB area) {
        // Removing through the values view also drops the map entries.
        if (this.lairs.values().removeIf(lair -> area.contains(lair.origin()))) {
            this.setDirty();
        }
    }

    public void markDefeated(GuardianLair lair, @Nullable Component bossName, @Nullable BlockPos vault) {
        // Only the lair object itself changes, not the map, so setDirty is what gets the change
        // saved.
        lair.markDefeated(bossName, vault);
        this.setDirty();
    }

    public void markRevived(GuardianLair lair) {
        lair.markRevived();
        this.setDirty();
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        ListTag list = new ListTag();
        this.lairs.values().forEach(lair -> list.add(lair.save(registries)));
        tag.put("Lairs", list);
        return tag;
    }

    private static GuardianLairs load(CompoundTag tag, HolderLookup.Provider registries) {
        GuardianLairs data = new GuardianLairs();
        // A missing or differently typed "Lairs" entry yields an empty list. Duplicate keys keep
        // the last lair read.
        for (Tag lairTag : tag.getList("Lairs", Tag.TAG_COMPOUND)) {
            GuardianLair lair = GuardianLair.load((CompoundTag) lairTag, registries);
            data.lairs.put(lair.key(), lair);
        }
        return data;
    }
}
