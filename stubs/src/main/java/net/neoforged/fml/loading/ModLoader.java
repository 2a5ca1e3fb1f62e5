// Stand-in for NeoForge's mod loader: builds the @Mod class, registers subscribers, posts the mod-bus events, checks the mixins.
package net.neoforged.fml.loading;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.repository.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.transformer.meta.*;

public final class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
	/** Mod-bus events the game posts after registration, in order; each is built with its no-arg constructor. */
	private static final List<String> SETUP_EVENTS = List.of(
			"net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent",
			"net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent",
			FMLCommonSetupEvent.class.getName(),
			"net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers",
			"net.neoforged.neoforge.client.event.EntityRenderersEvent$AddLayers",
			"net.neoforged.neoforge.client.event.ModelEvent$RegisterAdditional",
			"net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent",
			"net.neoforged.neoforge.event.AddPackFindersEvent");
	private static ModContainer container;
	private static final Map<String, List<String>> appliedMixins = new LinkedHashMap<>();

	private ModLoader() {
	}

	/** Loads the mod once; later calls return the same container. */
	public static synchronized ModContainer load() {
		if (container != null) {
			return container;
		}
		try {
			String toml = MixinAgent.read("META-INF/neoforge.mods.toml");
			Matcher modId = MOD_ID.matcher(toml);
			if (!modId.find()) {
				throw new IllegalStateException("neoforge.mods.toml names no modId");
			}
			IEventBus modBus = BusBuilder.builder().build();
			ModContainer loading = new ModContainer(modId.group(1));
			List<String> mixinPackages = new ArrayList<>();
			for (String config : MixinAgent.CONFIGS) {
				JsonObject json = JsonParser.parseString(MixinAgent.read(config)).getAsJsonObject();
				String pkg = json.get("package").getAsString();
				mixinPackages.add(pkg + ".");
				for (String list : List.of("mixins", "client", "server")) {
					if (json.has(list)) {
						for (JsonElement mixin : json.getAsJsonArray(list)) {
							appliedMixins.put(pkg + "." + mixin.getAsString(), new ArrayList<>());
						}
					}
				}
			}
			Object mod = null;
			for (Class<?> type : modClasses(mixinPackages)) {
				Mod annotation = type.getAnnotation(Mod.class);
				if (annotation != null && annotation.value().equals(loading.getModId())) {
					mod = construct(type, modBus, loading);
				}
				// The annotation's sides and modid are ignored, so every subscriber class is
				// registered, where NeoForge skips classes meant for the other side or another
				// mod.
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber != null) {
					(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
				}
			}
			if (mod == null) {
				throw new IllegalStateException("no @Mod class for " + loading.getModId());
			}
			List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
			registries.sort(Comparator.comparingInt(ModLoader::order));
			registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
			// The client-side events in this list are posted on every run, where NeoForge posts
			// them only on the physical client.
			for (String name : SETUP_EVENTS) {
				modBus.post((Event) Class.forName(name).getDeclaredConstructor().newInstance());
			}
			PackRepository.SERVER.reload();
			checkMixins();
			container = loading;
			return container;
		} catch (ReflectiveOperationException | IOException e) {
			throw new IllegalStateException("Failed to load the mod", e);
		}
	}

	/** Each mixin of the mod's configs, with the target classes it was applied to. */
	public static Map<String, List<String>> appliedMixins() {
		return appliedMixins;
	}

	public static void main(String[] args) {
		ModContainer mod = load();
		System.out.println("Loaded mod " + mod.getModId());
		BuiltInRegistries.REGISTRY.stream().forEach(registry -> registry.keySet().stream()
				.filter(id -> id.getNamespace().equals(mod.getModId()))
				.forEach(id -> System.out.println("  registered " + registry.key().location().getPath() + " " + id)));
		mod.getConfigs().forEach(config -> config.spec().getValues().forEach(value ->
				System.out.println("  config " + config.getFileName() + " " + value.getPath() + " = " + value.get())));
		appliedMixins.forEach((mixin, targets) -> System.out.println("  mixin " + mixin + " applied to " + String.join(", ", targets)));
	}

	private static int order(Registry<?> registry) {
		String path = registry.key().location().getPath();
		return path.equals("block") ? 0 : path.equals("item") ? 1 : 2;
	}

	private static Object construct(Class<?> type, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
		// The first public constructor is taken and null is passed for any parameter type other
		// than IEventBus and ModContainer, where NeoForge requires exactly one public constructor
		// and rejects unsupported parameter types.
		for (Constructor<?> constructor : type.getConstructors()) {
			Class<?>[] parameters = constructor.getParameterTypes();
			Object[] arguments = new Object[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				arguments[i] = parameters[i] == IEventBus.class ? modBus : parameters[i] == ModContainer.class ? container : null;
			}
			return constructor.newInstance(arguments);
		}
		throw new IllegalStateException(type + " has no public constructor");
	}

	/** The classes in the class folder holding the mod's neoforge.mods.toml, mixin classes left out. */
	private static List<Class<?>> modClasses(List<String> mixinPackages) throws IOException, ClassNotFoundException {
		Path root = Path.of(URI.create(ClassLoader.getSystemClassLoader().getResource("META-INF/neoforge.mods.toml").toString())).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (String name : files.map(path -> root.relativize(path).toString()).filter(name -> name.endsWith(".class")).sorted().toList()) {
				String className = name.substring(0, name.length() - 6).replace('/', '.');
				if (mixinPackages.stream().noneMatch(className::startsWith)) {
					classes.add(Class.forName(className, false, ClassLoader.getSystemClassLoader()));
				}
			}
		}
		return classes;
	}

	/** Loads every listed mixin's targets and fails when a listed mixin did not apply or Mixin reported an error. */
	private static void checkMixins() throws IOException, ClassNotFoundException {
		List<String> missing = new ArrayList<>();
		for (var entry : appliedMixins.entrySet()) {
			for (String target : targets(entry.getKey())) {
				if (appliedTo(Class.forName(target, false, ClassLoader.getSystemClassLoader()), entry.getKey())) {
					entry.getValue().add(target);
				}
			}
		}
		appliedMixins.forEach((mixin, targets) -> {
			if (targets.isEmpty()) {
				missing.add(mixin + " did not apply");
			}
		});
		missing.addAll(MixinAgent.ERRORS);
		if (!missing.isEmpty()) {
			throw new IllegalStateException("Mixin failures: " + String.join("; ", missing));
		}
	}

	/** The target classes named by a mixin's @Mixin annotation. */
	private static List<String> targets(String mixin) throws IOException, ClassNotFoundException {
		List<String> targets = new ArrayList<>();
		ClassNode node = new MixinService().getClassNode(mixin);
		for (AnnotationNode annotation : node.invisibleAnnotations) {
			if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
				for (int i = 0; i < annotation.values.size(); i += 2) {
					if (!List.of("value", "targets").contains(annotation.values.get(i))) {
						continue;
					}
					for (Object value : (List<?>) annotation.values.get(i + 1)) {
						targets.add((value instanceof Type type ? type.getClassName() : (String) value).replace('/', '.'));
					}
				}
			}
		}
		return targets;
	}

	private static boolean appliedTo(Class<?> target, String mixin) {
		for (Class<?> implemented : target.getInterfaces()) {
			if (implemented.getName().equals(mixin)) {
				return true;
			}
		}
		return Stream.of(target.getDeclaredMethods())
				.map(method -> method.getAnnotation(MixinMerged.class))
				.anyMatch(merged -> merged != null && merged.mixin().equals(mixin));
	}
}
