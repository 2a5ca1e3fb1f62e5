// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class RegistryAccess implements HolderLookup.Provider {
	public static final RegistryAccess BUILT_IN = new RegistryAccess();

	@Override
	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		// Only BuiltInRegistries entries resolve here, not data-driven registries such as biomes.
		Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
		if (registry == null) throw new IllegalStateException("Missing registry " + key.location());
		return (Registry<T>) registry;
	}
}
