// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override public byte getId() { return TAG_COMPOUND; }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public boolean isEmpty() { return tags.isEmpty(); }
	/**
	 * Accepts a null tag, which Minecraft rejects with IllegalArgumentException.
	 */
	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public void remove(String key) { tags.remove(key); }
	public boolean contains(String key) { return tags.containsKey(key); }

	public void putByte(String key, byte v) { put(key, new NumericTag(TAG_BYTE, v)); }
	public void putInt(String key, int v) { put(key, new NumericTag(TAG_INT, v)); }
	public void putLong(String key, long v) { put(key, new NumericTag(TAG_LONG, v)); }
	public void putFloat(String key, float v) { put(key, new NumericTag(TAG_FLOAT, v)); }
	public void putDouble(String key, double v) { put(key, new NumericTag(TAG_DOUBLE, v)); }
	public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
	public void putString(String key, String v) { put(key, new StringTag(v)); }
	public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }
	public void putUUID(String key, UUID id) { put(key, NbtUtils.createUUID(id)); }
	private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }
	public int getInt(String key) { return number(key).intValue(); }
	public long getLong(String key) { return number(key).longValue(); }
	public float getFloat(String key) { return number(key).floatValue(); }
	public double getDouble(String key) { return number(key).doubleValue(); }
	public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
	public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
	public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
	public UUID getUUID(String key) { return NbtUtils.loadUUID(tags.get(key)); }

	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
	}

	@Override public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, tag) -> copy.put(key, tag.copy()));
		return copy;
	}

	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	/**
	 * Prints Java map syntax rather than the SNBT text Minecraft produces.
	 */
	@Override public String toString() { return tags.toString(); }
}
