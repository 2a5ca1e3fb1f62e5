// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public abstract class EntityRenderer<T extends Entity> {
	protected final EntityRenderDispatcher entityRenderDispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.entityRenderDispatcher = context.getEntityRenderDispatcher();
	}

	public Vec3 getRenderOffset(T entity, float partialTicks) { return Vec3.ZERO; }

	/**
	 * This draws nothing, while Minecraft's default render draws the name tag when it should show.
	 */
	public void render(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
	}

	public abstract ResourceLocation getTextureLocation(T entity);
}
