// Stand-in for Minecraft's EntityRenderDispatcher, with the registered providers (EntityRenderers).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
	private final Quaternionf cameraOrientation = new Quaternionf();
	private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	private final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers;

	/**
	 * Renderers come only from providers registered before construction, while Minecraft rebuilds
	 * them on each resource reload.
	 */
	public EntityRenderDispatcher() {
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
		PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
		playerRenderers = Map.of(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true),
				PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
	}

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public Quaternionf cameraOrientation() { return cameraOrientation; }
	public Map<PlayerSkin.Model, PlayerRenderer> getSkinMap() { return playerRenderers; }

	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
		return (EntityRenderer<? super T>) (entity instanceof AbstractClientPlayer player
				? playerRenderers.get(player.getSkin().model()) : renderers.get(entity.getType()));
	}

	/**
	 * This only translates and calls the renderer, while Minecraft's render also draws shadows,
	 * fire and debug hitboxes.
	 */
	public <T extends Entity> void render(T entity, double x, double y, double z, float yaw, float partialTicks, PoseStack pose,
			MultiBufferSource buffers, int light) {
		EntityRenderer<? super T> renderer = getRenderer(entity);
		Vec3 offset = renderer.getRenderOffset(entity, partialTicks);
		pose.pushPose();
		pose.translate(x + offset.x, y + offset.y, z + offset.z);
		renderer.render(entity, yaw, partialTicks, pose, buffers, light);
		pose.popPose();
	}
}
