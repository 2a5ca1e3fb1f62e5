// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public class DamageSources {
	private static final Holder<DamageType> GENERIC = Holder.direct(new DamageType("generic"));
	private static final Holder<DamageType> THROWN = Holder.direct(new DamageType("thrown"));

	public DamageSource generic() { return new DamageSource(GENERIC); }
	public DamageSource thrown(Entity projectile, @Nullable Entity thrower) { return new DamageSource(THROWN, projectile, thrower); }
}
