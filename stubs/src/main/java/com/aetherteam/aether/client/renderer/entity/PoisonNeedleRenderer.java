// Stand-in for the Aether's PoisonNeedleRenderer.
package com.aetherteam.aether.client.renderer.entity;

import com.aetherteam.aether.entity.projectile.*;
import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public class PoisonNeedleRenderer extends EntityRenderer<PoisonNeedle> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("aether", "textures/entity/projectile/poison_needle.png");

	public PoisonNeedleRenderer(EntityRendererProvider.Context context) { super(context); }

	@Override
	public void render(PoisonNeedle needle, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
		pose.pushPose();
		pose.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTicks, needle.yRotO, needle.getYRot()) - 90.0F));
		pose.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(partialTicks, needle.xRotO, needle.getXRot())));
		pose.scale(0.05F, 0.05F, 0.05F);
		VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(TEXTURE));
		for (int plane = 0; plane < 4; plane++) {
			pose.mulPose(Axis.XP.rotationDegrees(90.0F));
			for (int corner = 0; corner < 4; corner++) {
				boolean tip = corner == 1 || corner == 2, top = corner >= 2;
				consumer.addVertex(pose.last().pose(), tip ? 8 : -8, top ? 2 : -2, 0).setColor(255, 255, 255, 255)
						.setUv(tip ? 0.5F : 0.0F, top ? 0.15625F : 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light);
			}
		}
		pose.popPose();
	}

	@Override
	public ResourceLocation getTextureLocation(PoisonNeedle needle) { return TEXTURE; }
}
