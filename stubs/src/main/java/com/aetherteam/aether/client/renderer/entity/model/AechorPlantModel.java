// Stand-in for the Aether's AechorPlantModel.
package com.aetherteam.aether.client.renderer.entity.model;

import com.aetherteam.aether.entity.monster.*;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.util.*;

public class AechorPlantModel extends EntityModel<AechorPlant> {
	private static final int PETALS = 8, STAMENS = 3;
	public final ModelPart stem, head;
	private final List<ModelPart> petals, stamenStems;

	public AechorPlantModel(ModelPart root) {
		stem = root.getChild("stem");
		head = root.getChild("head");
		petals = IntStream.range(0, PETALS).mapToObj(i -> stem.getChild("petal_" + i)).toList();
		stamenStems = IntStream.range(0, STAMENS).mapToObj(i -> stem.getChild("stamen_stem_" + i)).toList();
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition stem = mesh.getRoot().addOrReplaceChild("stem", CubeListBuilder.create().addBox(-1, 0, -1, 2, 8, 2), PartPose.ZERO);
		mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 12).addBox(-3, -3, -3, 6, 3, 6), PartPose.ZERO);
		ring(stem, "petal_", PETALS, CubeListBuilder.create().texOffs(24, 0).addBox(-2, -1, 0, 4, 1, 8));
		ring(stem, "stamen_stem_", STAMENS, CubeListBuilder.create().texOffs(0, 22).addBox(0, -6, 0, 1, 6, 1));
		return LayerDefinition.create(mesh, 64, 32);
	}

	private static void ring(PartDefinition stem, String name, int count, CubeListBuilder cubes) {
		for (int i = 0; i < count; i++) {
			stem.addOrReplaceChild(name + i, cubes, PartPose.offsetAndRotation(0, 0, 0, 0, i * Mth.TWO_PI / count, 0));
		}
	}

	public Iterable<ModelPart> petalParts() { return petals; }
	public Iterable<ModelPart> stamenStemParts() { return stamenStems; }

	@Override
	public void setupAnim(AechorPlant plant, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float sway = Mth.sin(ageInTicks) * 0.1F;
		petals.forEach(petal -> petal.xRot = 0.3F + sway);
		stamenStems.forEach(stamen -> stamen.xRot = 0.25F - sway);
	}

	@Override
	public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
		stem.render(pose, consumer, light, overlay);
		head.render(pose, consumer, light, overlay);
	}
}
