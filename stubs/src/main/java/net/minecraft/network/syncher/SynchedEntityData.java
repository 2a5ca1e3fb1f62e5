// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.*;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
	private final Entity entity;
	private final EntityDataAccessor<?>[] accessors = new EntityDataAccessor<?>[255];
	private final Object[] values = new Object[255];

	private SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
		Class<?> c = clazz;
		while (c != null && !ID_COUNTS.containsKey(c)) c = c.getSuperclass();
		// Minecraft rejects ids above 254 at this point; here a larger id fails only later, when
		// define indexes the 255-slot arrays.
		int id = c == null ? 0 : ID_COUNTS.get(c) + 1;
		ID_COUNTS.put(clazz, id);
		return new EntityDataAccessor<>(id, serializer);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		if (accessors[accessor.id()] != accessor) throw new IllegalStateException("Unregistered data accessor " + accessor.id() + " for " + entity);
		return (T) values[accessor.id()];
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		// Nothing is marked dirty for network syncing here; only the entity's callback runs.
		if (!Objects.equals(get(accessor), value)) {
			values[accessor.id()] = value;
			entity.onSyncedDataUpdated(accessor);
		}
	}

	public static class Builder {
		private final SynchedEntityData data;

		public Builder(Entity entity) {
			data = new SynchedEntityData(entity);
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (data.accessors[accessor.id()] != null) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
			data.accessors[accessor.id()] = accessor;
			data.values[accessor.id()] = value;
			return this;
		}

		public SynchedEntityData build() { return data; }
	}
}
