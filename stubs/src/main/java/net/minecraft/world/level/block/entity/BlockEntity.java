// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import org.jetbrains.annotations.*;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	@Nullable protected Level level;
	protected boolean remove;

	protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState state) { this.blockState = state; }
	public void setLevel(Level level) { this.level = level; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { remove = true; }

	/**
	 * This does nothing in the stub. In Minecraft it marks the containing chunk as needing to be
	 * saved.
	 */
	public void setChanged() {}

	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	/**
	 * This stub only calls loadAdditional, whereas Minecraft also reads the data components stored
	 * in the tag.
	 */
	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
		loadAdditional(tag, registries);
	}

	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag, registries);
		return tag;
	}
}
