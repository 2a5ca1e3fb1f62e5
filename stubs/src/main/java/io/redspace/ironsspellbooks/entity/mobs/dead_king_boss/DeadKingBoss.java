// Stand-in for Iron's Dead King: the boss its remains revive.
package io.redspace.ironsspellbooks.entity.mobs.dead_king_boss;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class DeadKingBoss extends PathfinderMob {
	public static final EntityType<DeadKingBoss> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "dead_king"),
			EntityType.Builder.of(DeadKingBoss::new, MobCategory.MONSTER).sized(0.9F, 3.3F).build("dead_king"));

	public DeadKingBoss(EntityType<? extends DeadKingBoss> type, Level level) {
		super(type, level);
	}
}
