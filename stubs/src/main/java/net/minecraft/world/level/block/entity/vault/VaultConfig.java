// Stand-in for Minecraft's VaultConfig.
package net.minecraft.world.level.block.entity.vault;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;

public record VaultConfig(ResourceKey<LootTable> lootTable, double activationRange, double deactivationRange,
		ItemStack keyItem, Optional<ResourceKey<LootTable>> overrideLootTableToDisplay) {
	/**
	 * Default key item is empty here, not Minecraft's trial key.
	 */
	public static final VaultConfig DEFAULT = new VaultConfig(
			ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/trial_chambers/reward")),
			4.0, 4.5, ItemStack.EMPTY, Optional.empty());
}
