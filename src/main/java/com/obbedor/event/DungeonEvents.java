/*
 * Routes server-side game events to the dungeon helpers. A player tick hands pending key rewards
 * to that player once a second, and Aether boss-fight events plus living death and drop events are
 * passed to Guardians for any Mob. Each handler drops client-side and non-mob entities before it
 * delegates, so the helpers get a ServerLevel, except that fight stop only checks that the level
 * is not client-side.
 */
package com.obbedor.event;

import com.obbedor.ObbeDor;
import com.obbedor.dungeon.DungeonKeyRewards;
import com.obbedor.dungeon.Guardians;
import com.aetherteam.aether.event.BossFightEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = ObbeDor.MODID)
public final class DungeonEvents {

    /**
     * Private constructor, because the class holds only static handlers that the subscriber
     * annotation registers.
     */
    private DungeonEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // tickCount modulo 20 allows one delivery attempt every 20 ticks (ticks 20, 40, 60 and so
        // on), which is once a second at the normal tick rate.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 20 != 0) return;
        DungeonKeyRewards.get(player.serverLevel()).deliver(player);
    }

    @SubscribeEvent
    public static void onPlayerEntered(BossFightEvent.AddPlayer event) {
        // Fight events with no dungeon, or whose boss entity is not a Mob, are ignored.
        if (event.getDungeon() == null || !(event.getEntity() instanceof Mob boss)) return;
        if (boss.level() instanceof ServerLevel level) {
            Guardians.onPlayerEntered(level, boss, event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onFightStarted(BossFightEvent.Start event) {
        if (event.getDungeon() == null || !(event.getEntity() instanceof Mob boss)) return;
        if (boss.level() instanceof ServerLevel level) {
            Guardians.onFightStarted(level, boss);
        }
    }

    @SubscribeEvent
    public static void onFightStopped(BossFightEvent.Stop event) {
        if (!(event.getEntity() instanceof Mob boss) || boss.level().isClientSide()) return;
        Guardians.onFightStopped(boss);
    }

    /**
     * LOWEST priority makes this run after the other listeners, and if an earlier listener cancels
     * the death, NeoForge does not call this handler.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob boss)) return;
        if (boss.level() instanceof ServerLevel level) {
            Guardians.onDeath(level, boss);
        }
    }

    /**
     * Because this runs at LOWEST priority, the drops collection passed on is the one left after
     * higher-priority listeners have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Mob boss)) return;
        if (boss.level() instanceof ServerLevel level) {
            Guardians.onDrops(level, boss, event.getSource(), event.getDrops());
        }
    }
}
