/*
 * One end-to-end test loads the mod through the loader and checks the outcome. It checks the mod
 * id and that deferred items and blocks resolve to the same instances the built-in registries
 * hold. It also checks the config size, that the dungeon vaults joined the vanilla vault block
 * entity, and that each applied mixin reached a target.
 */
package com.obbedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import com.obbedor.mixin.*;
import com.obbedor.registry.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.*;
import org.junit.jupiter.api.Test;

class ObbeDorTest {
	@Test
	void loaderBuildsTheModRegistersItsContentAndAppliesEveryMixin() {
		ModContainer mod = ModLoader.load();

		assertEquals(ObbeDor.MODID, mod.getModId());
		// assertSame checks identity, so the holder must return the registered instance itself,
		// not an equal copy.
		assertSame(ASItems.SENTRY_CORE.get(), BuiltInRegistries.ITEM.get(ObbeDor.id("sentry_core")));
		assertSame(ASBlocks.CARVED_VAULT.get(), BuiltInRegistries.BLOCK.get(ObbeDor.id("carved_vault")));
		// Nine values in the first config spec, so adding or removing a config entry means
		// updating this count.
		assertEquals(9, mod.getConfigs().getFirst().spec().getValues().size());
		// The mod-bus listener joined the dungeon vaults to the vanilla vault block entity type.
		assertTrue(((BlockEntityTypeAccessor) BlockEntityType.VAULT).obbeDor$getValidBlocks().containsAll(
				ASBlocks.VAULTS.stream().map(vault -> vault.get()).toList()));
		// Each applied mixin must have matched at least one target class, and the mixin's name
		// serves as the failure message.
		ModLoader.appliedMixins().forEach((mixin, targets) -> assertFalse(targets.isEmpty(), mixin));
	}
}
