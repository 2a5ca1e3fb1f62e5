package com.obbedor.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A piece of mage armour woven from Aether materials. The robe is bulkier than plain armour, so a
 * worn pendant and gloves take their roomier mage forms over it.
 */
public class AetherMageArmorItem extends Item {
    private final EquipmentSlot slot;

    public AetherMageArmorItem(EquipmentSlot slot, Item.Properties props) {
        super(props.stacksTo(1));
        this.slot = slot;
    }

    /** Using a piece puts it on, and whatever was worn there goes back to the hand. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        ItemStack worn = player.getItemBySlot(this.slot);
        player.setItemSlot(this.slot, held);
        return InteractionResultHolder.sidedSuccess(worn, level.isClientSide());
    }
}
