// Stand-in for Iron's SpellDamageSource: magic damage that remembers the spell that dealt it.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.*;
import net.minecraft.core.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public class SpellDamageSource extends DamageSource {
	private static final Holder<DamageType> SPELL = Holder.direct(new DamageType("irons_spellbooks.spell"));
	private final AbstractSpell spell;

	public SpellDamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity, AbstractSpell spell) {
		super(SPELL, directEntity, causingEntity);
		this.spell = spell;
	}

	public AbstractSpell spell() { return spell; }
}
