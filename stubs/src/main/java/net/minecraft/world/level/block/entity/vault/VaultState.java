// Stand-in for Minecraft's VaultState.
package net.minecraft.world.level.block.entity.vault;

import net.minecraft.util.*;

public enum VaultState implements StringRepresentable {
	INACTIVE("inactive"), ACTIVE("active"), UNLOCKING("unlocking"), EJECTING("ejecting");

	private final String name;

	VaultState(String name) {
		this.name = name;
	}

	@Override public String getSerializedName() { return name; }
}
