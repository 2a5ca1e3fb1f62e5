// Stand-in for Minecraft's VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public final class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isFullBlock() {
		return boxes.size() == 1 && boxes.getFirst().equals(new AABB(0, 0, 0, 1, 1, 1));
	}

	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		if (boxes.isEmpty()) return null;
		Vec3 delta = to.subtract(from);
		if (delta.lengthSqr() < 1.0E-7) return null;
		Vec3 start = from.add(delta.scale(0.001));
		for (AABB box : boxes) {
			if (box.move(pos).contains(start)) {
				return new BlockHitResult(start, net.minecraft.core.Direction.getNearest(delta.x, delta.y, delta.z).getOpposite(), pos, true);
			}
		}
		return AABB.clip(boxes, from, to, pos);
	}
}
