// Stand-in for NeoForge's ItemAbilities: the tool actions vanilla tools can perform.
package net.neoforged.neoforge.common;

import java.util.*;

public final class ItemAbilities {
	public static final ItemAbility PICKAXE_DIG = ItemAbility.get("pickaxe_dig");
	public static final Set<ItemAbility> DEFAULT_PICKAXE_ACTIONS = Set.of(PICKAXE_DIG);

	private ItemAbilities() {}
}
