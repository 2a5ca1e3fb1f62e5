// Stand-in for Minecraft's numeric tags.
package net.minecraft.nbt;

public record NumericTag(byte getId, Number getAsNumber) implements Tag {
	public NumericTag(int id, Number value) {
		this((byte) id, value);
	}

	@Override public Tag copy() { return this; }
	@Override public String toString() { return getAsNumber.toString(); }
}
