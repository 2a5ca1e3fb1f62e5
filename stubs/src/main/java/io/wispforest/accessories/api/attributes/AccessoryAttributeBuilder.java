// Stand-in for Accessories' AccessoryAttributeBuilder.
package io.wispforest.accessories.api.attributes;

import com.google.common.collect.*;
import io.wispforest.accessories.api.slot.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.ai.attributes.*;

public class AccessoryAttributeBuilder {
	private final SlotReference reference;
	private final Multimap<Holder<Attribute>, AttributeModifier> modifiers = LinkedHashMultimap.create();

	public AccessoryAttributeBuilder(SlotReference reference) { this.reference = reference; }
	public static String createSlotPath(String slotName, int index) { return slotName.replace(':', '-') + "/" + index; }

	public AccessoryAttributeBuilder addStackable(Holder<Attribute> attribute, AttributeModifier modifier) {
		modifiers.put(attribute, modifier);
		return this;
	}

	public AccessoryAttributeBuilder addFrom(AccessoryAttributeBuilder other) {
		modifiers.putAll(other.modifiers);
		return this;
	}

	public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(boolean slotKeyed) {
		if (!slotKeyed) return modifiers;
		Multimap<Holder<Attribute>, AttributeModifier> keyed = LinkedHashMultimap.create();
		modifiers.forEach((attribute, modifier) -> keyed.put(attribute,
				new AttributeModifier(modifier.id().withSuffix("/" + reference.createSlotPath()), modifier.amount(), modifier.operation())));
		return keyed;
	}
}
