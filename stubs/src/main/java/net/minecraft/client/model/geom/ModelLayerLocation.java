// Stand-in for Minecraft's ModelLayerLocation, with the registered layers (EntityModelSet).
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.resources.*;

public record ModelLayerLocation(ResourceLocation model, String layer) {
	private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new HashMap<>();

	public static void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
		DEFINITIONS.put(location, definition);
	}

	/**
	 * An unregistered location throws NullPointerException here, while Minecraft's EntityModelSet
	 * throws IllegalArgumentException.
	 */
	public ModelPart bake() { return DEFINITIONS.get(this).get().bakeRoot(); }
}
