// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
	public static final float PI = (float) Math.PI, HALF_PI = PI / 2.0F, TWO_PI = PI * 2.0F, DEG_TO_RAD = PI / 180.0F, RAD_TO_DEG = 180.0F / PI;

	/**
	 * Uses exact Math.sin and Math.cos; Minecraft reads sine from a lookup table, so results can
	 * differ in the last digits.
	 */
	public static float sin(float v) { return (float) Math.sin(v); }
	public static float cos(float v) { return (float) Math.cos(v); }
	public static int floor(double v) { return (int) Math.floor(v); }
	public static int ceil(double v) { return (int) Math.ceil(v); }
	public static double atan2(double y, double x) { return Math.atan2(y, x); }
	public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static float lerp(float t, float a, float b) { return a + t * (b - a); }
	public static double lerp(double t, double a, double b) { return a + t * (b - a); }
	public static double smoothstep(double t) { return t * t * t * (t * (t * 6.0 - 15.0) + 10.0); }
	public static float rotLerp(float t, float from, float to) { return from + t * wrapDegrees(to - from); }
	public static float approachDegrees(float value, float target, float step) { return approach(value, value + wrapDegrees(target - value), step); }

	public static float wrapDegrees(float degrees) {
		float d = degrees % 360.0F;
		return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
	}

	public static float approach(float value, float target, float step) {
		step = Math.abs(step);
		return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
	}
}
