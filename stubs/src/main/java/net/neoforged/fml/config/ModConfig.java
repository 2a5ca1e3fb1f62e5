// Stand-in for NeoForge's registered mod config: its type, spec and file name.
package net.neoforged.fml.config;

import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;

public record ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
	public String getFileName() {
		return container.getModId() + "-" + type.name().toLowerCase() + ".toml";
	}

	public enum Type {
		COMMON,
		CLIENT,
		SERVER,
		STARTUP
	}
}
