// Stand-in for Nitrogen's BossMob: a boss with a display name and the dungeon room it guards.
package com.aetherteam.nitrogen.entity;

import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public interface BossMob<T extends Mob & BossMob<T>> {
	@Nullable
	BossRoomTracker<T> getDungeon();

	void setDungeon(@Nullable BossRoomTracker<T> dungeon);

	Component getBossName();

	void setBossName(Component name);
}
