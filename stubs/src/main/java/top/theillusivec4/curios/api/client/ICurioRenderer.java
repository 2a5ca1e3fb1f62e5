// Stand-in for Curios' ICurioRenderer.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;

public interface ICurioRenderer {
	void render(ItemStack stack, SlotContext slotContext, PoseStack pose, RenderLayerParent<?, ?> parent, MultiBufferSource buffers,
			int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);
}
