/*
 * Registers two spells in the spell registry of Iron's Spells 'n Spellbooks through a deferred
 * register keyed by the mod id. Each spell is built by its no-argument constructor when that
 * registry fills.
 */
package com.obbedor.registry;

import com.obbedor.ObbeDor;
import com.obbedor.spell.AechorFlowerSpell;
import com.obbedor.spell.ThornSpikesSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's spells, on Iron's spell registry. */
public final class ASSpells {
	public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, ObbeDor.MODID);

	/**
	 * The path aechor_flower is shared with an entity type, and the two cannot clash because they
	 * sit in separate registries.
	 */
	public static final DeferredHolder<AbstractSpell, AechorFlowerSpell> AECHOR_FLOWER = SPELLS.register("aechor_flower", AechorFlowerSpell::new);
	public static final DeferredHolder<AbstractSpell, ThornSpikesSpell> THORN_SPIKES = SPELLS.register("thorn_spikes", ThornSpikesSpell::new);

	private ASSpells() {
	}
}
