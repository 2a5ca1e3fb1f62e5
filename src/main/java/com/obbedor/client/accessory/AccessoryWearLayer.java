/*
 * Adds Aether-style wearables to player rendering. Each frame it first hands bridged Curios stacks
 * to AetherCuriosRender, then draws the pendant, mantle and gloves whenever WearableSlot reports
 * them visible. All model parts are built once as statics and shared. Each draw copies the live
 * pose of the matching body or arm part onto the shared part just before rendering it. The chest
 * slot picks the pendant depth and whether mage gloves are used, and renderFirstPerson reuses the
 * glove path for first-person arms.
 */
package com.obbedor.client.accessory;

import com.obbedor.ObbeDor;
import com.obbedor.item.AetherMageArmorItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class AccessoryWearLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation PENDANT_TEXTURE = texture("pendant/zanite_focus_pendant");
    private static final ResourceLocation GLOVES_TEXTURE = texture("gloves/gravitite_casting_gloves");
    private static final ResourceLocation MANTLE_TEXTURE = texture("capes/valkyrie_mantle");
    /**
     * Pendant depth grows with what is in the chest slot: empty, any other chest item, or mage
     * armor.
     */
    private static final ModelPart PENDANT = AccessoryModels.pendant(0.62F);
    private static final ModelPart ARMORED_PENDANT = AccessoryModels.pendant(1.25F);
    private static final ModelPart MAGE_PENDANT = AccessoryModels.pendant(1.76F);
    private static final ModelPart RIGHT_GLOVE = AccessoryModels.glove(true, false, false);
    private static final ModelPart LEFT_GLOVE = AccessoryModels.glove(false, false, false);
    private static final ModelPart RIGHT_SLIM_GLOVE = AccessoryModels.glove(true, true, false);
    private static final ModelPart LEFT_SLIM_GLOVE = AccessoryModels.glove(false, true, false);
    private static final ModelPart RIGHT_MAGE_GLOVE = AccessoryModels.glove(true, false, true);
    private static final ModelPart LEFT_MAGE_GLOVE = AccessoryModels.glove(false, false, true);
    private static final ModelPart MANTLE = AccessoryModels.mantle();

    public AccessoryWearLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(
            PoseStack pose, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Invisibility also skips the bridged Curios renderers below.
        if (player.isInvisible()) {
            return;
        }
        PlayerModel<AbstractClientPlayer> model = getParentModel();
        AetherCuriosRender.render(player, model, pose, buffers, packedLight, limbSwing, limbSwingAmount,
                partialTick, ageInTicks, netHeadYaw, headPitch);
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        boolean mageArmor = chest.getItem() instanceof AetherMageArmorItem;
        if (model.body.visible && WearableSlot.PENDANT.isVisible(player)) {
            // Mage armor is checked before the empty check. Any other chest item gives the armored
            // depth.
            ModelPart pendant = mageArmor ? MAGE_PENDANT : chest.isEmpty() ? PENDANT : ARMORED_PENDANT;
            // Sets the shared part's pose from this player's body, overwriting the pose left by
            // the previous draw.
            pendant.copyFrom(model.body);
            renderPart(pendant, PENDANT_TEXTURE, pose, buffers, packedLight);
        }
        if (model.body.visible && WearableSlot.MANTLE.isVisible(player)) {
            // The mantle hangs from the shoulders: into the body's pose, out to the back surface
            // 2 pixels behind the pivot, then turned so its clasp faces away from the body.
            pose.pushPose();
            model.body.translateAndRotate(pose);
            pose.translate(0.0F, 0.0F, 0.125F);
            pose.mulPose(Axis.YP.rotationDegrees(180.0F));
            renderMantle(pose, buffers, packedLight);
            pose.popPose();
        }
        // There is no body check here, because renderGlove tests each arm's own visibility.
        if (WearableSlot.GLOVES.isVisible(player)) {
            renderGlove(player, model.rightArm, true, mageArmor, pose, buffers, packedLight);
            renderGlove(player, model.leftArm, false, mageArmor, pose, buffers, packedLight);
        }
    }

    public static void renderFirstPerson(
            AbstractClientPlayer player, ModelPart arm, boolean right, PoseStack pose,
            MultiBufferSource buffers, int packedLight) {
        if (player.isInvisible() || !WearableSlot.GLOVES.isVisible(player)) {
            return;
        }
        // Always passes false for mage armor, so first person shows the plain or slim glove
        // whatever the chest slot holds.
        renderGlove(player, arm, right, false, pose, buffers, packedLight);
    }

    /**
     * Applies no transform of its own, so the caller's pose stack must already place the mantle on
     * the back.
     */
    public static void renderMantle(PoseStack pose, MultiBufferSource buffers, int packedLight) {
        renderPart(MANTLE, MANTLE_TEXTURE, pose, buffers, packedLight);
    }

    private static void renderGlove(
            AbstractClientPlayer player, ModelPart arm, boolean right, boolean mageArmor,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {
        if (!arm.visible) {
            return;
        }
        boolean slim = player.getSkin().model() == PlayerSkin.Model.SLIM;
        // Mage armor takes precedence over a slim skin. There is no slim mage glove, so slim
        // players get the wide mage glove.
        ModelPart glove = mageArmor
                ? (right ? RIGHT_MAGE_GLOVE : LEFT_MAGE_GLOVE)
                : slim ? (right ? RIGHT_SLIM_GLOVE : LEFT_SLIM_GLOVE)
                : (right ? RIGHT_GLOVE : LEFT_GLOVE);
        glove.copyFrom(arm);
        renderPart(glove, GLOVES_TEXTURE, pose, buffers, packedLight);
    }

    private static void renderPart(
            ModelPart part, ResourceLocation texture, PoseStack pose, MultiBufferSource buffers,
            int packedLight) {
        // entityCutoutNoCull keeps back faces, so thin boxes such as the one-pixel mantle panels
        // show from both sides.
        part.render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(texture)),
                packedLight, OverlayTexture.NO_OVERLAY);
    }

    private static ResourceLocation texture(String path) {
        // For example, "capes/valkyrie_mantle" resolves to
        // textures/models/accessory/capes/valkyrie_mantle.png in this mod's namespace.
        return ObbeDor.id("textures/models/accessory/" + path + ".png");
    }
}
