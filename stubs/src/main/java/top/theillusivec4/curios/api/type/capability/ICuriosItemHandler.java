// Stand-in for Curios' ICuriosItemHandler.
package top.theillusivec4.curios.api.type.capability;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.type.inventory.*;

public interface ICuriosItemHandler {
	Map<String, ICurioStacksHandler> getCurios();
	List<SlotResult> findCurios(Predicate<ItemStack> filter);

	default Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
		return Optional.ofNullable(getCurios().get(identifier));
	}

	default boolean isSlotActive(String identifier, int index) {
		return getCurios().get(identifier).getActiveStates().get(index);
	}
}
