// Stand-in for Iron's SpectralHammer: a spectral hammer that comes down a few ticks after it appears and mines the struck block's area.
package io.redspace.ironsspellbooks.entity.spells.spectral_hammer;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.*;

public class SpectralHammer extends LivingEntity {
	public static final EntityType<SpectralHammer> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spectral_hammer"),
			EntityType.Builder.<SpectralHammer>of(SpectralHammer::new, MobCategory.MISC).sized(1.0F, 1.5F).build("spectral_hammer"));
	public static final int STRIKE_TICK = 10;
	@Nullable private BlockHitResult blockHitResult;
	private int depth;
	private int radius;

	public SpectralHammer(EntityType<? extends SpectralHammer> type, Level level) {
		super(type, level);
		setNoGravity(true);
	}

	public SpectralHammer(Level level, LivingEntity owner, BlockHitResult blockHitResult, int depth, int radius) {
		this(TYPE, level);
		this.blockHitResult = blockHitResult;
		this.depth = depth;
		this.radius = radius;
		setYRot(owner.getYRot());
	}

	@Override public boolean isPickable() { return false; }
	@Override public boolean hurt(DamageSource source, float amount) { return false; }

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide) return;
		if (tickCount == STRIKE_TICK) strike();
		if (tickCount >= 25) discard();
	}

	private void strike() {
		if (blockHitResult == null || blockHitResult.getType() != HitResult.Type.BLOCK) return;
		Direction face = blockHitResult.getDirection();
		BlockPos origin = blockHitResult.getBlockPos();
		for (int d = 0; d <= depth; d++) {
			for (int a = -radius; a <= radius; a++) {
				for (int b = -radius; b <= radius; b++) {
					BlockPos pos = (face.getStepX() != 0 ? origin.offset(0, a, b) : face.getStepY() != 0 ? origin.offset(a, 0, b) : origin.offset(a, b, 0))
							.relative(face, -d);
					level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
				}
			}
		}
	}
}
