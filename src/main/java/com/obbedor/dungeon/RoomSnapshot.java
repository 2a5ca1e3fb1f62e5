/*
 * Records the blocks in a room's box that have a conversion returning a non-null state, so the
 * room can be rebuilt later. capture walks every block in the box and keeps only those. It stores
 * each position as an int packed relative to the box's min corner, and each state as an index into
 * a palette of distinct states. entries() expands them back into absolute positions with their
 * states, and save/load carry the corner, palette and both arrays through NBT.
 */
package com.obbedor.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * A capture of the convertible blocks inside a room's bounds. Stored packed: positions relative
 * to the box's corner, 10 bits per axis in an int, with a shared block state palette.
 */
public final class RoomSnapshot {
    public record Entry(BlockPos pos, BlockState state) {}

    private final BlockPos corner;
    private final List<BlockState> palette;
    /**
     * positions[i] and states[i] describe the same block, and each states value is an index into
     * palette.
     */
    private final int[] positions; // packed relative pos: 10 bits per axis
    private final int[] states;

    private RoomSnapshot(BlockPos corner, List<BlockState> palette, int[] positions, int[] states) {
        this.corner = corner;
        this.palette = palette;
        this.positions = positions;
        this.states = states;
    }

    /** The integer block box covering a room's bounds. */
    public static BoundingBox roomBox(AABB room) {
        // Flooring keeps partly covered edge blocks, for example -3.5 becomes -4. The max corner
        // is inclusive.
        return new BoundingBox(Mth.floor(room.minX), Mth.floor(room.minY), Mth.floor(room.minZ),
                Mth.floor(room.maxX), Mth.floor(room.maxY), Mth.floor(room.maxZ));
    }

    /** @return the snapshot, or {@code null} if the box is too large to pack */
    public static @Nullable RoomSnapshot capture(Level level, AABB room, Map<Block, Function<BlockState, BlockState>> conversions) {
        BoundingBox box = roomBox(room);
        // Spans are inclusive block counts, so a span of 1023 gives relative offsets 0 to 1022,
        // which fit under the 10-bit mask of 1023.
        if (box.getXSpan() > 1023 || box.getYSpan() > 1023 || box.getZSpan() > 1023) {
            // 10 bits per axis cannot hold a larger span.
            return null;
        }
        // Using the min corner keeps every relative offset non-negative, which pack relies on
        // because it stores no sign.
        BlockPos corner = new BlockPos(box.minX(), box.minY(), box.minZ());
        List<BlockState> palette = new ArrayList<>();
        // Equal states share one palette slot, so a room of identical bricks stores a single
        // state.
        Map<BlockState, Integer> index = new HashMap<>();
        List<Integer> positions = new ArrayList<>();
        List<Integer> states = new ArrayList<>();

        for (BlockPos pos : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())) {
            BlockState state = level.getBlockState(pos);
            Function<BlockState, BlockState> conversion = conversions.get(state.getBlock());
            // Blocks with no conversion, or whose conversion returns null, are left out of the
            // snapshot.
            if (conversion == null || conversion.apply(state) == null) {
                continue;
            }
            positions.add(pack(pos.subtract(corner)));
            // The first time a state appears it is appended to the palette, and its id is the new
            // last index.
            int id = index.computeIfAbsent(state, s -> {
                palette.add(s);
                return palette.size() - 1;
            });
            states.add(id);
        }
        return new RoomSnapshot(corner,
                palette,
                positions.stream().mapToInt(Integer::intValue).toArray(),
                states.stream().mapToInt(Integer::intValue).toArray());
    }

    public int size() {
        return this.positions.length;
    }

    public List<Entry> entries() {
        List<Entry> entries = new ArrayList<>(this.positions.length);
        for (int i = 0; i < this.positions.length; i++) {
            entries.add(new Entry(this.corner.offset(unpack(this.positions[i])), this.palette.get(this.states[i])));
        }
        return entries;
    }

    private static final int AXIS_BITS = 10;
    private static final int AXIS_MASK = (1 << AXIS_BITS) - 1;

    private static int pack(BlockPos relative) {
        // X fills bits 0-9, Y bits 10-19 and Z bits 20-29. For example, relative (5,2,7) gives 5 +
        // 2*1024 + 7*1048576 = 7342085.
        return relative.getX() | (relative.getY() << AXIS_BITS) | (relative.getZ() << (2 * AXIS_BITS));
    }

    private static BlockPos unpack(int packed) {
        // Shifting and masking each field reverses pack, so 7342085 gives back (5,2,7).
        return new BlockPos(packed & AXIS_MASK, (packed >> AXIS_BITS) & AXIS_MASK, (packed >> (2 * AXIS_BITS)) & AXIS_MASK);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.put("Corner", NbtUtils.writeBlockPos(this.corner));
        ListTag paletteTag = new ListTag();
        // Palette tags are written in index order, so every value in "States" still points at the
        // same state after loading.
        this.palette.forEach(state -> paletteTag.add(NbtUtils.writeBlockState(state)));
        tag.put("Palette", paletteTag);
        tag.putIntArray("Positions", this.positions);
        tag.putIntArray("States", this.states);
        return tag;
    }

    public static RoomSnapshot load(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        for (Tag entry : tag.getList("Palette", Tag.TAG_COMPOUND)) {
            // Reading in list order rebuilds the palette with its original indices.
            palette.add(NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), (CompoundTag) entry));
        }
        int[] positions = tag.getIntArray("Positions");
        int[] states = tag.getIntArray("States");
        // If the array lengths disagree, the snapshot is loaded empty so entries() never reads
        // past either array.
        if (positions.length != states.length) {
            positions = new int[0];
            states = new int[0];
        }
        // A missing or unreadable corner falls back to BlockPos.ZERO.
        return new RoomSnapshot(
                NbtUtils.readBlockPos(tag, "Corner").orElse(BlockPos.ZERO),
                palette,
                positions,
                states);
    }
}
