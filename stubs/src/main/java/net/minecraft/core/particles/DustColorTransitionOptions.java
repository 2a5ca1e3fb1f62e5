// Stand-in for Minecraft's DustColorTransitionOptions.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) implements ParticleOptions {
	@Override public ParticleType<?> getType() { return ParticleTypes.DUST_COLOR_TRANSITION; }
}
