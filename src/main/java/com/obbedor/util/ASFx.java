package com.obbedor.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Shared particle effects. Each is sent through the level, so on the server every nearby client
 * sees the same shape.
 */
public final class ASFx {
    private ASFx() {}

    /**
     * A flat ring of dust in the given colour, {@code radius} blocks around the centre, drifting
     * outward. On a client level the particles are added locally.
     */
    public static void blastwave(Level level, Vector3f color, Vec3 center, float radius) {
        DustParticleOptions dust = new DustParticleOptions(color, 1.5F);
        // About four particles per block of circumference, at least 12.
        int points = Math.max(12, Mth.ceil(radius * Mth.TWO_PI * 4.0F));
        for (int i = 0; i < points; i++) {
            double angle = Mth.TWO_PI * i / points;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            double x = center.x + dx * radius;
            double z = center.z + dz * radius;
            if (level instanceof ServerLevel server) {
                // A count of 0 sends one particle whose offsets are its motion, scaled by the speed.
                server.sendParticles(dust, x, center.y, z, 0, dx, 0.0, dz, 0.15);
            } else {
                level.addParticle(dust, x, center.y, z, dx * 0.15, 0.0, dz * 0.15);
            }
        }
    }

    /**
     * A helix of {@code points} particles rising {@code height} blocks from {@code base}, winding
     * {@code turns} times around it at {@code radius}. It turns with the game time, so repeated
     * calls read as a spinning spiral.
     */
    public static void helix(ServerLevel level, ParticleOptions particle, Vec3 base, double radius, double height, int points, double turns) {
        double phase = level.getGameTime() * 0.35;
        for (int i = 0; i < points; i++) {
            // f runs from 0 at the base to 1 at the top.
            double f = points == 1 ? 0.0 : i / (double) (points - 1);
            double angle = phase + f * turns * Mth.TWO_PI;
            level.sendParticles(particle, base.x + Math.cos(angle) * radius, base.y + f * height,
                    base.z + Math.sin(angle) * radius, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** {@code count} particles scattered up to {@code spread} blocks around a point, flying at {@code speed}. */
    public static void burst(ServerLevel level, ParticleOptions particle, Vec3 center, int count, double spread, double speed) {
        level.sendParticles(particle, center.x, center.y, center.z, count, spread, spread, spread, speed);
    }

    /**
     * A tremor felt within {@code radius} blocks for about {@code ticks} ticks: the floor under the
     * centre (up to six blocks down) sheds dust across the radius, more the longer it lasts.
     */
    public static void shake(ServerLevel level, Vec3 center, float radius, int ticks) {
        BlockPos floor = BlockPos.containing(center);
        for (int i = 0; i < 6 && level.getBlockState(floor).isAir(); i++) {
            floor = floor.below();
        }
        BlockState ground = level.getBlockState(floor);
        if (!ground.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground), center.x, floor.getY() + 1.0, center.z,
                    ticks * 4, radius / 4.0, 0.05, radius / 4.0, 0.15);
        }
    }
}
