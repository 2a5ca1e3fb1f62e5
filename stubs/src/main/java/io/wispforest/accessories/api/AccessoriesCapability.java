// Stand-in for Accessories' AccessoriesCapability.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.*;
import io.wispforest.accessories.data.*;
import io.wispforest.accessories.impl.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class AccessoriesCapability {
	private static final Map<LivingEntity, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();
	private final LivingEntity entity;
	private final Map<String, AccessoriesContainer> containers = new LinkedHashMap<>();

	private AccessoriesCapability(LivingEntity entity) {
		this.entity = entity;
		EntitySlotLoader.INSTANCE.getSlotTypes(entity.getType()).values().forEach(type -> containers.put(type.name(), new AccessoriesContainerImpl(type.amount())));
	}

	public static AccessoriesCapability get(LivingEntity entity) {
		return entity instanceof Player || !EntitySlotLoader.INSTANCE.getSlotTypes(entity.getType()).isEmpty()
				? CAPABILITIES.computeIfAbsent(entity, AccessoriesCapability::new) : null;
	}

	public static Optional<AccessoriesCapability> getOptionally(LivingEntity entity) { return Optional.ofNullable(get(entity)); }
	public Map<String, AccessoriesContainer> getContainers() { return containers; }

	public List<SlotEntryReference> getEquipped(Predicate<ItemStack> predicate) {
		List<SlotEntryReference> equipped = new ArrayList<>();
		containers.forEach((name, container) -> {
			for (int index = 0; index < container.getSize(); index++) {
				ItemStack stack = container.getAccessories().getItem(index);
				if (!stack.isEmpty() && predicate.test(stack)) equipped.add(new SlotEntryReference(SlotReference.of(entity, name, index), stack));
			}
		});
		return equipped;
	}

	public CompoundTag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		containers.forEach((name, container) -> {
			CompoundTag slot = new CompoundTag();
			slot.put("Items", container.getAccessories().createTag(registries));
			slot.put("Cosmetics", container.getCosmeticAccessories().createTag(registries));
			tag.put(name, slot);
		});
		return tag;
	}

	public void read(CompoundTag tag, HolderLookup.Provider registries) {
		for (String name : tag.getAllKeys()) {
			((AccessoriesContainerImpl) containers.computeIfAbsent(name, key -> new AccessoriesContainerImpl(0))).read(tag.getCompound(name), registries);
		}
	}
}
