// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import org.jetbrains.annotations.*;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(inventory) {};
	public AbstractContainerMenu containerMenu = inventoryMenu;
	public final List<Component> messages = new ArrayList<>();

	protected Player(Level level, UUID id, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		setUUID(id);
	}

	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	@Override public Component getName() { return Component.literal(name); }
	public boolean hasInfiniteMaterials() { return abilities.instabuild; }

	/**
	 * The message is stored in messages, whereas Minecraft's base Player ignores it and the server
	 * player sends it.
	 */
	public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		super.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		return isSpectator() ? InteractionResult.PASS : entity.interact(this, hand);
	}

	public @Nullable ItemEntity drop(ItemStack stack, boolean includeThrower) {
		if (stack.isEmpty() || level().isClientSide) return null;
		// The item gets only the default random motion, with none of Minecraft's pickup delay,
		// thrower or throw velocity.
		ItemEntity item = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
		level().addFreshEntity(item);
		return item;
	}

	private NonNullList<ItemStack> part(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.items : slot == EquipmentSlot.OFFHAND ? inventory.offhand : inventory.armor; }
	private int index(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.selected : slot.getIndex(); }
	@Override public ItemStack getItemBySlot(EquipmentSlot slot) { return part(slot).get(index(slot)); }
	@Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { part(slot).set(index(slot), stack); }
}
