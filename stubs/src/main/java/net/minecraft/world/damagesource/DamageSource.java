// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public class DamageSource {
	private final Holder<DamageType> type;
	@Nullable private final Entity directEntity;
	@Nullable private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	public String getMsgId() { return type.value().msgId(); }
	public @Nullable Entity getDirectEntity() { return directEntity; }
	public @Nullable Entity getEntity() { return causingEntity; }
	@Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
