package com.obbedor.dungeon;

import com.aetherteam.aether.block.dungeon.DoorwayBlock;
import com.aetherteam.aether.block.dungeon.TreasureDoorwayBlock;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Puts a lair's recorded blocks back in place: walls first, ordered outside-in, and the treasure
 * doorways separately. Only positions left empty, replaceable or in their unlocked form are
 * restored.
 */
public final class RoomRestorer {
    private RoomRestorer() {}

    public static boolean isTreasureDoorway(BlockState state) {
        return state.getBlock() instanceof TreasureDoorwayBlock;
    }

    /** The wall phase, strict order: outside-in (farthest from the lair's origin first). */
    public static List<RoomSnapshot.Entry> wallsOutsideIn(GuardianLair lair) {
        // Distances are measured from each block's centre. The reversed sort puts the farthest
        // first, and equal distances keep recorded order because the sort is stable.
        Vec3 center = lair.origin();
        return lair.snapshot().entries().stream()
                .filter(entry -> !isTreasureDoorway(entry.state()))
                .sorted(Comparator.<RoomSnapshot.Entry>comparingDouble(entry -> entry.pos().distToCenterSqr(center)).reversed())
                .toList();
    }

    /** The doorway phase, in recorded order. */
    public static List<RoomSnapshot.Entry> treasureDoorways(GuardianLair lair) {
        return lair.snapshot().entries().stream().filter(entry -> isTreasureDoorway(entry.state())).toList();
    }

    /**
     * Restore one recorded block if its position is empty, replaceable or still in the unlocked
     * form of the recorded block, and no living entity would be sealed inside it.
     * Returns true if the block was placed.
     */
    public static boolean restore(ServerLevel level, GuardianKind kind, RoomSnapshot.Entry entry) {
        BlockState current = level.getBlockState(entry.pos());
        BlockState original = entry.state();
        // An identical state means the block is already in place, so nothing is placed and false
        // is returned.
        if (current == original) {
            return false;
        }
        // A recorded block with no conversion for this kind is restored only where the position is
        // air or replaceable.
        Function<BlockState, BlockState> conversion = kind.conversions().get(original.getBlock());
        BlockState unlocked = conversion == null ? null : conversion.apply(original);
        boolean leftByDeath = current.isAir()
                || current.canBeReplaced()
                // Still the converted (unlocked) form of the recorded block.
                || (unlocked != null && current.is(unlocked.getBlock()));
        // A block entity that is not replaceable is never overwritten, even when it is the
        // unlocked form.
        if (!leftByDeath || (current.hasBlockEntity() && !current.canBeReplaced())) {
            // Something else occupies the position - never overwrite.
            return false;
        }
        // Doorways are restored invisible.
        BlockState restored = original.getBlock() instanceof DoorwayBlock
                ? original.setValue(DoorwayBlock.INVISIBLE, true)
                : original;
        // Only full-collision blocks check for entities. Partial shapes are placed even with an
        // entity inside.
        if (restored.isCollisionShapeFullBlock(level, entry.pos())) {
            // A full block would trap any living entity standing in the position.
            AABB space = new AABB(entry.pos());
            if (!level.getEntitiesOfClass(LivingEntity.class, space, entity ->
                    entity.isAlive() && !entity.isSpectator()).isEmpty()) {
                return false;
            }
        }
        // UPDATE_CLIENTS sends the change to clients without notifying neighbouring blocks.
        return level.setBlock(entry.pos(), restored, Block.UPDATE_CLIENTS);
    }
}
