package com.obbedor.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

/** Untextured shapes drawn straight into a vertex consumer. */
public final class RenderHelper {
    private RenderHelper() {
    }

    /**
     * An octahedron centred on the pose origin: its four equator points lie width out along x and
     * z, its tips height above and below. Each of the eight faces goes out as a quad whose last
     * corner repeats its tip, as quad render types such as lightning expect, wound to face outward.
     */
    public static void octahedron(VertexConsumer consumer, Matrix4f pose, float width, float height,
                                  int r, int g, int b, int a) {
        float[][] ring = {{width, 0.0F}, {0.0F, width}, {-width, 0.0F}, {0.0F, -width}};
        for (int i = 0; i < 4; i++) {
            for (float tip : new float[] {height, -height}) {
                float[] first = ring[tip > 0.0F ? (i + 1) % 4 : i];
                float[] second = ring[tip > 0.0F ? i : (i + 1) % 4];
                consumer.addVertex(pose, 0.0F, tip, 0.0F).setColor(r, g, b, a);
                consumer.addVertex(pose, first[0], 0.0F, first[1]).setColor(r, g, b, a);
                consumer.addVertex(pose, second[0], 0.0F, second[1]).setColor(r, g, b, a);
                consumer.addVertex(pose, 0.0F, tip, 0.0F).setColor(r, g, b, a);
            }
        }
    }
}
