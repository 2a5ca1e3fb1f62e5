// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.*;
import net.minecraft.*;
import net.minecraft.core.*;

public interface Component {
	String getString();
	MutableComponent copy();

	static MutableComponent literal(String text) { return new MutableComponent(text, null); }
	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

	final class Serializer {
		public static String toJson(Component component, HolderLookup.Provider registries) { return write(component).toString(); }
		public static MutableComponent fromJson(String json, HolderLookup.Provider registries) { return read(JsonParser.parseString(json)); }

		/**
		 * Styles go into a formats list of ChatFormatting names rather than Minecraft's style keys
		 * such as color and bold.
		 */
		private static JsonObject write(Component component) {
			MutableComponent c = (MutableComponent) component;
			JsonObject json = new JsonObject();
			if (c.args == null) {
				json.addProperty("text", c.text);
			} else {
				json.addProperty("translate", c.text);
				JsonArray with = new JsonArray();
				for (Object arg : c.args) with.add(arg instanceof Component a ? write(a) : arg instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(arg)));
				json.add("with", with);
			}
			JsonArray formats = new JsonArray(), extra = new JsonArray();
			c.formats.forEach(f -> formats.add(f.name()));
			c.siblings.forEach(s -> extra.add(write(s)));
			json.add("formats", formats);
			json.add("extra", extra);
			return json;
		}

		/**
		 * Requires an object carrying formats and extra arrays; Minecraft also reads bare strings
		 * and arrays.
		 */
		private static MutableComponent read(JsonElement element) {
			JsonObject json = element.getAsJsonObject();
			MutableComponent c = !json.has("translate") ? literal(json.get("text").getAsString()) : translatable(json.get("translate").getAsString(),
					json.getAsJsonArray("with").asList().stream().map(a -> a.isJsonObject() ? read(a) : a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsString()).toArray());
			json.getAsJsonArray("formats").forEach(f -> c.withStyle(ChatFormatting.valueOf(f.getAsString())));
			json.getAsJsonArray("extra").forEach(e -> c.append(read(e)));
			return c;
		}
	}
}
