// Stand-in for Accessories' AccessoriesRendererRegistry.
package io.wispforest.accessories.api.client;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;

public final class AccessoriesRendererRegistry {
	private static final Map<Item, AccessoryRenderer> RENDERERS = new HashMap<>();

	public static void registerRenderer(Item item, Supplier<AccessoryRenderer> renderer) { RENDERERS.put(item, renderer.get()); }
	public static AccessoryRenderer getRenderer(ItemStack stack) { return RENDERERS.get(stack.getItem()); }
}
