/*
 * Hooks the point in the Accessories slot loader's apply step where the finished entity-to-slot
 * map is frozen into an unmodifiable form, and edits the map while it is still mutable. The two
 * wrappers target the two possible freezing calls, an ImmutableMap copy or an unmodifiable
 * sequenced map. Each sets require = 0, so either target may be absent, while the shared group's
 * bounds of 1 and 1 make zero or two matches an injection failure. Both wrappers delegate to one
 * helper, then pass the same map to the wrapped call, so the frozen result already lacks the
 * removed slots.
 */
package com.obbedor.mixin;

import com.obbedor.compat.AetherCuriosBridge;
import com.google.common.collect.ImmutableMap;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.wispforest.accessories.api.slot.SlotType;
import io.wispforest.accessories.data.EntitySlotLoader;

import java.util.Map;
import java.util.SequencedMap;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;

/**
 * Removes the native player slots from the loaded entity slot maps when the bridge pack marker resource is present.
 * Exactly one of the two wrappers applies, depending on which map type the loader builds.
 */
@Mixin(value = EntitySlotLoader.class, remap = false)
abstract class AetherPlayerSlotsMixin {

    @WrapOperation(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At(value = "INVOKE", target = "Lcom/google/common/collect/ImmutableMap;copyOf(Ljava/util/Map;)Lcom/google/common/collect/ImmutableMap;"),
            require = 0)
    @Group(name = "asb$filterPlayerSlots", min = 1, max = 1)
    private ImmutableMap<EntityType<?>, Map<String, SlotType>> asb$filterImmutableMap(
            Map<EntityType<?>, Map<String, SlotType>> entitySlots,
            Operation<ImmutableMap<EntityType<?>, Map<String, SlotType>>> copy,
            @Local(argsOnly = true) ResourceManager resourceManager
    ) {
        // Removal must happen before copy.call, because the copy it produces cannot be changed
        // afterwards.
        asb$removeNativePlayerSlots(entitySlots, resourceManager);
        return copy.call(entitySlots);
    }

    @WrapOperation(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At(value = "INVOKE", target = "Ljava/util/Collections;unmodifiableSequencedMap(Ljava/util/SequencedMap;)Ljava/util/SequencedMap;"),
            require = 0)
    @Group(name = "asb$filterPlayerSlots", min = 1, max = 1)
    private SequencedMap<EntityType<?>, SequencedMap<String, SlotType>> asb$filterSequencedMap(
            SequencedMap<EntityType<?>, SequencedMap<String, SlotType>> entitySlots,
            Operation<SequencedMap<EntityType<?>, SequencedMap<String, SlotType>>> wrap,
            @Local(argsOnly = true) ResourceManager resourceManager
    ) {
        asb$removeNativePlayerSlots(entitySlots, resourceManager);
        return wrap.call(entitySlots);
    }

    private static void asb$removeNativePlayerSlots(
            Map<EntityType<?>, ? extends Map<String, SlotType>> entitySlots,
            ResourceManager resourceManager
    ) {
        // Only the PLAYER entry is filtered, so other entity types keep their slots. If no player
        // map was loaded, or the marker resource is not found by the resource manager, nothing is
        // removed.
        Map<String, SlotType> playerSlots = entitySlots.get(EntityType.PLAYER);
        if (playerSlots != null && resourceManager.getResource(AetherCuriosBridge.BRIDGE_PACK_MARKER).isPresent()) {
            AetherCuriosBridge.removeNativeSlots(playerSlots);
        }
    }
}
