// Stand-in for Minecraft's Particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.*;
import net.minecraft.util.*;

public abstract class Particle {
	protected final RandomSource random = RandomSource.create();
	protected double x, y, z, xd, yd, zd;
	protected int age, lifetime = 20;
	protected float gravity, friction = 0.98F, alpha = 1.0F;

	protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.xd = xd;
		this.yd = yd;
		this.zd = zd;
	}

	public abstract ParticleRenderType getRenderType();

	public void tick() {
		// Past its lifetime the particle only stops moving, while Minecraft's Particle removes
		// itself.
		if (age++ < lifetime) {
			yd -= 0.04 * gravity;
			x += xd;
			y += yd;
			z += zd;
			xd *= friction;
			yd *= friction;
			zd *= friction;
		}
	}
}
