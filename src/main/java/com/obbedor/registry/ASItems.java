/*
 * Registers three guardian relics, three worn accessories and a four-piece mage armour set in the
 * mod's item register. Relics and worn pieces take their stack size and rarity from the small
 * property helpers below. Armour goes through mageArmor, which captures each piece's equipment
 * slot in its factory. Static fields initialise in textual order, and mageArmor reads ITEMS, so
 * ITEMS must stay declared above every field that calls it.
 */
package com.obbedor.registry;

import com.obbedor.ObbeDor;
import com.obbedor.dungeon.GuardianKind;
import com.obbedor.item.AetherMageArmorItem;
import com.obbedor.item.GuardianRelicItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's items. */
public final class ASItems {
	/**
	 * Created first so that the registerItem calls in the field initialisers below find it
	 * non-null.
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ObbeDor.MODID);

	// The relics name their guardian inside the factory, so GuardianKind is not loaded while this class initialises.
	public static final DeferredItem<GuardianRelicItem> SENTRY_CORE = ITEMS.registerItem("sentry_core",
			properties -> new GuardianRelicItem(GuardianKind.SLIDER, properties), relic());
	public static final DeferredItem<GuardianRelicItem> VALKYRIE_OATH = ITEMS.registerItem("valkyrie_oath",
			properties -> new GuardianRelicItem(GuardianKind.VALKYRIE_QUEEN, properties), relic());
	public static final DeferredItem<GuardianRelicItem> SOLAR_EMBER = ITEMS.registerItem("solar_ember",
			properties -> new GuardianRelicItem(GuardianKind.SUN_SPIRIT, properties), relic());

	// Worn in the pendant, gloves and cape slots of Accessories or Curios; drawn by AccessoryWearLayer.
	public static final DeferredItem<Item> ZANITE_FOCUS_PENDANT = ITEMS.registerItem("zanite_focus_pendant", Item::new, worn());
	public static final DeferredItem<Item> GRAVITITE_CASTING_GLOVES = ITEMS.registerItem("gravitite_casting_gloves", Item::new, worn());
	public static final DeferredItem<Item> VALKYRIE_MANTLE = ITEMS.registerItem("valkyrie_mantle", Item::new, worn());

	/**
	 * Head, chest, legs and feet, each bound to its slot when the factory runs.
	 */
	public static final DeferredItem<AetherMageArmorItem> AETHER_MAGE_HOOD = mageArmor("aether_mage_hood", EquipmentSlot.HEAD);
	public static final DeferredItem<AetherMageArmorItem> AETHER_MAGE_ROBE = mageArmor("aether_mage_robe", EquipmentSlot.CHEST);
	public static final DeferredItem<AetherMageArmorItem> AETHER_MAGE_LEGGINGS = mageArmor("aether_mage_leggings", EquipmentSlot.LEGS);
	public static final DeferredItem<AetherMageArmorItem> AETHER_MAGE_BOOTS = mageArmor("aether_mage_boots", EquipmentSlot.FEET);

	private ASItems() {
	}

	/**
	 * Worn pieces stack to 1 and show as rare.
	 */
	private static Item.Properties worn() {
		return new Item.Properties().stacksTo(1).rarity(Rarity.RARE);
	}

	private static DeferredItem<AetherMageArmorItem> mageArmor(String name, EquipmentSlot slot) {
		// No stack size or rarity is set here, unlike worn() and relic(), so the armour keeps the
		// default properties.
		return ITEMS.registerItem(name, properties -> new AetherMageArmorItem(slot, properties), new Item.Properties());
	}

	/**
	 * Relics stack to 16, unlike the single worn pieces, and share their rare rarity.
	 */
	private static Item.Properties relic() {
		return new Item.Properties().stacksTo(16).rarity(Rarity.RARE);
	}
}
