// Stand-in for Accessories' AccessoryRenderer.
package io.wispforest.accessories.api.client;

import com.mojang.blaze3d.vertex.*;
import io.wispforest.accessories.api.slot.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public interface AccessoryRenderer {
	<M extends LivingEntity> void render(ItemStack stack, SlotReference reference, PoseStack pose, EntityModel<M> model,
			MultiBufferSource buffers, int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
			float netHeadYaw, float headPitch);

	default boolean shouldRender(boolean isRendering) { return isRendering; }

	boolean shouldRenderInFirstPerson(HumanoidArm arm, ItemStack stack, SlotReference reference);

	<M extends LivingEntity> void renderOnFirstPerson(HumanoidArm arm, ItemStack stack, SlotReference reference, PoseStack pose,
			EntityModel<M> model, MultiBufferSource buffers, int light);
}
