// Stand-in for Curios' ICurio.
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
 * Every method is abstract here and there is no getStack, while in Curios getStack is the one
 * abstract method and all the others have defaults.
 */
public interface ICurio {
	boolean canEquip(SlotContext context);
	boolean canUnequip(SlotContext context);
	boolean canEquipFromUse(SlotContext context);
	void onEquipFromUse(SlotContext context);
	SoundInfo getEquipSound(SlotContext context);
	void curioTick(SlotContext context);
	void onEquip(SlotContext context, ItemStack previous);
	void onUnequip(SlotContext context, ItemStack next);
	void curioBreak(SlotContext context);
	DropRule getDropRule(SlotContext context, DamageSource source, int looting, boolean recentlyHit);
	Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext context, ResourceLocation id);

	record SoundInfo(SoundEvent soundEvent, float volume, float pitch) { }
	enum DropRule { DEFAULT, ALWAYS_DROP, ALWAYS_KEEP, DESTROY }
}
