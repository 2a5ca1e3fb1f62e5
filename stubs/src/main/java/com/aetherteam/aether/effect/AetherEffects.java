// Stand-in for the Aether's AetherEffects: the Aether's status effects, registered with the game's effects.
package com.aetherteam.aether.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;

public final class AetherEffects {
	public static final Holder<MobEffect> INEBRIATION = Holder.direct(BuiltInRegistries.MOB_EFFECT.register(
			ResourceLocation.fromNamespaceAndPath("aether", "inebriation"), new MobEffect(MobEffectCategory.HARMFUL, 0x51297B) {}));
}
