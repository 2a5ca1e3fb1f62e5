// Stand-in for Iron's ParticleHelper: its shared particle options.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class ParticleHelper {
	public static final ParticleOptions EMBERS = BuiltInRegistries.PARTICLE_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "embers"), new SimpleParticleType(false));
}
