/*
 * After the vanilla first-person hand render, draws Curios-bridged gear and then accessory wear
 * layers on the same arm. Both reuse the pose stack, buffers and light that the hand was rendered
 * with. The side is found by comparing the arm part passed in with the model's right arm.
 */
package com.obbedor.mixin;

import com.obbedor.client.accessory.AccessoryWearLayer;
import com.obbedor.client.accessory.AetherCuriosRender;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
abstract class PlayerHandsMixin {

    @Inject(method = "renderHand", at = @At("TAIL"))
    private void asb$renderCastingGlove(
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light,
            AbstractClientPlayer player,
            ModelPart arm,
            ModelPart sleeve,
            CallbackInfo callback
    ) {
        PlayerModel<AbstractClientPlayer> model = ((PlayerRenderer) (Object) this).getModel();
        // This is an identity comparison: the renderer passes one of the model's own arm parts, so
        // any part other than rightArm counts as the left arm.
        boolean rightHand = arm == model.rightArm;
        AetherCuriosRender.renderFirstPerson(
                player,
                model,
                rightHand ? HumanoidArm.RIGHT : HumanoidArm.LEFT,
                poseStack,
                buffers,
                light
        );
        AccessoryWearLayer.renderFirstPerson(player, arm, rightHand, poseStack, buffers, light);
    }
}
