/*
 * Declares four entity types in one deferred register keyed by the mod id. Each builder lambda
 * runs only when the entity-type registry fills, so no holder may be read with get() before then.
 * All four use the MISC category and repeat their registry name in build().
 */
package com.obbedor.registry;

import com.obbedor.ObbeDor;
import com.obbedor.entity.AechorFlower;
import com.obbedor.entity.AechorNeedle;
import com.obbedor.entity.GuardianSoul;
import com.obbedor.entity.ThornTrail;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types. */
public final class ASEntities {
	/**
	 * Holders resolve only after this register is attached to the mod's event bus.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ObbeDor.MODID);

	/**
	 * Hitbox width then height in blocks: 0.6 by 1.0 here, half-block cubes for the flower and
	 * trail, quarter-block for the needle.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<GuardianSoul>> GUARDIAN_SOUL = ENTITIES.register("guardian_soul",
			() -> EntityType.Builder.<GuardianSoul>of(GuardianSoul::new, MobCategory.MISC).sized(0.6F, 1.0F).build("guardian_soul"));
	public static final DeferredHolder<EntityType<?>, EntityType<AechorFlower>> AECHOR_FLOWER = ENTITIES.register("aechor_flower",
			() -> EntityType.Builder.<AechorFlower>of(AechorFlower::new, MobCategory.MISC).sized(0.5F, 0.5F).build("aechor_flower"));
	public static final DeferredHolder<EntityType<?>, EntityType<AechorNeedle>> AECHOR_NEEDLE = ENTITIES.register("aechor_needle",
			() -> EntityType.Builder.<AechorNeedle>of(AechorNeedle::new, MobCategory.MISC).sized(0.25F, 0.25F).build("aechor_needle"));
	public static final DeferredHolder<EntityType<?>, EntityType<ThornTrail>> THORN_TRAIL = ENTITIES.register("thorn_trail",
			() -> EntityType.Builder.<ThornTrail>of(ThornTrail::new, MobCategory.MISC).sized(0.5F, 0.5F).build("thorn_trail"));

	private ASEntities() {
	}
}
