/*
 * Draws a thorn trail entity as a row of runner segments, one block apart along the trail's
 * facing, each topped by a hook. The entity supplies a height profile and a growth age. Each
 * segment runs its own clock, offset by ThornTrail.STEP_TICKS per segment, so segments emerge,
 * strike and recede one after another and vanish at ThornTrail.WITHER_TICKS. Both pieces are
 * standalone baked models drawn on the cutout block sheet through draw.
 */
package com.obbedor.client;

import com.obbedor.ObbeDor;
import com.obbedor.entity.ThornTrail;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Draws a thorn trail as a chain of runner segments, each carrying a hook that grows in and recedes. */
public class ThornTrailRenderer extends EntityRenderer<ThornTrail> {
    public static final ModelResourceLocation HOOK = ModelResourceLocation.standalone(
            ObbeDor.id("effect/briar_hook"));
    public static final ModelResourceLocation RUNNER = ModelResourceLocation.standalone(
            ObbeDor.id("effect/briar_runner"));

    public ThornTrailRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ThornTrail trail, float entityYaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        int[] profile = trail.profile();
        float age = trail.growthAge(partialTick);
        pose.pushPose();
        // Negating the yaw makes local +Z the trail's forward axis, so segment n sits at z = n +
        // 1.
        pose.mulPose(Axis.YP.rotationDegrees(-trail.getYRot()));
        for (int segment = 0; segment < profile.length; segment++) {
            float localAge = age - segment * ThornTrail.STEP_TICKS;
            if (localAge < 0.0F || localAge >= ThornTrail.WITHER_TICKS) {
                continue;
            }
            // emerge starts at 0.175 at localAge 0 and reaches 1 at localAge 3.3, while recede
            // eases from 0 to 1 over localAge 11 to 18. Example: localAge 1.3 gives emerge 0.5 and
            // reach ≈ 0.71.
            float emerge = Mth.clamp((localAge + 0.7F) / 4.0F, 0.0F, 1.0F);
            float recede = (float) Mth.smoothstep(Mth.clamp((localAge - 11.0F) / 7.0F, 0.0F, 1.0F));
            float reach = Mth.sin(emerge * Mth.HALF_PI);
            // Profile heights are in 1/256 of a block, and segment 0 rises from height 0.
            float raw = profile[segment] / 256.0F;
            float previous = segment == 0 ? 0.0F : profile[segment - 1] / 256.0F;
            float slope = raw - previous;
            pose.pushPose();
            pose.translate(0.0F, raw, segment + 1);
            pose.pushPose();
            // Pitching by -atan(slope) and stretching Z by sqrt(1 + slope²) lays the runner along
            // the rise, so slope 0.5 gives 26.6 degrees and length 1.118. This push is popped
            // before the hook, so the hook does not get this tilt.
            pose.mulPose(Axis.XP.rotation((float) -Math.atan(slope)));
            float woodScale = (0.45F + 0.55F * reach) * (1.0F - recede * 0.85F);
            pose.scale(woodScale, woodScale, (float) Math.sqrt(1.0F + slope * slope));
            draw(RUNNER, pose, buffers, packedLight);
            pose.popPose();
            // Hooks grow from 0.59 at segment 0 to 1.094 from segment 6 on, and shrink to zero
            // once fully receded.
            float thornScale = (0.59F + Math.min(segment, 6) * 0.084F) * (1.0F - recede);
            float side = (segment + trail.getId()) % 2 == 0 ? 1.0F : -1.0F;
            // The wobble is nonzero only for localAge 2 to 10 and peaks at 6, which gives one
            // brief strike.
            float strikeWobble = Mth.sin((localAge - 4.0F) * 0.7F)
                    * Math.max(0.0F, 1.0F - Math.abs(localAge - 6.0F) / 4.0F);
            pose.mulPose(Axis.YP.rotationDegrees(side * (17 + (segment % 3) * 7)));
            pose.mulPose(Axis.XP.rotationDegrees(-32.0F * (1.0F - reach)
                    + strikeWobble * 7.0F + recede * 35.0F));
            pose.scale(thornScale * (0.65F + reach * 0.35F), thornScale * reach, thornScale);
            draw(HOOK, pose, buffers, packedLight);
            pose.popPose();
        }
        pose.popPose();
    }

    /**
     * Renders the baked model with an empty stack into the block-atlas cutout buffer, the same
     * atlas that getTextureLocation names.
     */
    private void draw(ModelResourceLocation id, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        Minecraft minecraft = Minecraft.getInstance();
        BakedModel model = minecraft.getModelManager().getModel(id);
        minecraft.getItemRenderer().renderModelLists(model, ItemStack.EMPTY, packedLight, OverlayTexture.NO_OVERLAY,
                pose, buffers.getBuffer(Sheets.cutoutBlockSheet()));
    }

    @Override
    public ResourceLocation getTextureLocation(ThornTrail trail) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
