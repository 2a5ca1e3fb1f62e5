package com.obbedor.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A guardian accent mote: a sprite that drifts with its spawn velocity, slows and fades out over
 * its life. Sky sparkles are small and brief; feathers are larger, last longer, sink and sway.
 */
public class DriftParticle extends TextureSheetParticle {
    private final boolean feather;

    DriftParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                  SpriteSet sprites, boolean feather) {
        super(level, x, y, z, xd, yd, zd);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.feather = feather;
        this.pickSprite(sprites);
        this.friction = 0.92F;
        this.gravity = feather ? 0.05F : 0.0F;
        this.lifetime = feather ? 40 + this.random.nextInt(20) : 10 + this.random.nextInt(8);
        this.quadSize *= feather ? 1.5F : 0.75F;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Fades linearly, reaching nothing as the life ends.
        this.alpha = 1.0F - (float) this.age / this.lifetime;
        if (this.feather) {
            // Feathers rock from side to side as they sink.
            this.xd += Mth.sin(this.age * 0.3F) * 0.004F;
        }
    }

    /** Makes sparkles, or feathers when feather is set, over the type's sprites. */
    public record Provider(SpriteSet sprites, boolean feather) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new DriftParticle(level, x, y, z, xd, yd, zd, this.sprites, this.feather);
        }
    }
}
