// Stand-in for the Aether's CapeItem.
package com.aetherteam.aether.item.accessories.cape;

import io.wispforest.accessories.api.*;
import net.minecraft.world.item.*;

public class CapeItem extends Item implements Accessory {
	public CapeItem(Item.Properties properties) { super(properties); }
}
