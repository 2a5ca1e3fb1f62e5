// Stand-in for Curios' CuriosServerPayloadHandler.
package top.theillusivec4.curios.common.network.server;

import net.neoforged.neoforge.network.handling.*;
import top.theillusivec4.curios.common.inventory.container.*;
import top.theillusivec4.curios.common.network.client.*;

public class CuriosServerPayloadHandler {
	/**
	 * A new handler is made on each call here, while Curios returns one shared instance.
	 */
	public static CuriosServerPayloadHandler getInstance() { return new CuriosServerPayloadHandler(); }

	public void handleOpenCurios(CPacketOpenCurios packet, IPayloadContext context) {
		context.player().containerMenu = new CuriosContainer(context.player());
		context.player().containerMenu.setCarried(packet.carried());
	}
}
