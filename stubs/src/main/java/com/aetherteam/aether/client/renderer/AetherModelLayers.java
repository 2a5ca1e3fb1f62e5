// Stand-in for the Aether's AetherModelLayers.
package com.aetherteam.aether.client.renderer;

import com.aetherteam.aether.client.renderer.entity.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.resources.*;

public final class AetherModelLayers {
	public static final ModelLayerLocation AECHOR_PLANT = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("aether", "aechor_plant"), "main");

	static {
		ModelLayerLocation.register(AECHOR_PLANT, AechorPlantModel::createBodyLayer);
	}
}
