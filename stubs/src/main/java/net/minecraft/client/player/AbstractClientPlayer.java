// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import java.util.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.resources.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;

public class AbstractClientPlayer extends Player {
	private final PlayerSkin skin;

	public AbstractClientPlayer(ClientLevel level, UUID id, String name, PlayerSkin.Model model) {
		super(level, id, name);
		// The skin follows only the model argument, while Minecraft takes it from the player's
		// profile.
		this.skin = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/"
				+ (model == PlayerSkin.Model.SLIM ? "slim/alex" : "wide/steve") + ".png"), model);
	}

	public PlayerSkin getSkin() { return skin; }
}
