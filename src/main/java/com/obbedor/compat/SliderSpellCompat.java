/*
 * Lets the Aether Slider boss be damaged through Iron's Spells, by thrown mining tools and by the
 * spectral hammer spell, each gated by its own config flag. compatibleAttacker decides which
 * living entity a damage source should credit. findHammerTarget picks a Slider along the caster's
 * line of sight, and spawnHammer builds a hammer aimed at it. spawnHammer prepares the strike
 * through the SliderHammer view so that compatibleAttacker later recognises the hit. canAttackFrom
 * and unobstructed supply the room and line-of-sight conditions.
 */
package com.obbedor.compat;

import com.obbedor.config.ASConfig;
import com.aetherteam.aether.AetherTags;
import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.entity.spells.spectral_hammer.SpectralHammer;
import io.redspace.ironsspellbooks.entity.spells.thrown_item.ThrownItemProjectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

import org.jetbrains.annotations.Nullable;

public final class SliderSpellCompat {
    public static final double HAMMER_RANGE = 16;
    /**
     * spawnHammer subtracts these offsets from the impact point: HAMMER_HEAD_FORWARD along the
     * facing direction and HAMMER_HEAD_HEIGHT downward.
     */
    private static final double HAMMER_HEAD_HEIGHT = (12 + 10.55 * Math.cos(Math.toRadians(50)) - 7 * Math.sin(Math.toRadians(50))) / 8.0;
    private static final double HAMMER_HEAD_FORWARD = (10.55 * Math.sin(Math.toRadians(50)) + 7 * Math.cos(Math.toRadians(50)) - 1) / 8.0;

    private SliderSpellCompat() {
    }

    public static boolean isMiningTool(ItemStack stack) {
        // A stack counts if it can dig like a pickaxe, is in the Aether's Slider-damaging tag, or
        // is the correct tool for carved stone. Empty stacks never count.
        return !stack.isEmpty() && (stack.canPerformAction(ItemAbilities.PICKAXE_DIG)
                || stack.is(AetherTags.Items.SLIDER_DAMAGING_ITEMS)
                || stack.isCorrectToolForDrops(AetherBlocks.CARVED_STONE.get().defaultBlockState()));
    }

    @Nullable
    public static LivingEntity compatibleAttacker(Slider slider, DamageSource source) {
        // The thrown-tool path credits the projectile's owner. An ownerless projectile, or one
        // whose owner is not living, gets no credit here.
        if (ASConfig.thrownToolsDamageSlider() && source.getDirectEntity() instanceof ThrownItemProjectile thrown && isMiningTool(thrown.getThrownItem()) && thrown.getOwner() instanceof LivingEntity owner) {
            return owner;
        }
        if (ASConfig.spectralHammerDamageSlider()
                && source instanceof SpellDamageSource spellSource
                && spellSource.spell() == SpellRegistry.SPECTRAL_HAMMER_SPELL.get()
                && source.getDirectEntity() instanceof SpectralHammer hammer
                && source.getEntity() instanceof LivingEntity caster
                && ((SliderHammer) hammer).obbeDor$isStrikeFor(slider, caster)) {
            return caster;
        }
        return null;
    }

    public static boolean canAttackFrom(Slider slider, LivingEntity caster) {
        // Peaceful difficulty always refuses. A Slider without a dungeon accepts attacks from
        // anywhere; otherwise the caster must be inside the room interior.
        return slider.level().getDifficulty() != Difficulty.PEACEFUL
                && (slider.getDungeon() == null || slider.getDungeon().isPlayerWithinRoomInterior(caster));
    }

    @Nullable
    public static Slider findHammerTarget(LivingEntity caster) {
        // Adventure mode is rejected only for server players; other casters are not checked for
        // game mode.
        if (!ASConfig.spectralHammerDamageSlider() || !caster.isAlive() || caster.isSpectator()
                || (caster instanceof ServerPlayer player && player.gameMode.getGameModeForPlayer() == GameType.ADVENTURE)) {
            return null;
        }
        Vec3 eye = caster.getEyePosition();
        Vec3 end = eye.add(caster.getLookAngle().scale(HAMMER_RANGE));
        BlockHitResult block = caster.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // The block hit's squared distance becomes the entity search limit, so a Slider behind a
        // wall is not selected.
        double distance = eye.distanceToSqr(block.getLocation());
        // The search box is the caster's box stretched along the ray and padded by one block.
        // Spectral hammers are excluded so they cannot block the ray.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(caster, eye, end,
                caster.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1),
                entity -> entity.isAlive() && entity.isPickable() && !entity.isSpectator() && !(entity instanceof SpectralHammer),
                distance);
        return hit != null && hit.getEntity() instanceof Slider slider && canAttackFrom(slider, caster) ? slider : null;
    }

    public static float hammerDamage(int spellLevel, @Nullable LivingEntity caster) {
        // Example: base 10, 2 per level and level 3 give 10 + 2 × 2 = 14 before the power
        // multiplier. Levels 0 and 1 both give the base.
        return (float) (ASConfig.sliderHammerBaseDamage()
                + Math.max(0, spellLevel - 1) * ASConfig.sliderHammerDamagePerLevel())
                * SpellRegistry.SPECTRAL_HAMMER_SPELL.get().getEntityPowerMultiplier(caster);
    }

    public static void spawnHammer(LivingEntity caster, Slider target, int spellLevel) {
        Vec3 impact = hammerImpact(target);
        Vec3 toward = new Vec3(target.getX() - caster.getX(), 0, target.getZ() - caster.getZ());
        // Yaw follows Minecraft's convention, where forward is (-sin, 0, cos): a target due +Z
        // gives 0° and one due +X gives -90°. When the target is almost straight above or below,
        // the caster's own yaw is used.
        float yaw = toward.lengthSqr() < 1.0E-6 ? caster.getYRot() : (float) Math.toDegrees(Math.atan2(-toward.x, toward.z));
        Vec3 forward = new Vec3(-Mth.sin(yaw * Mth.DEG_TO_RAD), 0, Mth.cos(yaw * Mth.DEG_TO_RAD));
        SpectralHammer hammer = new SpectralHammer(caster.level(), caster, BlockHitResult.miss(impact, Direction.UP, BlockPos.containing(impact)), 0, 0);
        // Places the entity HAMMER_HEAD_FORWARD behind the impact point along its facing and
        // HAMMER_HEAD_HEIGHT below it.
        hammer.setPos(impact.subtract(forward.scale(HAMMER_HEAD_FORWARD)).add(0, -HAMMER_HEAD_HEIGHT, 0));
        hammer.setYRot(yaw);
        hammer.setYBodyRot(yaw);
        hammer.setYHeadRot(yaw);
        // Previous-tick rotations are set equal to the new ones so the first rendered frame does
        // not interpolate from a different angle.
        hammer.yHeadRotO = yaw;
        hammer.yBodyRotO = yaw;
        hammer.yRotO = yaw;
        hammer.setXRot(0);
        hammer.xRotO = 0;
        ((SliderHammer) hammer).obbeDor$prepareStrike(caster, target, hammerDamage(spellLevel, caster));
        // The hammer is added only after its strike is prepared, so it carries the target, caster
        // and damage from its first tick.
        caster.level().addFreshEntity(hammer);
    }

    public static Vec3 hammerImpact(Slider target) {
        // Aims just below the top of the target's bounding box, centred on its horizontal
        // position.
        return new Vec3(target.getX(), target.getBoundingBox().maxY - 0.05D, target.getZ());
    }

    public static boolean unobstructed(LivingEntity caster, Vec3 impact) {
        BlockHitResult hit = caster.level().clip(new ClipContext(caster.getEyePosition(), impact, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // Only a clean miss counts. Fluids are ignored, and any colliding block between the eye
        // and the impact point blocks the strike.
        return hit.getType() == HitResult.Type.MISS;
    }
}
