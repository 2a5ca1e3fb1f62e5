// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;

public class AttributeInstance {
	private double baseValue;

	public AttributeInstance(Holder<Attribute> attribute) {
		this.baseValue = attribute.value().getDefaultValue();
	}

	public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
	/**
	 * Modifiers are ignored here, whereas Minecraft applies them to the base value.
	 */
	public double getValue() { return baseValue; }
}
