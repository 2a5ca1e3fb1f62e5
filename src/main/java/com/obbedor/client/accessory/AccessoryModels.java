/*
 * Builds the accessory ModelParts from cube lists. Each list is baked as the only child of a fresh
 * root, and that child is returned on its own. Parts carry a zero pose, so callers place them
 * either by copying a player model part's pose or through the pose stack.
 */
package com.obbedor.client.accessory;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** Baked geometry for the wearable accessories. */
final class AccessoryModels {
    private AccessoryModels() {
    }

    /**
     * depth inflates the main box only along Z. The two front boxes are shifted forward by the
     * same depth, so they stay on the inflated front face.
     */
    static ModelPart pendant(float depth) {
        return bake(CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.0F, 0.5F, -2.0F, 8.0F, 6.0F, 4.0F,
                        new CubeDeformation(0.45F, 0.0F, depth))
                .texOffs(24, 0).addBox(-0.5F, 4.5F, -2.8F - depth, 1.0F, 1.0F, 1.0F)
                .texOffs(24, 4).addBox(-1.0F, 5.5F, -2.95F - depth, 2.0F, 2.0F, 1.0F), 32, 16);
    }

    /**
     * The width is 4, or 3 for slim, matching the arm box. x = 1 - width puts a right glove at
     * -3..1 (slim -2..1) and a left glove at -1. Mage gloves are thicker, start half a pixel lower
     * and stretch further vertically.
     */
    static ModelPart glove(boolean right, boolean slim, boolean mage) {
        int width = slim ? 3 : 4;
        int u = slim ? 32 : 0;
        float x = right ? 1 - width : -1.0F;
        float depth = mage ? 1.35F : 0.35F;
        float cuffStart = mage ? 5.5F : 5.0F;
        // mirror flips the UV layout for the left hand, so one texture serves both hands.
        return bake(CubeListBuilder.create().mirror(!right)
                .texOffs(u, 0).addBox(x, cuffStart, -2.0F, width, 5.0F, 4.0F,
                        new CubeDeformation(depth, mage ? 0.6F : 0.05F, depth))
                .texOffs(u, 10).addBox(x, 5.0F, -2.0F, width, 1.0F, 4.0F,
                        new CubeDeformation(depth + 0.17F, 0.02F, depth + 0.17F))
                .texOffs(u, 16).addBox(x + (width - 2) * 0.5F, cuffStart + 2.0F,
                        -2.68F - depth, 2.0F, 2.0F, 1.0F), 64, 24);
    }

    static ModelPart mantle() {
        return bake(CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0F, 0.0F, -1.0F, 6.0F, 3.0F, 1.0F)
                .texOffs(16, 0).addBox(-4.0F, 3.0F, -1.0F, 8.0F, 3.0F, 1.0F)
                .texOffs(0, 5).addBox(-5.0F, 6.0F, -1.0F, 10.0F, 8.0F, 1.0F)
                .texOffs(24, 6).addBox(-5.0F, 14.0F, -1.0F, 1.0F, 2.0F, 1.0F)
                .texOffs(32, 6).addBox(-3.0F, 14.0F, -1.0F, 2.0F, 2.0F, 1.0F)
                .texOffs(32, 6).addBox(1.0F, 14.0F, -1.0F, 2.0F, 2.0F, 1.0F)
                .texOffs(24, 6).addBox(4.0F, 14.0F, -1.0F, 1.0F, 2.0F, 1.0F)
                .texOffs(24, 11).addBox(-1.0F, 1.0F, -1.45F, 2.0F, 2.0F, 1.0F), 40, 16);
    }

    private static ModelPart bake(CubeListBuilder listBuilder, int textureWidth, int textureHeight) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("accessory", listBuilder, PartPose.ZERO);
        return LayerDefinition.create(mesh, textureWidth, textureHeight).bakeRoot().getChild("accessory");
    }
}
