// Stand-in for NeoForge's ItemCapability.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;

public class ItemCapability<T, C> {
	final Map<Item, BiFunction<ItemStack, C, T>> providers = new IdentityHashMap<>();

	public T getCapability(ItemStack stack, C context) {
		return providers.getOrDefault(stack.getItem(), (ignored, none) -> null).apply(stack, context);
	}
}
