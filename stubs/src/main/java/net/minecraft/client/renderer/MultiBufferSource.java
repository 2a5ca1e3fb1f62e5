// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType type);

	/**
	 * Vertices are kept in memory per render type instead of being drawn, unlike Minecraft's
	 * BufferSource.
	 */
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

		@Override
		public BufferBuilder getBuffer(RenderType type) { return builders.computeIfAbsent(type, ignored -> new BufferBuilder()); }

		public List<BufferBuilder.Vertex> vertices(RenderType type) {
			return builders.getOrDefault(type, new BufferBuilder()).vertices();
		}

		public List<BufferBuilder.Vertex> vertices() {
			return builders.values().stream().flatMap(builder -> builder.vertices().stream()).toList();
		}
	}
}
