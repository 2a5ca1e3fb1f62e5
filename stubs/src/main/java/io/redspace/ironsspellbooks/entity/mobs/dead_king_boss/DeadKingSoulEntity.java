// Stand-in for Iron's DeadKingSoulEntity: the Dead King's remains; interacting with them revives the king in their place.
package io.redspace.ironsspellbooks.entity.mobs.dead_king_boss;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class DeadKingSoulEntity extends PathfinderMob {
	public static final EntityType<DeadKingSoulEntity> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "dead_king_corpse"),
			EntityType.Builder.of(DeadKingSoulEntity::new, MobCategory.MISC).sized(1.5F, 0.9F).build("dead_king_corpse"));

	public DeadKingSoulEntity(EntityType<? extends DeadKingSoulEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public InteractionResult interactAt(Player player, Vec3 vec, InteractionHand hand) {
		if (level() instanceof ServerLevel server) {
			DeadKingBoss king = DeadKingBoss.TYPE.create(server);
			king.moveTo(getX(), getY(), getZ(), getYRot(), 0.0F);
			server.addFreshEntity(king);
			discard();
		}
		return InteractionResult.SUCCESS;
	}
}
