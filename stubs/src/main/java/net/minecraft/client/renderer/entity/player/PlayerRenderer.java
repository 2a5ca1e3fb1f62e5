// Stand-in for Minecraft's PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer>
		implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private final PlayerModel<AbstractClientPlayer> model;
	private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

	public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
		super(context);
		model = new PlayerModel<>(slim);
	}

	@Override
	public PlayerModel<AbstractClientPlayer> getModel() { return model; }

	public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
		return layers.add(layer);
	}

	@Override
	public void render(AbstractClientPlayer player, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
		float age = player.tickCount + partialTicks;
		pose.pushPose();
		pose.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
		pose.scale(-0.9375F, -0.9375F, 0.9375F);
		pose.translate(0.0F, -1.501F, 0.0F);
		// Limb swing and head yaw are fixed at zero, while Minecraft's LivingEntityRenderer takes
		// them from the entity's movement and head turn.
		model.setupAnim(player, 0, 0, age, 0, player.getXRot());
		// An invisible player's body is skipped, while Minecraft still draws it translucent when
		// the viewer can see invisible players.
		if (!player.isInvisible()) {
			model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(player))), light, OverlayTexture.NO_OVERLAY);
		}
		if (!player.isSpectator()) {
			layers.forEach(layer -> layer.render(pose, buffers, light, player, 0, 0, partialTicks, age, 0, player.getXRot()));
		}
		pose.popPose();
	}

	public void renderRightHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
		renderHand(pose, buffers, light, player, model.rightArm, model.rightSleeve);
	}

	public void renderLeftHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
		renderHand(pose, buffers, light, player, model.leftArm, model.leftSleeve);
	}

	private void renderHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
		model.setupAnim(player, 0, 0, 0, 0, 0);
		for (ModelPart part : List.of(arm, sleeve)) {
			part.xRot = 0.0F;
			part.render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(player))), light, OverlayTexture.NO_OVERLAY);
		}
	}

	@Override
	public ResourceLocation getTextureLocation(AbstractClientPlayer player) { return player.getSkin().texture(); }
}
