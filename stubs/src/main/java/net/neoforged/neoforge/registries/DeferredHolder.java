// Stand-in for NeoForge's deferred holder: an id that resolves to its registered value once registration ran.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;
	private T value;

	DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		this.key = ResourceKey.create(registryKey, id);
	}

	@Override
	public T get() {
		if (value == null) {
			throw new IllegalStateException("Registry object not present: " + key.location());
		}
		return value;
	}

	public ResourceLocation getId() {
		return key.location();
	}

	void bind(T value) {
		this.value = value;
	}
}
