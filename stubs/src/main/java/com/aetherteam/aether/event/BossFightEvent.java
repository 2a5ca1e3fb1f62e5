// Stand-in for the Aether's BossFightEvent: posted on the game bus as players join a boss fight and it starts or stops.
package com.aetherteam.aether.event;

import com.aetherteam.nitrogen.entity.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;
import org.jetbrains.annotations.*;

public abstract class BossFightEvent extends Event {
	private final Entity entity;
	@Nullable private final BossRoomTracker<?> dungeon;

	protected BossFightEvent(Entity entity, @Nullable BossRoomTracker<?> dungeon) {
		this.entity = entity;
		this.dungeon = dungeon;
	}

	public Entity getEntity() { return entity; }
	@Nullable public BossRoomTracker<?> getDungeon() { return dungeon; }

	public static class AddPlayer extends BossFightEvent {
		private final ServerPlayer player;

		public AddPlayer(Entity entity, @Nullable BossRoomTracker<?> dungeon, ServerPlayer player) {
			super(entity, dungeon);
			this.player = player;
		}

		public ServerPlayer getPlayer() { return player; }
	}

	public static class Start extends BossFightEvent {
		public Start(Entity entity, @Nullable BossRoomTracker<?> dungeon) { super(entity, dungeon); }
	}

	public static class Stop extends BossFightEvent {
		public Stop(Entity entity, @Nullable BossRoomTracker<?> dungeon) { super(entity, dungeon); }
	}
}
