// Stand-in for Iron's SpellRegistry: the spell registry (listed in the game's root registry) and Iron's own spells.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.spells.evocation.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class SpellRegistry {
	public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
			ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
	public static final Registry<AbstractSpell> REGISTRY =
			BuiltInRegistries.REGISTRY.register(SPELL_REGISTRY_KEY.location(), new Registry<>(SPELL_REGISTRY_KEY));
	private static final AbstractSpell SPECTRAL_HAMMER = REGISTRY.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spectral_hammer"), new SpectralHammerSpell());
	public static final Supplier<AbstractSpell> SPECTRAL_HAMMER_SPELL = () -> SPECTRAL_HAMMER;
}
