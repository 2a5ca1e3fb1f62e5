package com.obbedor.item;

import com.obbedor.dungeon.GuardianKind;
import com.obbedor.dungeon.Guardians;
import com.obbedor.entity.GuardianSoul;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A guardian's relic. Offered to its dormant lair - on the guardian's soul, or anywhere inside the
 * lair's room - it starts the soul's revival ritual and is spent.
 */
public class GuardianRelicItem extends Item {
    private final GuardianKind kind;

    public GuardianRelicItem(GuardianKind kind, Item.Properties props) {
        super(props);
        this.kind = kind;
    }

    /** The guardian this relic calls back. */
    public GuardianKind kind() { return this.kind; }

    /**
     * Offers the relic and tells the player the outcome on the action bar. One relic is consumed
     * only when the ritual started, and never in creative mode.
     *
     * @param clicked the soul the relic was used on, or {@code null} when used inside the lair
     */
    public static void offer(ServerLevel level, Player player, ItemStack relic, GuardianKind kind, @Nullable GuardianSoul clicked) {
        Guardians.OfferResult result = Guardians.offerRelic(level, player, kind, clicked);
        player.displayClientMessage(Guardians.offerMessage(result, kind), true);
        if (result.success() && !player.getAbilities().instabuild) {
            relic.shrink(1);
        }
    }

    /** Used in the air: the lair whose room holds the player is offered the relic. */
    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            offer(serverLevel, player, stack, this.kind, null);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
