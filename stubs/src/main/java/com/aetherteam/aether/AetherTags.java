// Stand-in for the Aether's AetherTags.
package com.aetherteam.aether;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;

public class AetherTags {
	public static final class Items {
		public static final TagKey<Item> SLIDER_DAMAGING_ITEMS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("aether", "slider_damaging_items"));
	}
}
