// Stand-in for Curios' CPacketOpenCurios.
package top.theillusivec4.curios.common.network.client;

import net.minecraft.world.item.*;

public record CPacketOpenCurios(ItemStack carried) {
}
