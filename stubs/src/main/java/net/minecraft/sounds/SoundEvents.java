// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class SoundEvents {
	public static final SoundEvent VAULT_ACTIVATE = register("block.vault.activate");
	public static final SoundEvent VAULT_INSERT_ITEM = register("block.vault.insert_item");
	public static final SoundEvent VAULT_OPEN_SHUTTER = register("block.vault.open_shutter");
	public static final SoundEvent VAULT_EJECT_ITEM = register("block.vault.eject_item");
	public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
	public static final SoundEvent BEACON_POWER_SELECT = register("block.beacon.power_select");
	public static final SoundEvent EVOKER_PREPARE_SUMMON = register("entity.evoker.prepare_summon");
	public static final SoundEvent STONE_PLACE = register("block.stone.place");
	public static final SoundEvent IRON_DOOR_CLOSE = register("block.iron_door.close");
	public static final SoundEvent SPORE_BLOSSOM_PLACE = register("block.spore_blossom.place");
	public static final SoundEvent ROOTED_DIRT_BREAK = register("block.rooted_dirt.break");
	public static final SoundEvent SWEET_BERRY_BUSH_BREAK = register("block.sweet_berry_bush.break");
	public static final SoundEvent GENERIC_HURT = register("entity.generic.hurt");
	/**
	 * Wrapped with Holder.direct, whereas Minecraft's holder here is a registry reference bound to
	 * the registered event.
	 */
	public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(register("item.armor.equip_generic"));

	private static SoundEvent register(String id) {
		ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
		return BuiltInRegistries.SOUND_EVENT.register(location, SoundEvent.createVariableRangeEvent(location));
	}
}
