// Stand-in for Accessories' AccessoriesMenu.
package io.wispforest.accessories.menu;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class AccessoriesMenu extends AbstractContainerMenu {
	public AccessoriesMenu(Player player) { super(player.getInventory()); }
}
