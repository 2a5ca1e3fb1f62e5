/*
 * Each tick records the start position before moving, so clients can draw a sap trail along the
 * path. On the server, the needle is removed after 12 ticks or on any collision. canHitEntity
 * restricts collisions to the owner's enemies using AechorFlower.isEnemy. onHitEntity deals spell
 * damage credited to the owner and, only when damage lands, applies inebriation and hit particles.
 */
package com.obbedor.entity;

import com.obbedor.registry.ASSpells;
import com.aetherteam.aether.effect.AetherEffects;
import com.aetherteam.aether.entity.projectile.PoisonNeedle;

import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Short-lived, gravity-free poison needle fired by {@link AechorFlower}. It only hits the owner's
 * enemies and deals spell damage through Iron's damage sources.
 */
public class AechorNeedle extends PoisonNeedle
{
    /**
     * The dust color shifts between the two given colors.
     */
    private static final DustColorTransitionOptions SAP = new DustColorTransitionOptions(
            new Vector3f(0.78F, 1.0F, 0.7F), new Vector3f(0.25F, 0.53F, 0.54F), 0.59F);

    public AechorNeedle(EntityType<? extends AechorNeedle> type, Level level)
    {
        super(type, level);
        this.setNoGravity(true);
    }

    @Override
    protected boolean canHitEntity(Entity target)
    {
        // Needles pass through non-living entities and non-enemies. A needle without a living
        // owner can hit no entity.
        return super.canHitEntity(target) && target instanceof LivingEntity living
                && this.getOwner() instanceof LivingEntity owner && AechorFlower.isEnemy(owner, living);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit)
    {
        // The effect and particles follow only when applyDamage reports that the damage landed.
        if (!this.level().isClientSide && hit.getEntity() instanceof LivingEntity target
                && this.getOwner() instanceof LivingEntity owner
                && DamageSources.applyDamage(target, (float) this.getBaseDamage(),
                ASSpells.AECHOR_FLOWER.get().getDamageSource(this, owner)))
        {
            // Inebriation lasts 40 ticks at amplifier 0, with the owner credited as its source.
            target.addEffect(new MobEffectInstance(AetherEffects.INEBRIATION, 40, 0), owner);
            Vec3 hitLocation = hit.getLocation();
            ((ServerLevel) this.level()).sendParticles(SAP, hitLocation.x, hitLocation.y, hitLocation.z,
                    9, 0.13D, 0.12D, 0.13D, 0.08D);
            ((ServerLevel) this.level()).sendParticles(ParticleTypes.CRIT, hitLocation.x, hitLocation.y, hitLocation.z,
                    4, 0.1D, 0.1D, 0.1D, 0.14D);
        }
        // Removed after any entity hit, even when no damage landed.
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit)
    {
        this.discard();
    }

    @Override
    public void tick()
    {
        Vec3 previous = this.position();
        super.tick();
        if (this.level().isClientSide && !this.isRemoved())
        {
            // Trail points sit at fractions 0, 1/3 and 2/3 of the step just moved.
            for (int i = 0; i < 3; i++)
            {
                Vec3 trailPoint = previous.lerp(this.position(), i / 3.0D);
                this.level().addParticle(SAP, trailPoint.x, trailPoint.y, trailPoint.z, 0.0D, 0.004D, 0.0D);
            }
        }
        // Lifetime is capped at 12 ticks, counted on the server.
        if (!this.level().isClientSide && this.tickCount >= 12)
        {
            this.discard();
        }
    }
}
