// Stand-in for the game launcher's class transformation: applies the mods' mixin configs with Mixin and MixinExtras at class load.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;

public final class MixinAgent {
	/** Every Mixin error and transformer exception; a run with any of them has failed. */
	public static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
	static final List<String> CONFIGS = new ArrayList<>();
	private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		System.setProperty("mixin.service", MixinService.class.getName());
		MixinBootstrap.init();
		// The side is fixed to CLIENT, where NeoForge sets it from the distribution that is
		// running.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer transformer = (IMixinTransformer) MixinService.factory.createTransformer();
		MixinExtrasBootstrap.init();
		Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
		while (mods.hasMoreElements()) {
			try (InputStream in = mods.nextElement().openStream()) {
				Matcher matcher = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				while (matcher.find()) {
					CONFIGS.add(matcher.group(1));
					Mixins.addConfiguration(matcher.group(1));
				}
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null || name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")
						|| name.startsWith("org/spongepowered/") || name.startsWith("com/llamalad7/") || name.startsWith("org/objectweb/")) {
					return null;
				}
				try {
					String className = name.replace('/', '.');
					byte[] transformed = transformer.transformClassBytes(className, className, bytes);
					return transformed == bytes ? null : transformed;
				} catch (Throwable t) {
					ERRORS.add(name + ": " + t);
					System.err.println("[Mixin/ERROR] " + name + ": " + t);
					return null;
				}
			}
		});
	}

	static String read(String resource) throws IOException {
		try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("missing resource " + resource);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
