// Stand-in for Minecraft's PackRepository: reload binds item tags, Accessories slots and Curios slots.
package net.minecraft.server.packs.repository;

import com.google.gson.*;
import io.wispforest.accessories.data.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;

public class PackRepository {
	public static final PackRepository SERVER = new PackRepository();
	private final Map<String, Pack> available = new LinkedHashMap<>();
	private final Set<Pack> selected = new LinkedHashSet<>();

	private PackRepository() { addPack(new Pack("mod_resources", "", PackSource.DEFAULT, true)); }

	public void addPack(Pack pack) {
		available.put(pack.getId(), pack);
		if (pack.isRequired() || pack.getPackSource().shouldAddAutomatically()) selected.add(pack);
	}

	public void setSelected(Collection<String> ids) {
		selected.clear();
		available.values().stream().filter(pack -> pack.isRequired() || ids.contains(pack.getId())).forEach(selected::add);
	}

	/**
	 * Minecraft's reload only rediscovers available packs, and tags load later in the server
	 * resource reload; here this method parses and binds that data itself.
	 */
	public void reload() {
		ResourceManager resources = new ResourceManager(List.copyOf(selected));
		Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
		resources.listResourceStacks("tags/item", id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
			List<String> values = new ArrayList<>();
			stack.forEach(content -> JsonParser.parseString(content).getAsJsonObject().getAsJsonArray("values").forEach(value -> values.add(value.getAsString())));
			tags.put(file.withPath(file.getPath().substring(10, file.getPath().length() - 5)), values);
		});
		BuiltInRegistries.ITEM.resetTags();
		tags.keySet().forEach(id -> BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, id), resolve(id, tags, new LinkedHashSet<>())));
		Map<ResourceLocation, JsonElement> slots = new LinkedHashMap<>();
		resources.listResourceStacks("accessories/entity", id -> id.getPath().endsWith(".json")).forEach((id, stack) -> slots.put(id, JsonParser.parseString(stack.getLast())));
		EntitySlotLoader.INSTANCE.apply(slots, resources, null);
		CuriosApi.applyData(resources);
	}

	private static Set<Item> resolve(ResourceLocation tag, Map<ResourceLocation, List<String>> tags, Set<Item> items) {
		// Unknown item ids are skipped silently, whereas Minecraft fails the tag unless the entry
		// is marked optional.
		for (String value : tags.getOrDefault(tag, List.of())) {
			if (value.startsWith("#")) resolve(ResourceLocation.parse(value.substring(1)), tags, items);
			else Optional.ofNullable(BuiltInRegistries.ITEM.get(ResourceLocation.parse(value))).ifPresent(items::add);
		}
		return items;
	}
}
