// Stand-in for Curios' CuriosApi: a player's slots come from the loaded curios/entities and curios/slots data when its inventory is first asked for.
package top.theillusivec4.curios.api;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.*;
import top.theillusivec4.curios.api.event.*;
import top.theillusivec4.curios.api.type.capability.*;
import top.theillusivec4.curios.api.type.inventory.*;

public class CuriosApi {
	private static final Map<String, Integer> PRESET_SIZES = Map.of("ring", 2, "necklace", 1, "hands", 1, "back", 1, "charm", 1, "curio", 1);
	private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
	private static final Map<String, Integer> sizes = new HashMap<>();
	private static final Map<EntityType<?>, Set<String>> entitySlots = new HashMap<>();

	public static void applyData(ResourceManager resources) {
		sizes.clear();
		sizes.putAll(PRESET_SIZES);
		entitySlots.clear();
		resources.listResourceStacks("curios/slots", id -> true).forEach((id, stack) ->
				sizes.put(id.getPath().substring(13, id.getPath().length() - 5), JsonParser.parseString(stack.getLast()).getAsJsonObject().get("size").getAsInt()));
		resources.listResourceStacks("curios/entities", id -> true).forEach((id, stack) -> {
			JsonObject json = JsonParser.parseString(stack.getLast()).getAsJsonObject();
			json.getAsJsonArray("entities").forEach(entity -> json.getAsJsonArray("slots").forEach(slot -> entitySlots.computeIfAbsent(
					BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(entity.getAsString())), type -> new LinkedHashSet<>()).add(slot.getAsString())));
		});
	}

	public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		// Entities that are not players always get an empty result here, while Curios gives an
		// inventory to any entity type that the curios/entities data gives slots.
		if (!(entity instanceof Player)) return Optional.empty();
		return Optional.of(INVENTORIES.computeIfAbsent(entity, wearer -> {
			Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
			entitySlots.getOrDefault(wearer.getType(), Set.of()).stream().filter(sizes::containsKey).forEach(id -> curios.put(id, new CurioStacksHandler(id, sizes.get(id))));
			return new CuriosItemHandler(wearer, curios);
		}));
	}

	public static Optional<ICurio> getCurio(ItemStack stack) {
		return Optional.ofNullable(CuriosCapability.ITEM.getCapability(stack, null));
	}

	public static void broadcastCurioBreakEvent(SlotContext context) {
		NeoForge.EVENT_BUS.post(new CurioBreakEvent(context));
		getCuriosInventory(context.entity()).flatMap(inventory -> inventory.getStacksHandler(context.identifier()))
				.map(handler -> (context.cosmetic() ? handler.getCosmeticStacks() : handler.getStacks()).getStackInSlot(context.index()))
				.flatMap(CuriosApi::getCurio).ifPresent(curio -> curio.curioBreak(context));
	}

	private record CuriosItemHandler(LivingEntity getWearer, Map<String, ICurioStacksHandler> getCurios) implements ICuriosItemHandler {
		@Override
		public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
			List<SlotResult> found = new ArrayList<>();
			getCurios.forEach((identifier, handler) -> {
				for (int index = 0; index < handler.getSlots(); index++) {
					ItemStack stack = handler.getStacks().getStackInSlot(index);
					if (!stack.isEmpty() && filter.test(stack)) {
						found.add(new SlotResult(new SlotContext(identifier, getWearer, index, false, handler.getRenders().get(index)), stack));
					}
				}
			});
			return found;
		}
	}

	private record CurioStacksHandler(String getIdentifier, IDynamicStackHandler getStacks, IDynamicStackHandler getCosmeticStacks,
			NonNullList<Boolean> getRenders, NonNullList<Boolean> getActiveStates) implements ICurioStacksHandler {
		CurioStacksHandler(String identifier, int size) {
			this(identifier, new DynamicStackHandler(size), new DynamicStackHandler(size), NonNullList.withSize(size, true), NonNullList.withSize(size, true));
		}

		@Override public int getSlots() { return getStacks.getSlots(); }
	}

	private record DynamicStackHandler(NonNullList<ItemStack> stacks) implements IDynamicStackHandler {
		DynamicStackHandler(int size) { this(NonNullList.withSize(size, ItemStack.EMPTY)); }
		@Override public int getSlots() { return stacks.size(); }
		@Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
		@Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }

		@Override
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			ItemStack existing = stacks.get(slot);
			if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) return stack;
			int moved = Math.min(stack.getMaxStackSize() - existing.getCount(), stack.getCount());
			if (!simulate) stacks.set(slot, stack.copyWithCount(existing.getCount() + moved));
			return stack.copyWithCount(stack.getCount() - moved);
		}
	}
}
