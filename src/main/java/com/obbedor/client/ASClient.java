/*
 * Runs only on the physical client, where the annotation subscribes each static handler to the mod
 * bus. Each handler answers one registration event: entity renderers, a layer added to the player
 * renderers, extra models for the thorn trail, and particle providers. None of them shares state,
 * so their order does not matter.
 */
package com.obbedor.client;

import com.obbedor.ObbeDor;
import com.obbedor.client.accessory.AccessoryWearLayer;
import com.obbedor.registry.ASEntities;
import com.obbedor.registry.ASParticles;
import com.aetherteam.aether.client.renderer.entity.PoisonNeedleRenderer;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Client-only registrations on the mod bus: the entity renderers, the worn-accessory layer on both
 * player skin models, the thorn trail's standalone models and the accent particles' providers.
 */
@EventBusSubscriber(modid = ObbeDor.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ASClient {
    private ASClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory is a constructor reference that the game calls with the renderer context
        // once the renderers are built.
        event.registerEntityRenderer(ASEntities.GUARDIAN_SOUL.get(), GuardianSoulRenderer::new);
        event.registerEntityRenderer(ASEntities.AECHOR_FLOWER.get(), AechorFlowerRenderer::new);
        event.registerEntityRenderer(ASEntities.THORN_TRAIL.get(), ThornTrailRenderer::new);
        // The needle is an Aether poison needle and draws as one.
        event.registerEntityRenderer(ASEntities.AECHOR_NEEDLE.get(), PoisonNeedleRenderer::new);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // There is one renderer per player model variant, such as wide and slim arms, so each
        // variant gets its own layer instance.
        for (PlayerSkin.Model skin : event.getSkins()) {
            // The pattern check skips any skin whose renderer is not a PlayerRenderer instead of
            // failing the cast.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                renderer.addLayer(new AccessoryWearLayer(renderer));
            }
        }
    }

    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        // Standalone models are only baked when they are registered here, so the thorn trail
        // renderer can look them up later.
        event.register(ThornTrailRenderer.HOOK);
        event.register(ThornTrailRenderer.RUNNER);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // With false, DriftParticle makes a small sparkle with no gravity that lives 10 to 17
        // ticks; with true, it makes a larger feather that sinks, sways and lives 40 to 59 ticks.
        event.registerSpriteSet(ASParticles.SKY_SPARKLE.get(), sprites -> new DriftParticle.Provider(sprites, false));
        event.registerSpriteSet(ASParticles.FEATHER.get(), sprites -> new DriftParticle.Provider(sprites, true));
    }
}
