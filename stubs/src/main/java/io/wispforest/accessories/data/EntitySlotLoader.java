// Stand-in for Accessories' EntitySlotLoader.
package io.wispforest.accessories.data;

import com.google.common.collect.*;
import com.google.gson.*;
import io.wispforest.accessories.api.slot.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.util.profiling.*;
import net.minecraft.world.entity.*;

public class EntitySlotLoader {
	public static final EntitySlotLoader INSTANCE = new EntitySlotLoader();
	private final Map<String, SlotType> slotTypes = new HashMap<>();
	private Map<EntityType<?>, Map<String, SlotType>> entitySlots = Map.of();

	public SlotType getSlotType(String name) { return slotTypes.get(name); }
	public Map<String, SlotType> getSlotTypes(EntityType<?> type) { return entitySlots.getOrDefault(type, Map.of()); }

	public void apply(Map<ResourceLocation, JsonElement> data, ResourceManager manager, ProfilerFiller profiler) {
		slotTypes.clear();
		Map<EntityType<?>, Map<String, SlotType>> slots = new LinkedHashMap<>();
		for (JsonElement file : data.values()) {
			JsonObject json = file.getAsJsonObject();
			Map<String, SlotType> declared = new LinkedHashMap<>();
			json.getAsJsonObject("slots").asMap().forEach((name, slot) -> declared.put(name, new SlotType(name, slot.getAsJsonObject().get("amount").getAsInt(),
					TagKey.create(Registries.ITEM, ResourceLocation.parse(slot.getAsJsonObject().get("items").getAsString())))));
			slotTypes.putAll(declared);
			for (JsonElement entity : json.getAsJsonArray("entities")) {
				slots.computeIfAbsent(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(entity.getAsString())), type -> new LinkedHashMap<>()).putAll(declared);
			}
		}
		entitySlots = ImmutableMap.copyOf(slots);
	}
}
