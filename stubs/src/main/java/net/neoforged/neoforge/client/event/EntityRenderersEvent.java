// Stand-in for NeoForge's EntityRenderersEvent.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.bus.api.*;

public abstract class EntityRenderersEvent extends Event {
	public static class RegisterRenderers extends EntityRenderersEvent {
		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
			EntityRenderDispatcher.register(type, provider);
		}
	}

	public static class AddLayers extends EntityRenderersEvent {
		private final Map<PlayerSkin.Model, PlayerRenderer> skins = Minecraft.getInstance().getEntityRenderDispatcher().getSkinMap();

		public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
		public <R extends EntityRenderer<? extends Player>> R getSkin(PlayerSkin.Model model) { return (R) skins.get(model); }
	}
}
