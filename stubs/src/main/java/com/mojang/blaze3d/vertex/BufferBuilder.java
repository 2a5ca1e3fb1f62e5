// Stand-in for Mojang's BufferBuilder: keeps every vertex drawn.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
	private final List<Vertex> vertices = new ArrayList<>();
	private Vertex last;

	public List<Vertex> vertices() { return vertices; }

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		last = new Vertex();
		last.position = new Vector3f(x, y, z);
		vertices.add(last);
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		last.color = alpha << 24 | red << 16 | green << 8 | blue;
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		last.u = u;
		last.v = v;
		return this;
	}

	@Override
	public VertexConsumer setOverlay(int overlay) {
		last.overlay = overlay;
		return this;
	}

	@Override
	public VertexConsumer setLight(int light) {
		last.light = light;
		return this;
	}

	/**
	 * Ignores the normal it is given, unlike Mojang's BufferBuilder, which writes it into the
	 * vertex when the format has a normal element.
	 */
	@Override
	public VertexConsumer setNormal(float x, float y, float z) { return this; }

	public static final class Vertex {
		public Vector3f position;
		public int color, overlay, light;
		public float u, v;

		public int alpha() { return color >>> 24; }
	}
}
