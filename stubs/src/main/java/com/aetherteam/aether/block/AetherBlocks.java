// Stand-in for the Aether's AetherBlocks: the dungeon stones (locked and unlocked), doorways and treasure chest, registered under "aether".
package com.aetherteam.aether.block;

import com.aetherteam.aether.block.dungeon.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;

public final class AetherBlocks {
	public static final Supplier<Block> CARVED_STONE = register("carved_stone", Block::new);
	public static final Supplier<Block> LOCKED_CARVED_STONE = register("locked_carved_stone", Block::new);
	public static final Supplier<Block> ANGELIC_STONE = register("angelic_stone", Block::new);
	public static final Supplier<Block> LOCKED_ANGELIC_STONE = register("locked_angelic_stone", Block::new);
	public static final Supplier<Block> HELLFIRE_STONE = register("hellfire_stone", Block::new);
	public static final Supplier<Block> LOCKED_HELLFIRE_STONE = register("locked_hellfire_stone", Block::new);
	public static final Supplier<Block> BOSS_DOORWAY_CARVED_STONE = register("boss_doorway_carved_stone", DoorwayBlock::new);
	public static final Supplier<Block> BOSS_DOORWAY_ANGELIC_STONE = register("boss_doorway_angelic_stone", DoorwayBlock::new);
	public static final Supplier<Block> BOSS_DOORWAY_HELLFIRE_STONE = register("boss_doorway_hellfire_stone", DoorwayBlock::new);
	public static final Supplier<Block> TREASURE_DOORWAY_CARVED_STONE = register("treasure_doorway_carved_stone", TreasureDoorwayBlock::new);
	public static final Supplier<Block> TREASURE_DOORWAY_ANGELIC_STONE = register("treasure_doorway_angelic_stone", TreasureDoorwayBlock::new);
	public static final Supplier<Block> TREASURE_DOORWAY_HELLFIRE_STONE = register("treasure_doorway_hellfire_stone", TreasureDoorwayBlock::new);
	public static final Supplier<Block> TREASURE_CHEST = register("treasure_chest", TreasureChestBlock::new);

	private static Supplier<Block> register(String id, Function<Properties, Block> factory) {
		// Each block is put into the game's block registry as soon as this class loads, with bare
		// Properties.of(), and its supplier returns it at once. The Aether sets properties for
		// each block and registers through a deferred register.
		Block block = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("aether", id), factory.apply(Properties.of()));
		return () -> block;
	}
}
