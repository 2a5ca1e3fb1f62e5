// Stand-in for Minecraft's DefaultDispenseItemBehavior.
package net.minecraft.core.dispenser;

import net.minecraft.core.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
	@Override
	public ItemStack dispense(BlockSource source, ItemStack stack) {
		Direction facing = source.state().getValue(DispenserBlock.FACING);
		spawnItem(source.level(), stack.split(1), 6, facing, Vec3.atCenterOf(source.pos()).relative(facing, 0.7));
		return stack;
	}

	public static void spawnItem(Level level, ItemStack stack, int speed, Direction facing, Position position) {
		double y = position.y() - (facing.getStepY() != 0 ? 0.125 : 0.15625);
		ItemEntity item = new ItemEntity(level, position.x(), y, position.z(), stack);
		double push = level.random.nextDouble() * 0.1 + 0.2;
		item.setDeltaMovement(new Vec3(level.random.triangle(facing.getStepX() * push, 0.0172275 * speed),
				level.random.triangle(0.2, 0.0172275 * speed), level.random.triangle(facing.getStepZ() * push, 0.0172275 * speed)));
		level.addFreshEntity(item);
	}
}
