// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
	/**
	 * Only the body, arms and sleeves exist here, while Minecraft's PlayerModel also has the head,
	 * hat, legs, jacket and trousers.
	 */
	public final ModelPart body, rightArm, leftArm, rightSleeve, leftSleeve;

	public PlayerModel(boolean slim) {
		float width = slim ? 3 : 4;
		PartPose right = PartPose.offset(-5, slim ? 2.5F : 2, 0), left = PartPose.offset(5, slim ? 2.5F : 2, 0);
		CubeDeformation sleeve = new CubeDeformation(0.25F, 0.25F, 0.25F);
		body = part(CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
		rightArm = part(CubeListBuilder.create().texOffs(40, 16).addBox(1 - width, -2, -2, width, 12, 4), right);
		leftArm = part(CubeListBuilder.create().texOffs(32, 48).addBox(-1, -2, -2, width, 12, 4), left);
		rightSleeve = part(CubeListBuilder.create().texOffs(40, 32).addBox(1 - width, -2, -2, width, 12, 4, sleeve), right);
		leftSleeve = part(CubeListBuilder.create().texOffs(48, 48).addBox(-1, -2, -2, width, 12, 4, sleeve), left);
	}

	private static ModelPart part(CubeListBuilder cubes, PartPose pose) {
		MeshDefinition mesh = new MeshDefinition();
		mesh.getRoot().addOrReplaceChild("part", cubes, pose);
		return LayerDefinition.create(mesh, 64, 64).bakeRoot().getChild("part");
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only the arm swing is set here, while Minecraft's setupAnim also turns the head.
		rightArm.xRot = Mth.cos(limbSwing * 0.6662F + Mth.PI) * limbSwingAmount;
		leftArm.xRot = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
		rightSleeve.copyFrom(rightArm);
		leftSleeve.copyFrom(leftArm);
	}

	@Override
	public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
		List.of(body, rightArm, leftArm, rightSleeve, leftSleeve).forEach(part -> part.render(pose, consumer, light, overlay));
	}
}
