// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ItemEntity extends Entity {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setDeltaMovement(new Vec3(level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1));
		setItem(stack);
	}

	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
	public ItemStack getItem() { return entityData.get(DATA_ITEM); }
	public void setItem(ItemStack stack) { entityData.set(DATA_ITEM, stack); }

	@Override
	public void tick() {
		// Unlike Minecraft, this only removes an empty item; Minecraft also moves, merges and ages
		// the item and despawns it after five minutes.
		if (getItem().isEmpty()) discard();
	}

	@Override protected void addAdditionalSaveData(CompoundTag tag) {
		if (!getItem().isEmpty()) tag.put("Item", getItem().save(level().registryAccess()));
	}

	@Override protected void readAdditionalSaveData(CompoundTag tag) {
		setItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item")));
		if (getItem().isEmpty()) discard();
	}
}
