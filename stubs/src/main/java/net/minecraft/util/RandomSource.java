// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.*;

public final class RandomSource {
	private final Random random = new Random();

	public static RandomSource create() { return new RandomSource(); }

	public int nextInt(int bound) { return random.nextInt(bound); }
	public long nextLong() { return random.nextLong(); }
	public float nextFloat() { return random.nextFloat(); }
	public double nextDouble() { return random.nextDouble(); }
	public double nextGaussian() { return random.nextGaussian(); }
	public double triangle(double mode, double deviation) { return mode + deviation * (random.nextDouble() - random.nextDouble()); }
}
