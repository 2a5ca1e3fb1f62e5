// Stand-in for Curios' CurioBreakEvent.
package top.theillusivec4.curios.api.event;

import net.neoforged.bus.api.*;
import top.theillusivec4.curios.api.*;

public class CurioBreakEvent extends Event {
	private final SlotContext context;

	public CurioBreakEvent(SlotContext context) { this.context = context; }
	public SlotContext getSlotContext() { return context; }
}
