// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
	private final E[] values;
	private final E defaultValue;

	@SuppressWarnings("unchecked")
	private NonNullList(int size, E defaultValue) {
		this.values = (E[]) new Object[size];
		this.defaultValue = Objects.requireNonNull(defaultValue);
		Arrays.fill(values, defaultValue);
	}

	public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(size, defaultValue); }
	@Override public E get(int index) { return values[index]; }
	@Override public int size() { return values.length; }
	@Override public void clear() { Arrays.fill(values, defaultValue); }

	@Override public E set(int index, E value) {
		E old = values[index];
		values[index] = Objects.requireNonNull(value);
		return old;
	}
}
