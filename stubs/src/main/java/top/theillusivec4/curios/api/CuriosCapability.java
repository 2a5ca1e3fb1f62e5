// Stand-in for Curios' CuriosCapability.
package top.theillusivec4.curios.api;

import net.neoforged.neoforge.capabilities.*;
import top.theillusivec4.curios.api.type.capability.*;

public class CuriosCapability {
	public static final ItemCapability<ICurio, Void> ITEM = new ItemCapability<>();
}
