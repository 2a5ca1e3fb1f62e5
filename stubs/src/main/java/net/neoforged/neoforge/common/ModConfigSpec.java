// Stand-in for NeoForge's config spec: named values with defaults that can be read and set.
package net.neoforged.neoforge.common;

import java.util.*;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = List.copyOf(values);
	}

	public List<ConfigValue<?>> getValues() {
		return values;
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * The comment text is dropped here, while NeoForge attaches it to the next value defined.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			BooleanValue value = new BooleanValue(name, defaultValue);
			values.add(value);
			return value;
		}

		/**
		 * min and max are neither stored nor checked here, while NeoForge keeps the range and
		 * corrects values outside it when the config loads.
		 */
		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			DoubleValue value = new DoubleValue(name, defaultValue);
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}
	}

	public static class ConfigValue<T> {
		private final String path;
		private final T defaultValue;
		private T value;

		ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		public String getPath() {
			return path;
		}

		public T get() {
			return value;
		}

		public T getDefault() {
			return defaultValue;
		}

		public void set(T value) {
			this.value = value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String path, boolean defaultValue) {
			super(path, defaultValue);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String path, double defaultValue) {
			super(path, defaultValue);
		}
	}
}
