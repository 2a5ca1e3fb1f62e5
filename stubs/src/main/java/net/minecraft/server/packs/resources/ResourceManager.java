// Stand-in for Minecraft's ResourceManager: pack files read from the classpath.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.repository.*;

public class ResourceManager {
	private final Map<ResourceLocation, List<String>> files = new LinkedHashMap<>();

	public ResourceManager(List<Pack> packs) {
		try {
			for (Pack pack : packs) {
				for (URL folder : Collections.list(ClassLoader.getSystemResources(pack.root() + "data"))) {
					Path root = Path.of(URI.create(folder.toString()));
					try (Stream<Path> paths = Files.walk(root)) {
						for (Path file : paths.filter(Files::isRegularFile).sorted().toList()) {
							files.computeIfAbsent(ResourceLocation.parse(root.relativize(file).toString().replaceFirst("/", ":")), id -> new ArrayList<>()).add(Files.readString(file));
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Gives the file's text directly, where Minecraft's getResource gives a Resource to open.
	 */
	public Optional<String> getResource(ResourceLocation id) {
		return Optional.ofNullable(files.get(id)).map(List::getLast);
	}

	public Map<ResourceLocation, List<String>> listResourceStacks(String directory, Predicate<ResourceLocation> filter) {
		Map<ResourceLocation, List<String>> found = new LinkedHashMap<>(files);
		found.keySet().removeIf(id -> !id.getPath().startsWith(directory + "/") || !filter.test(id));
		return found;
	}
}
