/*
 * Draws an aechor flower from the Aether aechor plant model plus a separately baked receptacle
 * box, posed from the flower's age, pitch and volley phase. render turns these into bloom, gather
 * and blast factors and adds them to the petal and stamen rotations after setupAnim. It then draws
 * the stem with the plant texture, the receptacle and head with the petal texture, and finally the
 * stamens and petals under the head's transform. While a shot is charging or firing, pollen adds
 * five glowing octahedra around the head. The model parts belong to this renderer and are reused
 * for every flower it draws, so any visibility flag changed during a pass is set back before the
 * next pass.
 */
package com.obbedor.client;

import com.obbedor.ObbeDor;
import com.obbedor.entity.AechorFlower;
import com.aetherteam.aether.client.renderer.AetherModelLayers;
import com.aetherteam.aether.client.renderer.entity.model.AechorPlantModel;
import com.aetherteam.aether.entity.monster.AechorPlant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Draws an aechor flower from the Aether aechor plant model with a custom petal texture. */
public class AechorFlowerRenderer extends EntityRenderer<AechorFlower> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("aether",
        "textures/entity/mobs/aechor_plant/aechor_plant.png");
    private static final ResourceLocation PETALS = ObbeDor.id(
        "textures/entity/aechor_corolla.png");
    private final AechorPlantModel model;
    private final ModelPart receptacle;
    private final Iterable<ModelPart> corolla;
    private final Iterable<ModelPart> stamens;

    public AechorFlowerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new AechorPlantModel(context.bakeLayer(AetherModelLayers.AECHOR_PLANT));
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("receptacle", CubeListBuilder.create().texOffs(36, 20)
            .addBox(-1.5f, -3f, -1.5f, 3f, 6f, 3f), PartPose.ZERO);
        // The box is 3 by 6 by 3 and centred on the origin, with its UVs read from offset 36,20 of
        // a 64x32 sheet; it is drawn with the petal texture.
        this.receptacle = LayerDefinition.create(mesh, 64, 32).bakeRoot().getChild("receptacle");
        this.corolla = this.model.petalParts();
        this.stamens = this.model.stamenStemParts();
    }

    @Override
    public Vec3 getRenderOffset(AechorFlower entity, float partialTicks) {
        return entity.renderOffset(partialTicks);
    }

    @Override
    public void render(AechorFlower entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.tickCount + partialTicks;
        float pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
        float phase = entity.volleyAge(partialTicks);
        // The volley counts as active only while its phase is in the range from 0 up to, but not
        // including, RECOVER.
        boolean active = phase >= 0f && phase < AechorFlower.RECOVER;
        // Up to phase 12 the windup is measured against the first shot, and after that against the
        // second. It is negative while charging and zero or more once the shot has fired.
        float windup = phase <= 12f
            ? phase - AechorFlower.FIRST_SHOT : phase - AechorFlower.SECOND_SHOT;
        // gather rises over the 8 ticks before a shot: a windup of -8 gives 0, -4 gives
        // smoothstep(0.5) = 0.5, and the value nears 1 as the shot arrives.
        float gather = active && windup < 0f
            ? (float) Mth.smoothstep(Mth.clamp(1f + windup / 8f, 0f, 1f)) : 0f;
        // blast is 1 at the shot and falls to 0 over 4 ticks, so a windup of 1 gives 0.75. gather
        // and blast are never both above zero at once.
        float blast = active && windup >= 0f ? Mth.clamp(1f - windup / 4f, 0f, 1f) : 0f;
        // The flower blooms over about its first 9 ticks: age 0 gives a value near 0, and from age
        // 8.75 the value is 1. Scaling by this factor below makes a new flower grow from almost
        // nothing.
        float bloom = (float) Mth.smoothstep(Mth.clamp((age + 0.25f) / 9f, 0f, 1f));

        AechorPlant plant = entity.animationSource();
        // setupAnim runs before the loops below, so their offsets are added on top of this frame's
        // animated pose.
        this.model.setupAnim(plant, 0f, 0f, age * 0.16f, 0f, 0f);
        for (ModelPart petal : this.corolla) {
            // An idle, fully bloomed petal tilts by 0.14. An unbloomed one adds about -0.80, which
            // closes it. gather closes the petals by up to 0.48 and blast opens them by up to
            // 0.54.
            petal.xRot += 0.14f - 0.94f * (1f - bloom) - 0.48f * gather + 0.54f * blast;
        }
        for (ModelPart stem : this.stamens) stem.xRot += 0.22f * gather - 0.25f * blast;

        poseStack.pushPose();
        float scale = 0.63f * bloom * entity.fade(partialTicks);
        poseStack.scale(scale, scale, scale);
        poseStack.mulPose(Axis.YP.rotationDegrees(
            -Mth.rotLerp(partialTicks, entity.yRotO, entity.getYRot())));
        poseStack.pushPose();
        poseStack.translate(0.00, -0.09, 0.00);
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch * 0.14f));
        // The negative x and y scales flip the stem into model space and also make it narrower and
        // shorter.
        poseStack.scale(-0.73f, -0.85f, 0.73f);
        // Draw only the stem with the native texture; petals and stamens are hidden for this pass.
        this.corolla.forEach(petal -> petal.visible = false);
        this.stamens.forEach(stem -> stem.visible = false);
        VertexConsumer base = buffer.getBuffer(
            RenderType.entityCutoutNoCull(TEXTURE));
        this.model.stem.render(poseStack, base, packedLight, OverlayTexture.NO_OVERLAY);
        // Visibility is restored here because the later passes draw these same parts.
        this.corolla.forEach(petal -> petal.visible = true);
        this.stamens.forEach(stem -> stem.visible = true);
        poseStack.popPose();

        VertexConsumer painted = buffer.getBuffer(RenderType.entityCutoutNoCull(PETALS));
        // The receptacle is drawn after the stem's pose has been popped, so it uses only the
        // flower scale and yaw.
        this.receptacle.render(poseStack, painted, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.translate(0.00, 0.07, 0.00);
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        // The head drops by up to 0.13 while blast is high, as a recoil.
        poseStack.translate(0f, -0.13f * blast, 0f);
        if (active && (gather > 0f || blast > 0f)) {
            pollen(poseStack, buffer, age, gather, blast);
        }
        // Flip into model space and draw the head with the petal texture.
        poseStack.scale(-1, -1, 1);
        this.model.head.render(poseStack, buffer.getBuffer(
            RenderType.entityCutoutNoCull(PETALS)), packedLight,
            OverlayTexture.NO_OVERLAY);

        base = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // Applying the stem's transform first places the stamens and petals where the model would
        // put them relative to the stem, inside the head's flipped space.
        this.model.stem.translateAndRotate(poseStack);
        for (ModelPart stem : this.stamens) {
            stem.render(poseStack, base, packedLight, OverlayTexture.NO_OVERLAY);
        }
        painted = buffer.getBuffer(RenderType.entityCutoutNoCull(PETALS));
        for (ModelPart petal : this.corolla) {
            petal.render(poseStack, painted, packedLight, OverlayTexture.NO_OVERLAY);
        }
        poseStack.popPose();
        // The base call draws the shared entity extras, such as a name tag.
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** Five glowing pollen octahedra circling the head while it charges and fires. */
    private static void pollen(PoseStack poseStack, MultiBufferSource buffer, float age,
                               float gather, float blast) {
        VertexConsumer consumer = buffer.getBuffer(RenderType.lightning());
        // Because gather and blast never overlap, their sum stays between 0 and 1. This keeps the
        // size between 0.027 and 0.073 and the alpha between 0 and 210.
        float size = 0.027f + 0.046f * (gather + blast);
        for (int i = 0; i < 5; i++) {
            // The five motes sit 72 degrees apart and the ring turns 0.24 radians per tick.
            float angle = age * 0.24f + i * Mth.TWO_PI / 5f;
            // The radius shrinks from 0.64 to 0.22 at full gather and widens to 0.72 at full
            // blast.
            float radius = 0.64f - 0.42f * gather + 0.08f * blast;
            poseStack.pushPose();
            poseStack.translate(
                Mth.cos(angle) * radius,
                0.12f + 0.25f * gather + 0.13f * blast,
                Mth.sin(angle) * radius);
            RenderHelper.octahedron(consumer, poseStack.last().pose(), size,
                                    size * 1.7f, 209, 255, 157, (int) (210f * (gather + blast)));
            poseStack.popPose();
        }
    }

    @Override
    public ResourceLocation getTextureLocation(AechorFlower entity) {
        return TEXTURE;
    }
}
