// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, List<T>> tags = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		byId.put(id, value);
		byValue.put(value, id);
		return value;
	}

	/**
	 * Unknown ids give null in every registry here, while Minecraft's block, item and entity type
	 * registries return their default entry.
	 */
	public T get(ResourceLocation id) { return byId.get(id); }
	public ResourceLocation getKey(T value) { return byValue.get(value); }
	public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
	public Stream<T> stream() { return byId.values().stream(); }
	public Set<ResourceLocation> keySet() { return byId.keySet(); }
	public ResourceKey<? extends Registry<T>> key() { return key; }
	public Registry<T> asLookup() { return this; }

	public Optional<List<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
	public void bindTag(TagKey<T> tag, Collection<T> values) { tags.put(tag, List.copyOf(values)); }
	public void resetTags() { tags.clear(); }
	public boolean isIn(TagKey<T> tag, T value) {
		List<T> values = tags.get(tag);
		return values != null && values.contains(value);
	}
}
