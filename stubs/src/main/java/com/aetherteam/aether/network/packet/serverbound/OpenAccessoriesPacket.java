// Stand-in for the Aether's OpenAccessoriesPacket.
package com.aetherteam.aether.network.packet.serverbound;

import io.wispforest.accessories.menu.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.handling.*;

public record OpenAccessoriesPacket(ItemStack carryStack) {
	public static void execute(OpenAccessoriesPacket packet, IPayloadContext context) {
		context.player().containerMenu = new AccessoriesMenu(context.player());
		context.player().containerMenu.setCarried(packet.carryStack());
	}
}
