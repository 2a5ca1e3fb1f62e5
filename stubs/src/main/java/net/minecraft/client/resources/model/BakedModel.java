// Stand-in for Minecraft's BakedModel.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.model.geom.*;

public record BakedModel(List<ModelPart.Polygon> quads) {
}
