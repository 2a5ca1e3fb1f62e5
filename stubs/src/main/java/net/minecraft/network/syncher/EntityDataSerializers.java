// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import org.joml.Vector3f;

public final class EntityDataSerializers {
	public static final EntityDataSerializer<Byte> BYTE = v -> v;
	public static final EntityDataSerializer<Integer> INT = v -> v;
	public static final EntityDataSerializer<Long> LONG = v -> v;
	public static final EntityDataSerializer<ItemStack> ITEM_STACK = ItemStack::copy;
	public static final EntityDataSerializer<Vector3f> VECTOR3 = Vector3f::new;
	public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = CompoundTag::copy;
}
