// Stand-in for Accessories' SlotType.
package io.wispforest.accessories.api.slot;

import net.minecraft.tags.*;
import net.minecraft.world.item.*;

public record SlotType(String name, int amount, TagKey<Item> validItems) {
}
