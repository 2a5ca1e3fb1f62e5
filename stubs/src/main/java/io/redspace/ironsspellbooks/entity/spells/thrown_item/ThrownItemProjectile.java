// Stand-in for Iron's ThrownItemProjectile: an item thrown by a spell, striking what it hits for its owner and dropping where it lands.
package io.redspace.ironsspellbooks.entity.spells.thrown_item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ThrownItemProjectile extends Projectile {
	public static final EntityType<ThrownItemProjectile> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
			ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "thrown_item"),
			EntityType.Builder.<ThrownItemProjectile>of(ThrownItemProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).build("thrown_item"));
	private ItemStack item = ItemStack.EMPTY;
	private float damage;

	public ThrownItemProjectile(EntityType<? extends ThrownItemProjectile> type, Level level) {
		super(type, level);
	}

	public ThrownItemProjectile(Level level, LivingEntity owner, ItemStack item, float damage) {
		this(TYPE, level);
		setOwner(owner);
		setPos(owner.getEyePosition());
		this.item = item.copy();
		this.damage = damage;
	}

	public ItemStack getThrownItem() { return item; }

	@Override
	protected void onHit(HitResult hit) {
		if (hit instanceof EntityHitResult entityHit) entityHit.getEntity().hurt(damageSources().thrown(this, getOwner()), damage);
		spawnAtLocation(item);
		discard();
	}
}
