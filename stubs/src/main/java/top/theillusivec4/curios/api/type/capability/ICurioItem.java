// Stand-in for Curios' ICurioItem.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;

/**
 * Only canEquip and getEquipSound have defaults here, while in Curios every method of this
 * interface has one.
 */
public interface ICurioItem {
	default boolean canEquip(SlotContext context, ItemStack stack) { return true; }
	boolean canUnequip(SlotContext context, ItemStack stack);
	boolean canEquipFromUse(SlotContext context, ItemStack stack);
	void onEquipFromUse(SlotContext context, ItemStack stack);
	void curioTick(SlotContext context, ItemStack stack);
	void onEquip(SlotContext context, ItemStack previous, ItemStack stack);
	void onUnequip(SlotContext context, ItemStack next, ItemStack stack);
	void curioBreak(SlotContext context, ItemStack stack);
	ICurio.DropRule getDropRule(SlotContext context, DamageSource source, int looting, boolean recentlyHit, ItemStack stack);
	Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext context, ResourceLocation id, ItemStack stack);
	default ICurio.SoundInfo getEquipSound(SlotContext context, ItemStack stack) { return new ICurio.SoundInfo(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F); }
}
