// Stand-in for Minecraft's ParticleEngine.
package net.minecraft.client.particle;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private ClientLevel level;

	public void setLevel(ClientLevel level) { this.level = level; }

	public <T extends ParticleOptions> void register(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
		ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
		List<ResourceLocation> sprites = new ArrayList<>();
		Minecraft.readJson("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json").getAsJsonArray("textures")
				.forEach(texture -> sprites.add(ResourceLocation.parse(texture.getAsString()).withPrefix("particle/")));
		providers.put(type, registration.apply(random -> sprites.get(random.nextInt(sprites.size()))));
	}

	/**
	 * This only makes the particle and throws for an unregistered type, while Minecraft's also
	 * adds it to the engine and returns null for an unregistered type.
	 */
	public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
		return ((ParticleProvider<T>) providers.get(options.getType())).createParticle(options, level, x, y, z, xd, yd, zd);
	}
}
