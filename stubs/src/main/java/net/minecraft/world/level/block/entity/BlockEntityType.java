// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.vault.*;
import net.minecraft.world.level.block.state.*;
import org.jetbrains.annotations.*;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<VaultBlockEntity> VAULT = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("vault"),
			Builder.of(VaultBlockEntity::new, Blocks.VAULT).build(null));

	private Set<Block> validBlocks;

	/**
	 * The stub drops the factory and data type, so it cannot create block entities, unlike
	 * Minecraft's type, which keeps the factory for its create method.
	 */
	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Object dataType) {
		this.validBlocks = validBlocks;
	}

	public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

	public void addValidBlocks(Set<Block> blocks) {
		Set<Block> merged = new LinkedHashSet<>(validBlocks);
		merged.addAll(blocks);
		validBlocks = Set.copyOf(merged);
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}

	public record Builder<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
			return new Builder<>(factory, Set.of(blocks));
		}

		public BlockEntityType<T> build(@Nullable Object dataType) { return new BlockEntityType<>(factory, validBlocks, dataType); }
	}
}
