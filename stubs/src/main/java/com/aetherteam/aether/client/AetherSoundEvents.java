// Stand-in for the Aether's AetherSoundEvents: the Aether sounds the mod plays, registered under "aether".
package com.aetherteam.aether.client;

import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;

public final class AetherSoundEvents {
	public static final Supplier<SoundEvent> ENTITY_SLIDER_AWAKEN = register("entity.slider.awaken");
	public static final Supplier<SoundEvent> ENTITY_VALKYRIE_QUEEN_INTERACT = register("entity.valkyrie_queen.interact");
	public static final Supplier<SoundEvent> ENTITY_SUN_SPIRIT_ACTIVATE = register("entity.sun_spirit.activate");
	public static final Supplier<SoundEvent> ENTITY_AECHOR_PLANT_SHOOT = register("entity.aechor_plant.shoot");

	private static Supplier<SoundEvent> register(String id) {
		ResourceLocation location = ResourceLocation.fromNamespaceAndPath("aether", id);
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.register(location, SoundEvent.createVariableRangeEvent(location));
		return () -> sound;
	}
}
