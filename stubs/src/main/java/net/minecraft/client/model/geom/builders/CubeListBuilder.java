// Stand-in for Minecraft's CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.model.geom.*;
import org.joml.Vector3f;

public final class CubeListBuilder {
	private final List<BiFunction<Integer, Integer, List<ModelPart.Polygon>>> boxes = new ArrayList<>();
	private int u, v;
	private boolean mirror;

	public static CubeListBuilder create() { return new CubeListBuilder(); }

	public CubeListBuilder texOffs(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public CubeListBuilder mirror(boolean mirror) {
		this.mirror = mirror;
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
		return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
		float u1 = u + depth, u2 = u1 + width, u3 = u2 + width, u4 = u2 + depth, u5 = u4 + width, v1 = v + depth, v2 = v1 + height;
		float[][] rects = {{u1, v, u2, v1}, {u2, v1, u3, v}, {u, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
		Vector3f min = new Vector3f(x - grow.growX(), y - grow.growY(), z - grow.growZ()).div(16);
		Vector3f max = new Vector3f(x + width + grow.growX(), y + height + grow.growY(), z + depth + grow.growZ()).div(16);
		boolean mirror = this.mirror;
		boxes.add((texWidth, texHeight) -> ModelPart.faces(min, max, mirror, texWidth, texHeight, rects));
		return this;
	}

	List<ModelPart.Polygon> bake(int texWidth, int texHeight) {
		return boxes.stream().flatMap(box -> box.apply(texWidth, texHeight).stream()).toList();
	}
}
