/*
 * Registers two simple particle types under the mod id. The false argument means neither type
 * overrides the client's particle limiter, so these particles are thinned like ordinary ones.
 */
package com.obbedor.registry;

import com.obbedor.ObbeDor;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The guardians' accent particles. */
public final class ASParticles {
	public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, ObbeDor.MODID);

	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SKY_SPARKLE = PARTICLES.register("sky_sparkle",
			() -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FEATHER = PARTICLES.register("feather",
			() -> new SimpleParticleType(false));

	private ASParticles() {
	}
}
