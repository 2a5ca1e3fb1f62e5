package com.obbedor.mixin;

import com.obbedor.compat.AetherCuriosBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import io.wispforest.accessories.impl.AccessoriesContainerImpl;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps saved contents of removed accessory slots: while bridge tags are present, a new container sized to the
 * saved list replaces the current one before the stacks are read into it.
 */
@Mixin(value = AccessoriesContainerImpl.class, remap = false)
abstract class RemovedAccessorySlotsMixin {

    @WrapOperation(method = "readContainers", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/SimpleContainer;fromTag(Lnet/minecraft/nbt/ListTag;Lnet/minecraft/core/HolderLookup$Provider;)V"))
    private static void asb$recoverRemovedSlotContents(
            SimpleContainer container,
            ListTag stackList,
            HolderLookup.Provider registryAccess,
            Operation<Void> fromTag,
            @Local LocalRef<SimpleContainer> containerRef
    ) {
        // An empty saved list, or no bridge tags, keeps the existing container. Otherwise the
        // container matches the saved count. For example, 5 saved stacks into a 3-slot container
        // gives 5 slots.
        if (!stackList.isEmpty() && AetherCuriosBridge.hasBridgeTags()) {
            container = new SimpleContainer(stackList.size());
            // The local is replaced too, so the rest of readContainers keeps using the resized
            // container.
            containerRef.set(container);
        }

        fromTag.call(container, stackList, registryAccess);
    }
}
