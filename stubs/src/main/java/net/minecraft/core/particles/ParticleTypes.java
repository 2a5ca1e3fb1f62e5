// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class ParticleTypes {
	public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType(false));
	public static final SimpleParticleType FLASH = register("flash", new SimpleParticleType(false));
	public static final SimpleParticleType CRIT = register("crit", new SimpleParticleType(false));
	public static final SimpleParticleType SPORE_BLOSSOM_AIR = register("spore_blossom_air", new SimpleParticleType(false));
	public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));
	public static final ParticleType<DustColorTransitionOptions> DUST_COLOR_TRANSITION = register("dust_color_transition", new ParticleType<>(false));
	public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false));

	private static <T extends ParticleType<?>> T register(String id, T type) {
		return BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(id), type);
	}
}
