// Stand-in for Minecraft's ItemRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.item.*;

public class ItemRenderer {
	/**
	 * The stack is ignored here; Minecraft uses it to tint quads.
	 */
	public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose, VertexConsumer consumer) {
		model.quads().forEach(quad -> quad.render(pose, consumer, light, overlay));
	}
}
