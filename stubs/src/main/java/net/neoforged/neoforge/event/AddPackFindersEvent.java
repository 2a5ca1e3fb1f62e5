// Stand-in for NeoForge's AddPackFindersEvent.
package net.neoforged.neoforge.event;

import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.repository.*;
import net.neoforged.bus.api.*;

public class AddPackFindersEvent extends Event {
	/**
	 * packType, packName and packPosition are ignored and the pack always joins the server
	 * repository, while NeoForge uses each argument.
	 */
	public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packName, PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
		PackRepository.SERVER.addPack(new Pack("mod/" + packLocation, packLocation.getPath() + "/", packSource, alwaysActive));
	}
}
