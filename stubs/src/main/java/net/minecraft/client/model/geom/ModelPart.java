// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.*;

public final class ModelPart {
	private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 7, 3}, {1, 0, 3, 2}, {5, 1, 2, 6}, {4, 5, 6, 7}};
	public float x, y, z, xRot, yRot, zRot;
	public boolean visible = true;
	private final List<Polygon> polygons;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Polygon> polygons, Map<String, ModelPart> children) {
		this.polygons = polygons;
		this.children = children;
	}

	public ModelPart getChild(String name) { return children.get(name); }

	public void setPose(PartPose pose) {
		x = pose.x();
		y = pose.y();
		z = pose.z();
		xRot = pose.xRot();
		yRot = pose.yRot();
		zRot = pose.zRot();
	}

	public void copyFrom(ModelPart other) {
		setPose(new PartPose(other.x, other.y, other.z, other.xRot, other.yRot, other.zRot));
	}

	public void translateAndRotate(PoseStack pose) {
		pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
	}

	public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
		if (visible) {
			pose.pushPose();
			translateAndRotate(pose);
			polygons.forEach(polygon -> polygon.render(pose, consumer, light, overlay));
			children.values().forEach(child -> child.render(pose, consumer, light, overlay));
			pose.popPose();
		}
	}

	public record Polygon(Vector3f[] corners, float[] uv) {
		public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
			for (int i = 0; i < 4; i++) {
				// No normal is written here, while Minecraft's ModelPart gives each vertex its
				// polygon's normal, which entity lighting uses.
				consumer.addVertex(pose.last().pose(), corners[i].x, corners[i].y, corners[i].z).setColor(255, 255, 255, 255)
						.setUv(uv[2 * i], uv[2 * i + 1]).setOverlay(overlay).setLight(light);
			}
		}
	}

	public static List<Polygon> faces(Vector3f min, Vector3f max, boolean mirror, float texWidth, float texHeight, float[][] rects) {
		List<Polygon> polygons = new ArrayList<>();
		for (int f = 0; f < 6; f++) {
			float[] r = rects[f];
			if (r == null) {
				continue;
			}
			float[] uv = {r[2], r[1], r[0], r[1], r[0], r[3], r[2], r[3]}, mapped = new float[8];
			Vector3f[] corners = new Vector3f[4];
			for (int i = 0; i < 4; i++) {
				int from = mirror ? 3 - i : i, c = FACES[f][from];
				corners[i] = new Vector3f((c % 4 == 1 || c % 4 == 2) != mirror ? max.x : min.x, c % 4 >= 2 ? max.y : min.y, c >= 4 ? max.z : min.z);
				mapped[2 * i] = uv[2 * from] / texWidth;
				mapped[2 * i + 1] = uv[2 * from + 1] / texHeight;
			}
			polygons.add(new Polygon(corners, mapped));
		}
		return polygons;
	}
}
