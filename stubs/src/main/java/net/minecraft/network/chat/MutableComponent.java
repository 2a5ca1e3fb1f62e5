// Stand-in for Minecraft's MutableComponent, with its literal or translatable contents.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;
import org.jetbrains.annotations.*;

public class MutableComponent implements Component {
	final String text;
	@Nullable final Object[] args;
	final List<ChatFormatting> formats = new ArrayList<>();
	final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, @Nullable Object[] args) {
		this.text = text;
		this.args = args;
	}

	/**
	 * Translatable text comes out as its raw key with no arguments filled in; Minecraft
	 * substitutes the language entry and arguments.
	 */
	@Override public String getString() {
		StringBuilder out = new StringBuilder(text);
		siblings.forEach(s -> out.append(s.getString()));
		return out.toString();
	}

	@Override public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, args);
		copy.formats.addAll(formats);
		copy.siblings.addAll(siblings);
		return copy;
	}

	public MutableComponent withStyle(ChatFormatting... added) {
		formats.addAll(List.of(added));
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override public boolean equals(Object o) {
		return o instanceof MutableComponent c && c.text.equals(text) && Arrays.equals(c.args, args) && c.formats.equals(formats) && c.siblings.equals(siblings);
	}
	@Override public int hashCode() { return text.hashCode(); }
	@Override public String toString() { return "Component{" + text + (args == null ? "" : Arrays.toString(args)) + ", " + formats + ", " + siblings + "}"; }
}
