// Stand-in for Iron's AttributeRegistry: the spell power attribute, a multiplier starting at 1.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ai.attributes.*;

public final class AttributeRegistry {
	public static final Holder<Attribute> SPELL_POWER = Holder.direct(BuiltInRegistries.ATTRIBUTE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power"), new Attribute("attribute.irons_spellbooks.spell_power", 1.0) {}));
}
