// Stand-in for Curios' ItemizedCurioCapability.
package top.theillusivec4.curios.common.capability;

import com.google.common.collect.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.type.capability.*;

public record ItemizedCurioCapability(ICurioItem item, ItemStack stack) implements ICurio {
	@Override public boolean canEquip(SlotContext context) { return item.canEquip(context, stack); }
	@Override public boolean canUnequip(SlotContext context) { return item.canUnequip(context, stack); }
	@Override public boolean canEquipFromUse(SlotContext context) { return item.canEquipFromUse(context, stack); }
	@Override public void onEquipFromUse(SlotContext context) { item.onEquipFromUse(context, stack); }
	@Override public SoundInfo getEquipSound(SlotContext context) { return item.getEquipSound(context, stack); }
	@Override public void curioTick(SlotContext context) { item.curioTick(context, stack); }
	@Override public void onEquip(SlotContext context, ItemStack previous) { item.onEquip(context, previous, stack); }
	@Override public void onUnequip(SlotContext context, ItemStack next) { item.onUnequip(context, next, stack); }
	@Override public void curioBreak(SlotContext context) { item.curioBreak(context, stack); }

	@Override
	public DropRule getDropRule(SlotContext context, DamageSource source, int looting, boolean recentlyHit) {
		return item.getDropRule(context, source, looting, recentlyHit, stack);
	}

	@Override
	public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext context, ResourceLocation id) {
		return item.getAttributeModifiers(context, id, stack);
	}
}
