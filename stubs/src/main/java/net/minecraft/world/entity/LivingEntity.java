// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;
import org.jetbrains.annotations.*;

public abstract class LivingEntity extends Entity {
	private float health;
	protected boolean dead;
	public int deathTime;
	public float yBodyRotO, yHeadRotO;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	@Nullable private LivingEntity lastHurtByMob, lastHurtMob;
	private int lastHurtMobTimestamp;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		health = getMaxHealth();
	}

	@Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
	@Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }
	public float getHealth() { return health; }
	public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
	/**
	 * Max health is fixed at 20 here, whereas Minecraft reads it from the max-health attribute.
	 */
	public float getMaxHealth() { return 20.0F; }
	public boolean isDeadOrDying() { return health <= 0.0F; }
	@Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
	@Override public boolean isPickable() { return !isRemoved(); }

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide || !isAlive()) return false;
		if (source.getEntity() instanceof LivingEntity attacker && attacker != this) {
			lastHurtByMob = attacker;
			attacker.setLastHurtMob(this);
		}
		// Unlike Minecraft, no invulnerability ticks, armour or damage events apply, so the full
		// amount comes off health.
		setHealth(health - amount);
		if (isDeadOrDying()) die(source);
		return true;
	}

	public void die(DamageSource source) {
		if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
		dead = true;
		if (level() instanceof ServerLevel server) {
			captureDrops(new ArrayList<>());
			LootTable.byKey(getType().getDefaultLootTable()).getRandomItems().forEach(this::spawnAtLocation);
			dropCustomDeathLoot(server, source, lastHurtByMob != null);
			Collection<ItemEntity> drops = captureDrops(null);
			if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByMob != null)).isCanceled()) {
				drops.forEach(server::addFreshEntity);
			}
		}
	}

	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

	@Override
	public void tick() {
		super.tick();
		activeEffects.values().removeIf(effect -> !effect.tick());
		if (isDeadOrDying() && ++deathTime >= 20) remove(RemovalReason.KILLED);
	}

	/**
	 * Unlike Minecraft, this always returns true and replaces any existing instance, whereas
	 * Minecraft can refuse an effect, merges it with the old one and posts events.
	 */
	public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
		activeEffects.put(effect.getEffect().value(), effect);
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
	public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
	public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }
	public @Nullable LivingEntity getLastHurtMob() { return lastHurtMob; }
	public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

	public void setLastHurtMob(Entity entity) {
		lastHurtMob = entity instanceof LivingEntity living ? living : null;
		lastHurtMobTimestamp = tickCount;
	}

	/**
	 * This creates an instance for any attribute, whereas Minecraft gives null for an attribute
	 * the entity lacks.
	 */
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute));
	}

	public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
	private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
}
