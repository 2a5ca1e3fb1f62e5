// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public final class NbtUtils {
	public static IntArrayTag createUUID(UUID id) {
		long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
		return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	public static UUID loadUUID(Tag tag) {
		int[] v = ((IntArrayTag) tag).getAsIntArray();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}

	public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()}); }

	public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
		int[] v = tag.getIntArray(key);
		return v.length == 3 ? Optional.of(new BlockPos(v[0], v[1], v[2])) : Optional.empty();
	}

	public static CompoundTag writeBlockState(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		CompoundTag properties = new CompoundTag();
		state.getValues().forEach((property, value) -> properties.putString(property.getName(), name(property, value)));
		// Properties is always written, even when empty; Minecraft omits the key for blocks
		// without properties.
		tag.put("Properties", properties);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
		return property.getName((T) value);
	}

	public static BlockState readBlockState(Registry<Block> blocks, CompoundTag tag) {
		Block block = tag.contains("Name") ? blocks.get(ResourceLocation.parse(tag.getString("Name"))) : null;
		if (block == null) return Blocks.AIR.defaultBlockState();
		BlockState state = block.defaultBlockState();
		CompoundTag properties = tag.getCompound("Properties");
		for (String name : properties.getAllKeys()) {
			Property<?> property = block.getStateDefinition().getProperty(name);
			if (property != null) state = set(state, property, properties.getString(name));
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> property, String value) {
		// An unparsable value leaves the state unchanged, as in Minecraft, but without its logged
		// warning.
		return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
	}
}
