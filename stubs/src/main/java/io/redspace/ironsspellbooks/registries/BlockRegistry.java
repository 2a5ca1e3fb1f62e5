// Stand-in for Iron's BlockRegistry: its vault, a vanilla vault block in the "irons_spellbooks" namespace.
package io.redspace.ironsspellbooks.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public final class BlockRegistry {
	private static final VaultBlock IRONS_VAULT = BuiltInRegistries.BLOCK.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "vault"), new VaultBlock(BlockBehaviour.Properties.of().strength(50.0F)));
	public static final Supplier<VaultBlock> VAULT = () -> IRONS_VAULT;

	static {
		BlockEntityType.VAULT.addValidBlocks(Set.of(IRONS_VAULT));
	}
}
