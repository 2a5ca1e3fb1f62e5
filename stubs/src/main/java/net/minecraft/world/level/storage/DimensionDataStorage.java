// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	/**
	 * Saved tags stay in memory here; Minecraft writes each to a world data file.
	 */
	private final Map<String, CompoundTag> stored = new HashMap<>();
	private final HolderLookup.Provider registries;

	public DimensionDataStorage(HolderLookup.Provider registries) {
		this.registries = registries;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, k -> stored.containsKey(k)
				? factory.deserializer().apply(stored.get(k).copy(), registries) : factory.constructor().get());
	}

	public void save() {
		cache.forEach((name, data) -> {
			if (data.isDirty()) {
				stored.put(name, data.save(new CompoundTag(), registries));
				data.setDirty(false);
			}
		});
	}

	public void reload() { cache.clear(); }
}
