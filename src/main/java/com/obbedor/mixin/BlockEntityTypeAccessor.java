/*
 * Exposes BlockEntityType's private validBlocks set through a Mixin accessor interface, so other
 * code can read it or replace the whole set.
 */
package com.obbedor.mixin;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockEntityType.class)
public interface BlockEntityTypeAccessor {

	@Accessor("validBlocks")
	public Set<Block> obbeDor$getValidBlocks();

	/**
	 * Mutable lets the setter assign to the field even though it is declared final.
	 */
	@Mutable
	@Accessor("validBlocks")
	public void obbeDor$setValidBlocks(Set<Block> input);
}
