/*
 * Draws Curios stacks that AetherCuriosBridge marks as bridged, using renderers from the
 * Accessories registry. forEachVisible walks every Curios slot handler of an entity, and
 * visibleSlot picks the stack that would show in each slot. The bridge then turns that stack's
 * Curios slot context into the Accessories SlotReference the renderer needs. The third- and
 * first-person paths share this walk and differ only in which renderer checks and calls they make.
 * visibleStack applies the same slot rule to a single slot type, without the bridge filters.
 */
package com.obbedor.client.accessory;

import com.obbedor.compat.AetherCuriosBridge;
import com.mojang.blaze3d.vertex.PoseStack;

import io.wispforest.accessories.api.client.AccessoriesRendererRegistry;
import io.wispforest.accessories.api.client.AccessoryRenderer;
import io.wispforest.accessories.api.slot.SlotReference;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Renders bridged Curios stacks through their Accessories renderers. */
public final class AetherCuriosRender {
    private AetherCuriosRender() {
    }

    public static void render(
            AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model, PoseStack pose,
            MultiBufferSource buffers, int packedLight, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        forEachVisible(player, result -> {
            ItemStack stack = result.stack();
            SlotReference reference = AetherCuriosBridge.reference(result.slotContext(), stack);
            // Stacks with no bridge reference, or with a Curios renderer of their own, are skipped
            // here.
            if (reference == null || CuriosRendererRegistry.getRenderer(stack.getItem()).isPresent()) {
                return;
            }
            AccessoryRenderer renderer = AccessoriesRendererRegistry.getRenderer(stack);
            if (renderer == null || !renderer.shouldRender(true)) {
                return;
            }
            // Push and pop keep any transform a renderer applies from leaking into the next stack
            // or the rest of the layer.
            pose.pushPose();
            renderer.render(stack, reference, pose, model, buffers, packedLight,
                    limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
            pose.popPose();
        });
    }

    public static void renderFirstPerson(
            AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model, HumanoidArm arm,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Unlike render, this path checks invisibility itself and does not skip stacks that have
        // their own Curios renderer. shouldRenderInFirstPerson is the only renderer gate.
        if (player.isInvisible()) {
            return;
        }
        forEachVisible(player, result -> {
            ItemStack stack = result.stack();
            SlotReference reference = AetherCuriosBridge.reference(result.slotContext(), stack);
            if (reference == null) {
                return;
            }
            AccessoryRenderer renderer = AccessoriesRendererRegistry.getRenderer(stack);
            if (renderer == null || !renderer.shouldRenderInFirstPerson(arm, stack, reference)) {
                return;
            }
            pose.pushPose();
            renderer.renderOnFirstPerson(arm, stack, reference, pose, model, buffers, packedLight);
            pose.popPose();
        });
    }

    /** Returns the first visible matching stack in the given Curios slot type, or an empty stack. */
    public static ItemStack visibleStack(LivingEntity entity, String identifier, Predicate<ItemStack> predicate) {
        // handler is null when the entity has no Curios inventory or no slot type with this
        // identifier. Unlike forEachVisible, neither the bridge switch nor isBridged is checked.
        ICurioStacksHandler handler = CuriosApi.getCuriosInventory(entity)
                .flatMap(inventory -> inventory.getStacksHandler(identifier)).orElse(null);
        if (handler == null) {
            return ItemStack.EMPTY;
        }
        // Slots are tried in index order, so the lowest matching slot wins.
        for (int index = 0; index < handler.getSlots(); index++) {
            SlotResult result = visibleSlot(entity, handler, index);
            if (result != null && predicate.test(result.stack())) {
                return result.stack();
            }
        }
        return ItemStack.EMPTY;
    }

    private static void forEachVisible(LivingEntity entity, Consumer<SlotResult> action) {
        // Nothing is drawn while the bridge is off for this entity.
        if (!AetherCuriosBridge.isEnabled(entity)) {
            return;
        }
        // Every slot type is visited in the map's iteration order, and only bridged stacks reach
        // the action.
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> inventory.getCurios().values().forEach(handler -> {
            for (int index = 0; index < handler.getSlots(); index++) {
                SlotResult result = visibleSlot(entity, handler, index);
                if (result != null && AetherCuriosBridge.isBridged(result.stack())) {
                    action.accept(result);
                }
            }
        }));
    }

    private static SlotResult visibleSlot(LivingEntity entity, ICurioStacksHandler handler, int index) {
        NonNullList<Boolean> activeStates = handler.getActiveStates();
        // A slot with no active-state entry counts as active.
        if (index < activeStates.size() && !activeStates.get(index)) {
            return null;
        }
        // A cosmetic stack shows even when the render flag is off. The equipped stack shows only
        // when the flag is set, and a missing flag entry counts as off. Example: an empty cosmetic
        // slot, flag true and stack X give X, with cosmetic false in the context.
        ItemStack cosmetic = handler.getCosmeticStacks().getStackInSlot(index);
        NonNullList<Boolean> renderStates = handler.getRenders();
        boolean render = index < renderStates.size() && renderStates.get(index);
        boolean cosmeticSlot = !cosmetic.isEmpty();
        ItemStack stack = cosmeticSlot ? cosmetic : render ? handler.getStacks().getStackInSlot(index) : ItemStack.EMPTY;
        return stack.isEmpty() ? null
                : new SlotResult(new SlotContext(handler.getIdentifier(), entity, index, cosmeticSlot, render), stack);
    }
}
