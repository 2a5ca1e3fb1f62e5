// Stand-in for the Aether's AetherEntityTypes: the dungeon bosses (each dropping its dungeon key) and the aechor plant, registered under "aether".
package com.aetherteam.aether.entity;

import com.aetherteam.aether.entity.monster.*;
import com.aetherteam.aether.entity.monster.dungeon.boss.*;
import com.aetherteam.aether.item.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import org.jetbrains.annotations.*;

public final class AetherEntityTypes {
	public static final Supplier<EntityType<Slider>> SLIDER = register("slider",
			EntityType.Builder.of(Slider::new, MobCategory.MONSTER).sized(3.0F, 3.0F), AetherItems.BRONZE_DUNGEON_KEY);
	public static final Supplier<EntityType<ValkyrieQueen>> VALKYRIE_QUEEN = register("valkyrie_queen",
			EntityType.Builder.of(ValkyrieQueen::new, MobCategory.MONSTER).sized(0.6F, 1.95F), AetherItems.SILVER_DUNGEON_KEY);
	public static final Supplier<EntityType<SunSpirit>> SUN_SPIRIT = register("sun_spirit",
			EntityType.Builder.of(SunSpirit::new, MobCategory.MONSTER).sized(2.5F, 2.5F), AetherItems.GOLD_DUNGEON_KEY);
	/**
	 * This stub gives the aechor plant no loot table, unlike the Aether, where it drops aechor
	 * petals.
	 */
	public static final Supplier<EntityType<AechorPlant>> AECHOR_PLANT = register("aechor_plant",
			EntityType.Builder.<AechorPlant>of(AechorPlant::new, MobCategory.MONSTER).sized(1.0F, 1.0F), null);

	private static <T extends Entity> Supplier<EntityType<T>> register(String id, EntityType.Builder<T> builder, @Nullable Supplier<Item> key) {
		EntityType<T> type = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("aether", id), builder.build(id));
		if (key != null) LootTable.register(type.getDefaultLootTable(), new LootTable(List.of(new ItemStack(key.get()))));
		return () -> type;
	}
}
