// Stand-in for Accessories' AccessoriesContainer.
package io.wispforest.accessories.api;

import net.minecraft.world.*;

public interface AccessoriesContainer {
	int getSize();
	SimpleContainer getAccessories();
	SimpleContainer getCosmeticAccessories();
	boolean shouldRender(int index);
}
