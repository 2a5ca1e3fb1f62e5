// Stand-in for Curios' CuriosContainer.
package top.theillusivec4.curios.common.inventory.container;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class CuriosContainer extends AbstractContainerMenu {
	public CuriosContainer(Player player) { super(player.getInventory()); }
}
