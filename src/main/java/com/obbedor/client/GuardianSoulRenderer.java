/*
 * Draws a guardian soul as a camera-facing sprite chosen by its GuardianKind, with a tinted glow
 * spinning behind it. Once the ritual has started, it also draws two crossed planes of beam light.
 * render turns the soul's ritual ticks into a charge that controls the rise, the size, the glow's
 * spin rate, and the beam's size and fade. Every quad is built by quad and vertex, which emit
 * full-bright, unit-square vertices that use one vertical slice of the texture.
 */
package com.obbedor.client;

import com.obbedor.ObbeDor;
import com.obbedor.dungeon.GuardianKind;
import com.obbedor.entity.GuardianSoul;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client rendering of a guardian soul: a billboard sprite with a spinning glow behind it. While
 * the ritual runs, the sprite rises, swells and spins faster, and a beam of light is drawn.
 */
public class GuardianSoulRenderer extends EntityRenderer<GuardianSoul> {

    private static final int FRAMES = 4;
    private static final ResourceLocation GLOW = ObbeDor.id(
        "textures/entity/guardian_soul_glow.png");
    private static final ResourceLocation BEAM = ObbeDor.id(
        "textures/entity/guardian_soul_beam.png");
    /**
     * The array is indexed by GuardianKind ordinal and filled by the static block below, one
     * texture path per kind id.
     */
    private static final ResourceLocation[] SPRITES = new ResourceLocation[GuardianKind.values().length];

    static {
        for (GuardianKind kind : GuardianKind.values()) {
            SPRITES[kind.ordinal()] = ObbeDor.id(
                "textures/entity/guardian_soul_" + kind.id() + ".png");
        }
    }

    public GuardianSoulRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(@NotNull GuardianSoul soul, float yaw, float partialTicks, PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight) {
        GuardianKind kind = soul.kind();
        Vector3f color = kind.color();
        float time = soul.tickCount + partialTicks;
        int ritual = soul.ritualTicks();
        // Ritual charge: 0 at rest -> 1 after 90 ritual ticks.
        float charge = ritual < 0 ? 0f : Mth.clamp((ritual + partialTicks) / GuardianSoul.RITUAL_LENGTH, 0f, 1f);
        // The soul bobs by ±0.08 and rises by up to 0.6 as the charge fills.
        float bob = Mth.sin(time * 0.08f) * 0.08f + charge * 0.6f;
        // The size grows from 1 to 1.7 with charge, plus a ±0.05 pulse.
        float scale = 1f + charge * 0.7f + 0.05f * Mth.sin(time * 0.4f);

        poseStack.pushPose();
        poseStack.translate(0.0, soul.getBbHeight() * 0.5 + bob, 0.0);

        // The beam is drawn before the camera rotation, so it stays upright in the world and turns
        // only around the vertical axis.
        if (charge > 0f) {
            renderBeam(poseStack, buffer, color, charge, time);
        }

        // Applying the camera orientation and then a 180-degree turn makes the following quads
        // face the viewer.
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        poseStack.mulPose(Axis.YP.rotationDegrees(180f));

        // Glow: a tinted halo behind the sprite, spinning.
        poseStack.pushPose();
        float glowSize = 2f * scale;
        poseStack.scale(glowSize, glowSize, glowSize);
        // The glow spins at 2 degrees per tick at rest and 12 at full charge.
        poseStack.mulPose(Axis.ZP.rotationDegrees(-time * (2f + charge * 10f)));
        quad(buffer.getBuffer(RenderType.entityTranslucentEmissive(GLOW)),
            poseStack.last().pose(), 0f, 1f, color, 0.75f);
        poseStack.popPose();

        // The sprite itself, cycling through its four animation frames.
        float size = 1.15f * scale;
        poseStack.scale(size, size, size);
        // The frame advances every 3 ticks. For example, time 7.5 gives frame 2, which selects the
        // slice from v 0.5 to 0.75 of a texture stacked four frames high.
        int frame = (int) (time / 3f) % FRAMES;
        float vMin = (float) frame / FRAMES;
        float vMax = (float) (frame + 1) / FRAMES;
        quad(buffer.getBuffer(RenderType.entityTranslucentEmissive(SPRITES[kind.ordinal()])),
            poseStack.last().pose(), vMin, vMax, new Vector3f(1f, 1f, 1f), 1f);

        poseStack.popPose();
        super.render(soul, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** The ritual beam: two crossed planes of rising light. */
    private static void renderBeam(PoseStack poseStack, MultiBufferSource buffer, Vector3f color,
                                   float charge, float time) {
        float height = 2f + charge * 6f;
        float width = 0.35f + charge * 0.5f;
        // The beam fades in to full alpha by charge 0.25 and fades out over the last tenth. For
        // example, charge 0.95 gives 0.5 and charge 1 gives 0.
        float alpha = charge > 0.9f ? (1f - charge) * 10f : Math.min(1f, charge * 4f);
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(BEAM));
        for (int i = 0; i < 2; i++) {
            poseStack.pushPose();
            // The two planes stand 90 degrees apart and rotate together at 4 degrees per tick.
            poseStack.mulPose(Axis.YP.rotationDegrees(time * 4f + i * 90f));
            // This lift keeps the beam's bottom edge at 0.6 below the soul's centre for any
            // height, since the unit quad spans -0.5 to 0.5.
            poseStack.translate(0f, height * 0.5f - 0.6f, 0f);
            poseStack.scale(width, height, 1f);
            quad(consumer, poseStack.last().pose(), 0f, 1f, color, 0.65f * alpha);
            poseStack.popPose();
        }
    }

    private static void quad(VertexConsumer consumer, Matrix4f pose, float v0, float v1, Vector3f color,
                             float alpha) {
        // Only alpha is clamped, so colour components must already lie between 0 and 1 to stay
        // within 0 to 255.
        int r = (int) (color.x * 255f);
        int g = (int) (color.y * 255f);
        int b = (int) (color.z * 255f);
        int a = (int) (Mth.clamp(alpha, 0f, 1f) * 255f);
        // The corners run from bottom-left, counter-clockwise. Because v1 sits on the bottom edge,
        // the texture appears upright.
        vertex(consumer, pose, -0.5f, -0.5f, 0f, v1, r, g, b, a);
        vertex(consumer, pose, 0.5f, -0.5f, 1f, v1, r, g, b, a);
        vertex(consumer, pose, 0.5f, 0.5f, 1f, v0, r, g, b, a);
        vertex(consumer, pose, -0.5f, 0.5f, 0f, v0, r, g, b, a);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, float x, float y, float u, float v,
                               int r, int g, int b, int a) {
        // Full-bright light keeps the quads unaffected by world lighting, and the normal is fixed
        // pointing up.
        consumer.addVertex(pose, x, y, 0f).setColor(r, g, b, a).setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
            .setNormal(0f, 1f, 0f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull GuardianSoul soul) {
        // This returns the same per-kind sprite that render draws.
        return SPRITES[soul.kind().ordinal()];
    }
}
