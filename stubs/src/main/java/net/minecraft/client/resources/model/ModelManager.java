// Stand-in for Minecraft's ModelManager.
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.model.geom.*;
import org.joml.Vector3f;

public class ModelManager {
	private static final String[] FACES = {"down", "up", "west", "north", "east", "south"};
	private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

	/**
	 * An unregistered id gives null here, where Minecraft returns its missing model.
	 */
	public BakedModel getModel(ModelResourceLocation id) { return models.get(id); }

	/**
	 * Only each element's from/to box and face UVs are read; parent models, textures and element
	 * rotation are ignored here.
	 */
	public void registerAdditional(ModelResourceLocation id) {
		List<ModelPart.Polygon> quads = new ArrayList<>();
		String path = "assets/" + id.id().getNamespace() + "/models/" + id.id().getPath() + ".json";
		for (JsonElement entry : Minecraft.readJson(path).getAsJsonArray("elements")) {
			JsonObject element = entry.getAsJsonObject(), faces = element.getAsJsonObject("faces");
			float[][] rects = new float[6][];
			for (int f = 0; f < 6; f++) {
				JsonObject face = faces.getAsJsonObject(FACES[f]);
				rects[f] = face == null ? null : face.has("uv") ? floats(face.get("uv")) : new float[] {0, 0, 16, 16};
			}
			Vector3f from = new Vector3f(floats(element.get("from"))).div(16), to = new Vector3f(floats(element.get("to"))).div(16);
			quads.addAll(ModelPart.faces(from, to, false, 16, 16, rects));
		}
		models.put(id, new BakedModel(quads));
	}

	private static float[] floats(JsonElement array) { return new Gson().fromJson(array, float[].class); }
}
