// Stand-in for Accessories' SlotReferenceImpl.
package io.wispforest.accessories.api.slot;

import net.minecraft.world.entity.*;

public record SlotReferenceImpl(LivingEntity entity, String slotName, int slot) implements SlotReference {
}
