/*
 * Builds a server world for spell tests and the helpers that act on its overworld. Tests place
 * blocks, add players and entities standing on the floor at y 1, cast a spell at a given level,
 * advance the server one tick per call, and gather entities of a class. Every helper works on the
 * single level taken from the server at construction, so positions and entities are shared by all
 * calls on one instance.
 */
package com.obbedor.spell;

import io.redspace.ironsspellbooks.api.magic.*;
import io.redspace.ironsspellbooks.api.spells.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.*;

/** A server with a stone floor (top at y 1) over x and z from -8 to 31, for casting spells in. */
public final class SpellWorld {
	public final MinecraftServer server;
	public final ServerLevel level;

	public SpellWorld() {
		// Loading comes before the server is built, and the tests rely on it for lookups such as
		// the spell registry.
		ModLoader.load();
		server = new MinecraftServer();
		level = server.overworld();
		// Fills 40 × 40 = 1600 blocks at y 0. immutable() is needed because betweenClosed reuses
		// one mutable position for every step.
		for (BlockPos pos : BlockPos.betweenClosed(-8, 0, -8, 31, 0, 31)) {
			stone(pos.immutable());
		}
	}

	public void stone(BlockPos pos) {
		level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
	}

	public void air(BlockPos pos) {
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public ServerPlayer player(String name, double x, double z, float yaw) {
		ServerPlayer player = new ServerPlayer(level, name);
		// y 1 is the floor's top face, so the player stands on the stone. Pitch 0 means it looks
		// level.
		player.moveTo(x, 1, z, yaw, 0);
		level.addFreshEntity(player);
		return player;
	}

	public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T entity = type.create(level);
		// Entities stand on the floor like players, but always with yaw and pitch 0.
		entity.moveTo(x, 1, z, 0, 0);
		level.addFreshEntity(entity);
		return entity;
	}

	public void cast(AbstractSpell spell, int spellLevel, ServerPlayer caster) {
		// Each cast gets a new MagicData and always uses the spellbook as its source, so nothing
		// from an earlier cast's data reaches the next one.
		spell.onCast(level, spellLevel, caster, CastSource.SPELLBOOK, new MagicData());
	}

	public void tick(int ticks) {
		// One tickServer call per tick; a count of 0 or less runs none.
		for (int i = 0; i < ticks; i++) {
			server.tickServer(() -> true);
		}
	}

	public <T extends Entity> List<T> all(Class<T> type) {
		// The box spans −64 to 64 on every axis, which covers the whole floor from −8 to 31 and
		// well above it. The predicate takes every entity of the class inside it.
		return level.getEntitiesOfClass(type, new AABB(-64, -64, -64, 64, 64, 64), entity -> true);
	}
}
