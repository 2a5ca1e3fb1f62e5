// Stand-in for Minecraft's client (Minecraft).
package net.minecraft.client;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.resources.model.*;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final ParticleEngine particleEngine = new ParticleEngine();
	private final ModelManager modelManager = new ModelManager();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private EntityRenderDispatcher entityRenderDispatcher;

	public static Minecraft getInstance() { return INSTANCE; }

	public synchronized EntityRenderDispatcher getEntityRenderDispatcher() {
		if (entityRenderDispatcher == null) {
			entityRenderDispatcher = new EntityRenderDispatcher();
		}
		return entityRenderDispatcher;
	}

	public ModelManager getModelManager() { return modelManager; }
	public ItemRenderer getItemRenderer() { return itemRenderer; }

	/**
	 * Minecraft's client class has no such method. This one reads a JSON file from the classpath
	 * and throws NullPointerException if the file is missing.
	 */
	public static JsonObject readJson(String path) {
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(path), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
