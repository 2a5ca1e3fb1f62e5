package com.obbedor.compat;

import com.obbedor.ObbeDor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Joins the Curios bridge to the game: the built-in bridge pack, gear recovery at login and the
 * dispenser behaviour for bridged items.
 */
@EventBusSubscriber(modid = ObbeDor.MODID)
public final class CuriosBridgeEvents {
    /**
     * The pack holding the bridge tag. It is found as "mod/aether_spellbooks:resourcepacks/aether_curios"
     * and stays off until a user enables it.
     */
    public static final String BRIDGE_PACK = "mod/" + ObbeDor.id("resourcepacks/aether_curios");

    private CuriosBridgeEvents() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AetherCuriosBridge.recoverGearFromRemainingSlots(player);
        }
    }

    /**
     * A bridged stack goes to the first living entity in front of the dispenser that takes it
     * into a Curios slot. Anything else, or a stack nobody takes, gets the behaviour the item had.
     */
    static DispenseItemBehavior equipOrElse(DispenseItemBehavior fallback) {
        return (source, stack) -> {
            if (AetherCuriosBridge.isBridged(stack)) {
                BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
                for (LivingEntity entity : source.level().getEntitiesOfClass(LivingEntity.class, new AABB(front), LivingEntity::isAlive)) {
                    if (AetherCuriosBridge.equipFromDispenser(entity, stack)) {
                        return stack;
                    }
                }
            }
            return fallback.dispense(source, stack);
        };
    }

    @EventBusSubscriber(modid = ObbeDor.MODID, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        private ModEvents() {
        }

        @SubscribeEvent
        public static void addPackFinders(AddPackFindersEvent event) {
            event.addPackFinders(ObbeDor.id("resourcepacks/aether_curios"), PackType.SERVER_DATA,
                    Component.literal("Aether accessories in Curios slots"), PackSource.FEATURE, false, Pack.Position.TOP);
        }

        /**
         * Which items are bridged is decided by a data pack tag, so every item gets the wrapper and
         * the tag is checked per dispensed stack.
         */
        @SubscribeEvent
        public static void registerDispenseBehaviours(FMLCommonSetupEvent event) {
            DispenseItemBehavior fallback = new DefaultDispenseItemBehavior();
            event.enqueueWork(() -> BuiltInRegistries.ITEM.stream().forEach(item -> DispenserBlock.registerBehavior(item,
                    equipOrElse(DispenserBlock.DISPENSER_REGISTRY.getOrDefault(item, fallback)))));
        }
    }
}
