// Stand-in for Nitrogen's BossRoomTracker: a boss's room, where it started and who fights in it.
package com.aetherteam.nitrogen.entity;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public record BossRoomTracker<T extends Mob & BossMob<T>>(T boss, Vec3 originCoordinates, AABB roomBounds, ArrayList<UUID> dungeonPlayers) {
	public boolean isPlayerWithinRoomInterior(Entity entity) {
		return roomBounds.inflate(-1.0).contains(entity.position());
	}
}
