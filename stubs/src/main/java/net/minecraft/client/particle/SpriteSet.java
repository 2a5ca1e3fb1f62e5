// Stand-in for Minecraft's SpriteSet.
package net.minecraft.client.particle;

import net.minecraft.resources.*;
import net.minecraft.util.*;

public interface SpriteSet {
	ResourceLocation get(RandomSource random);
}
