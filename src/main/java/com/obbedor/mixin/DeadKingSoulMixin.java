/*
 * When a player revives the Dead King's soul, refreshes dungeon vaults within 64 blocks of it, by
 * hooking the call in interactAt that spawns the revived entity. Nothing happens when the config
 * option for modifying vaults is off or the player's level is not a server level.
 */
package com.obbedor.mixin;

import com.obbedor.config.ASConfig;
import com.obbedor.dungeon.DungeonVaults;

import io.redspace.ironsspellbooks.entity.mobs.dead_king_boss.DeadKingSoulEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DeadKingSoulEntity.class)
public abstract class DeadKingSoulMixin {

    @Inject(
            method = "interactAt",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private void obbeDor$onDeadKingRevived(Player player, Vec3 vec, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (!ASConfig.modifyIronsVaults() || !(player.level() instanceof ServerLevel level)) return;
        // The cast through Object is needed because the mixin class is not a DeadKingSoulEntity at
        // compile time, although at runtime this is the soul entity.
        DungeonVaults.refreshVaultsAround(level, ((DeadKingSoulEntity) (Object) this).blockPosition(), 64);
    }
}
