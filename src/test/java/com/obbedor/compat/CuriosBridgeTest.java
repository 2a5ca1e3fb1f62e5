/*
 * Tests the bridge that lets items tagged as Aether accessories be worn in Curios slots, once the
 * loader has loaded the mod. Static probe items record each Accessories hook they receive in CALLS
 * and report the static dropRule. packs() resets both every time it swaps the selected data packs,
 * so each test chooses its packs first. Nested groups cover wearing gear in Curios slots, what the
 * Aether sees through the bridge, and moving saved gear out of native slots the bridge drops.
 */
package com.obbedor.compat;

import static org.junit.jupiter.api.Assertions.*;
import com.aetherteam.aether.item.*;
import com.aetherteam.aether.item.accessories.cape.*;
import com.aetherteam.aether.item.combat.abilities.armor.*;
import com.aetherteam.aether.mixin.*;
import com.aetherteam.aether.network.packet.serverbound.*;
import io.wispforest.accessories.api.*;
import io.wispforest.accessories.api.attributes.*;
import io.wispforest.accessories.api.slot.*;
import io.wispforest.accessories.data.*;
import io.wispforest.accessories.menu.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.dispenser.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.repository.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.event.*;
import top.theillusivec4.curios.api.type.capability.*;
import top.theillusivec4.curios.api.type.inventory.*;
import top.theillusivec4.curios.common.inventory.container.*;

/** The Curios bridge as the loader joins it: probe gear that the test data tags as Aether accessories; each test sets the bridge pack. */
class CuriosBridgeTest {
	/**
	 * Shared by all tests and cleared by packs(), so a test selects its packs before it records
	 * any calls.
	 */
	static final List<String> CALLS = new ArrayList<>();
	/**
	 * Returned by every probe's getDropRule, and set back to KEEP by packs().
	 */
	static DropRule dropRule = DropRule.KEEP;
	/**
	 * Registered at class load under the asb_test namespace. RING, GLOVES and PLAIN are probes,
	 * and CAPE is an Aether cape item.
	 */
	static final Item RING = register("probe_ring", new Probe());
	static final Item GLOVES = register("probe_gloves", new Probe());
	static final Item PLAIN = register("probe_plain", new Probe());
	static final Item CAPE = register("probe_cape", new CapeItem(new Item.Properties()));
	/**
	 * One overworld shared by every test, and each new player is added to it.
	 */
	static final ServerLevel LEVEL;
	/**
	 * Read before any test changes packs. The no-bridge migration test requires it to be false.
	 */
	static final boolean BRIDGED_AT_START;
	/** A test pack that gives players Curios ring, necklace and back slots of its own. */
	static final String OTHER_CURIOS = "asb_test_curios";

	static {
		// Order matters: the mod loads first, the extra pack is added before any test can select
		// it, and the tag check runs before packs change.
		ModLoader.load();
		PackRepository.SERVER.addPack(new Pack(OTHER_CURIOS, "asb_test_curios/", PackSource.FEATURE, false));
		LEVEL = new MinecraftServer().overworld();
		BRIDGED_AT_START = AetherCuriosBridge.hasBridgeTags();
	}

	private static Item register(String name, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("asb_test", name), item);
	}

	/**
	 * On selects only the bridge pack, while off selects no pack at all, not even OTHER_CURIOS.
	 */
	static void bridge(boolean on) {
		packs(on ? List.of(CuriosBridgeEvents.BRIDGE_PACK) : List.of());
	}

	static void packs(List<String> ids) {
		PackRepository.SERVER.setSelected(ids);
		// The reload applies the new selection, so tags and slot definitions match it before the
		// shared probe state is reset.
		PackRepository.SERVER.reload();
		CALLS.clear();
		dropRule = DropRule.KEEP;
	}

	static ServerPlayer player() {
		// A fresh player for each call, so tests never share worn gear.
		ServerPlayer player = new ServerPlayer(LEVEL, "Steve", UUID.randomUUID());
		LEVEL.addFreshEntity(player);
		return player;
	}

	static ICurioStacksHandler curios(ServerPlayer player, String slot) {
		return CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get(slot);
	}

	static Set<String> curiosSlots(ServerPlayer player) {
		return CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().keySet();
	}

	/**
	 * Returns the exact stack placed, so tests can compare identity with assertSame.
	 */
	static ItemStack wear(ServerPlayer player, String slot, int index, Item item) {
		ItemStack stack = new ItemStack(item);
		curios(player, slot).getStacks().setStackInSlot(index, stack);
		return stack;
	}

	/** Records each hook with the slot it was given ("curios" when the reference is Curios-backed). */
	static final class Probe extends Item implements Accessory {
		Probe() {
			// Probes stack to 4, so the dispenser test can hold three rings in one stack.
			super(new Item.Properties().stacksTo(4));
		}

		private static void call(String hook, SlotReference slot) {
			// Produces entries such as "equip aether:ring_slot/1 curios", where the suffix appears
			// only when the reference carries a Curios slot context.
			CALLS.add(hook + " " + slot.slotName() + "/" + slot.slot() + (CuriosSlotReference.context(slot) != null ? " curios" : ""));
		}

		@Override public void tick(ItemStack stack, SlotReference slot) { call("tick", slot); }
		@Override public void onEquip(ItemStack stack, SlotReference slot) { call("equip", slot); }
		@Override public void onUnequip(ItemStack stack, SlotReference slot) { call("unequip", slot); }
		@Override public void onEquipFromUse(ItemStack stack, SlotReference slot) { call("use", slot); }
		@Override public void onBreak(ItemStack stack, SlotReference slot) { call("break", slot); }
		/**
		 * Always refuses, so a matching Curios slot reports false. A mismatched slot reports true
		 * instead, as the necklace test shows.
		 */
		@Override public boolean canUnequip(ItemStack stack, SlotReference slot) { return false; }
		@Override public DropRule getDropRule(ItemStack stack, SlotReference slot, DamageSource source) { return dropRule; }

		@Override
		public SoundEventData getEquipSound(ItemStack stack, SlotReference slot) {
			// Volume 0.5 and pitch 2.0, which the ring test expects back in the Curios sound info.
			return new SoundEventData(Holder.direct(SoundEvents.GENERIC_HURT), 0.5F, 2.0F);
		}

		@Override
		public void getDynamicModifiers(ItemStack stack, SlotReference slot, AccessoryAttributeBuilder builder) {
			// One stackable +1 luck modifier. The ring test expects its id back with the slot name
			// and index appended, as asb_test:luck/ring/1.
			builder.addStackable(Holder.direct(new Attribute("luck", 0.0) { }),
					new AttributeModifier(ResourceLocation.fromNamespaceAndPath("asb_test", "luck"), 1.0, AttributeModifier.Operation.ADD_VALUE));
		}
	}

	@Nested
	class Wearing {
		/**
		 * JUnit builds a new instance for each test by default, so every test here gets its own
		 * player.
		 */
		private final ServerPlayer player = player();

		@Test
		void aBridgedRingInACuriosRingSlotForwardsEveryHookToItsAccessory() {
			bridge(true);
			// Curios ring slot at index 1, not cosmetic, visible.
			SlotContext slot = new SlotContext("ring", player, 1, false, true);
			ICurio curio = CuriosApi.getCurio(wear(player, "ring", 1, RING)).orElseThrow();

			assertTrue(curio.canEquip(slot) && curio.canEquipFromUse(slot));
			assertFalse(curio.canUnequip(slot));
			curio.onEquip(slot, ItemStack.EMPTY);
			curio.curioTick(slot);
			curio.onEquipFromUse(slot);
			curio.onUnequip(slot, ItemStack.EMPTY);
			curio.curioBreak(slot);
			// The Curios ring slot maps to aether:ring_slot at the same index, and each hook runs
			// once, in call order.
			assertEquals(List.of("equip", "tick", "use", "unequip", "break").stream().map(hook -> hook + " aether:ring_slot/1 curios").toList(), CALLS);
			assertEquals(new ICurio.SoundInfo(SoundEvents.GENERIC_HURT, 0.5F, 2.0F), curio.getEquipSound(slot));
			assertEquals("asb_test:luck/ring/1", curio.getAttributeModifiers(slot, null).values().iterator().next().id().toString());
			List<ICurio.DropRule> mapped = new ArrayList<>();
			// Each Accessories drop rule is mapped to its Curios counterpart, and the expected
			// list follows the values() order.
			for (DropRule rule : DropRule.values()) {
				dropRule = rule;
				mapped.add(curio.getDropRule(slot, null, 0, true));
			}
			assertEquals(List.of(ICurio.DropRule.ALWAYS_KEEP, ICurio.DropRule.ALWAYS_DROP, ICurio.DropRule.DESTROY, ICurio.DropRule.DEFAULT), mapped);
			// An untagged item gets no curio wrapper.
			assertTrue(CuriosApi.getCurio(new ItemStack(PLAIN)).isEmpty());
		}

		@Test
		void whileThePackIsOnAccessoriesSlotsRefuseBridgedGearAndSuggestNone() {
			ItemStack ring = new ItemStack(RING);
			SlotReference spare = SlotReference.of(player, "asb_test:spare_slot", 0);
			// With the bridge off, the ring fits the spare Accessories slot and two slot types
			// suggest it.
			bridge(false);
			assertTrue(CuriosApi.getCurio(ring).isEmpty());
			assertTrue(AccessoriesAPI.canInsertIntoSlot(ring, spare));
			assertEquals(2, AccessoriesAPI.getStackSlotTypes(LEVEL, player, ring).size());

			// With the bridge on, Accessories refuses the same ring and suggests no slot, so it
			// can be worn only through Curios.
			bridge(true);
			assertFalse(AccessoriesAPI.canInsertIntoSlot(ring, spare));
			assertTrue(AccessoriesAPI.getStackSlotTypes(LEVEL, player, ring).isEmpty());
		}

		@Test
		void aCuriosSlotOfAnotherKindRefusesTheStackAndGivesItNothing() {
			bridge(true);
			// A ring worn in a necklace slot is a slot of another kind.
			ICurio curio = CuriosApi.getCurio(wear(player, "necklace", 0, RING)).orElseThrow();
			SlotContext necklace = new SlotContext("necklace", player, 0, false, true);

			assertFalse(curio.canEquip(necklace));
			assertTrue(curio.canUnequip(necklace));
			assertTrue(curio.getAttributeModifiers(necklace, null).isEmpty());
			assertEquals(ICurio.DropRule.DEFAULT, curio.getDropRule(necklace, null, 0, false));
			curio.onEquip(necklace, ItemStack.EMPTY);
			// No hook is forwarded for a slot of another kind.
			assertTrue(CALLS.isEmpty());
		}

		@Test
		void curiosBackedReferencesReadWriteAndBreakTheCuriosSlotWhileItExists() {
			bridge(true);
			// Index 1 in the cosmetic ring stack; reads and writes go to the cosmetic stacks.
			SlotContext slot = new SlotContext("ring", player, 1, true, true);
			SlotReference cosmetic = CuriosSlotReference.create(slot, "aether:ring_slot");
			// Index 2 lies outside the Curios ring slots the player has here, so this reference is
			// invalid and reads empty.
			SlotReference beyond = CuriosSlotReference.create(new SlotContext("ring", player, 2, false, true), "aether:ring_slot");
			ItemStack ring = new ItemStack(RING);
			List<SlotContext> broken = new ArrayList<>();
			// Collects each Curios break event, to count how many are posted.
			NeoForge.EVENT_BUS.addListener(CurioBreakEvent.class, event -> broken.add(event.getSlotContext()));

			assertTrue(cosmetic.setStack(ring) && cosmetic.isValid());
			assertSame(ring, cosmetic.getStack());
			assertSame(ring, curios(player, "ring").getCosmeticStacks().getStackInSlot(1));
			assertFalse(beyond.setStack(ring) || beyond.isValid());
			assertTrue(beyond.getStack().isEmpty());
			// Only the Curios-backed break posts an event and reaches the probe. The plain
			// aether:ring_slot reference at the same index adds nothing, since bridged players
			// lose that native slot.
			AccessoriesAPI.breakStack(cosmetic);
			AccessoriesAPI.breakStack(SlotReference.of(player, "aether:ring_slot", 1));
			assertEquals(List.of(slot), broken);
			assertEquals(List.of("break aether:ring_slot/1 curios"), CALLS);
		}
	}

	@Nested
	class AetherSide {
		private final ServerPlayer player = player();

		@Test
		void aetherFindsCuriosGearShowsTheCuriosCapeOpensCuriosAndReplacesPhoenixGlovesInTheirSlot() {
			// Through the bridge, the Aether's accessory lookup finds Curios gear, and its cape
			// check returns the Curios cape. Its open-accessories packet opens the Curios menu
			// still carrying the held stack, and phoenix glove replacement writes into the Curios
			// hands slot.
			bridge(true);
			ItemStack gloves = wear(player, "hands", 0, GLOVES);
			ItemStack cape = wear(player, "back", 0, CAPE);
			ItemStack carried = new ItemStack(RING);
			ItemStack outcome = new ItemStack(PLAIN);

			SlotEntryReference found = EquipmentUtil.findFirstAccessory(player, stack -> stack.is(GLOVES)).orElseThrow();
			assertSame(gloves, found.stack());
			assertSame(cape, AetherMixinHooks.isCapeVisible(player));
			OpenAccessoriesPacket.execute(new OpenAccessoriesPacket(carried), () -> player);
			assertInstanceOf(CuriosContainer.class, player.containerMenu);
			assertSame(carried, player.containerMenu.getCarried());
			PhoenixArmor.breakPhoenixGloves(player, found, outcome);
			assertSame(outcome, curios(player, "hands").getStacks().getStackInSlot(0));
		}

		@Test
		void withThePackOffAetherIgnoresCurios() {
			// Only the other Curios pack is selected: Curios slots exist but are not bridged, so
			// the Aether sees none of their gear and opens its own Accessories menu.
			packs(List.of(OTHER_CURIOS));
			wear(player, "ring", 0, RING);
			wear(player, "back", 0, CAPE);

			assertTrue(EquipmentUtil.getAccessories(player, RING).isEmpty());
			assertTrue(AetherMixinHooks.isCapeVisible(player).isEmpty());
			OpenAccessoriesPacket.execute(new OpenAccessoriesPacket(ItemStack.EMPTY), () -> player);
			assertInstanceOf(AccessoriesMenu.class, player.containerMenu);
		}

		@Test
		void aethersOwnSlotsComeFirstAndKeepTheirOwnGloveReplacement() {
			// Gloves placed in the native slot before bridging stay in that container, so both
			// pairs are worn at once.
			bridge(false);
			SimpleContainer own = AccessoriesCapability.get(player).getContainers().get("aether:gloves_slot").getAccessories();
			own.setItem(0, new ItemStack(GLOVES));
			bridge(true);
			ItemStack worn = wear(player, "hands", 0, GLOVES);
			ItemStack outcome = new ItemStack(PLAIN);

			// The native slot is searched first, so both the first match and the full list start
			// with it.
			SlotEntryReference first = EquipmentUtil.findFirstAccessory(player, stack -> stack.is(GLOVES)).orElseThrow();
			assertSame(own.getItem(0), first.stack());
			assertEquals(List.of(own.getItem(0), worn), EquipmentUtil.getAccessories(player, GLOVES).stream().map(SlotEntryReference::stack).toList());
			// Only the found stack is replaced, and the Curios gloves stay untouched.
			PhoenixArmor.breakPhoenixGloves(player, first, outcome);
			assertSame(outcome, own.getItem(0));
			assertSame(worn, curios(player, "hands").getStacks().getStackInSlot(0));
		}

		@Test
		void onlyAShownBridgedCapeInTheBackSlotIsTheCape() {
			bridge(true);
			// A non-cape item in the back slot, then a cape whose render toggle is off: neither
			// counts as the cape.
			wear(player, "back", 0, RING);
			assertTrue(AetherMixinHooks.isCapeVisible(player).isEmpty());
			wear(player, "back", 0, CAPE);
			curios(player, "back").getRenders().set(0, false);
			assertTrue(AetherMixinHooks.isCapeVisible(player).isEmpty());
		}
	}

	@Nested
	class Migration {
		/** Saved by a player who wore gear in the native Aether slots: a plain item and a ring, and cosmetic gloves. */
		private static CompoundTag savedWithNativeSlots() {
			// Saved with no packs, so the native Aether slots exist when the gear is placed.
			bridge(false);
			AccessoriesCapability worn = AccessoriesCapability.get(player());
			worn.getContainers().get("aether:ring_slot").getAccessories().setItem(0, new ItemStack(PLAIN));
			worn.getContainers().get("aether:ring_slot").getAccessories().setItem(1, new ItemStack(RING));
			worn.getContainers().get("aether:gloves_slot").getCosmeticAccessories().setItem(0, new ItemStack(GLOVES));
			// The player is discarded, and only this saved tag carries the gear into the tests.
			return worn.save(RegistryAccess.BUILT_IN);
		}

		@Test
		void theBridgeDropsNativePlayerSlotsKeepsTheirSavedGearAndHandsItBackAtLogin() {
			CompoundTag saved = savedWithNativeSlots();
			bridge(true);
			ServerPlayer player = player();
			AccessoriesCapability accessories = AccessoriesCapability.get(player);
			// While bridged, players keep only the test's spare Accessories slot and gain Curios
			// slots in this order. Item entities still keep the aether:ring_slot type.
			assertEquals(Set.of("asb_test:spare_slot"), accessories.getContainers().keySet());
			assertEquals(List.of("ring", "necklace", "hands", "back", "charm", "aether_shield"), List.copyOf(curiosSlots(player)));
			assertTrue(EntitySlotLoader.INSTANCE.getSlotTypes(EntityType.ITEM).containsKey("aether:ring_slot"));

			// Reading the old save and then logging in moves tagged gear out: the ring and the
			// cosmetic gloves reach the inventory, while the untagged PLAIN stays at index 0.
			accessories.read(saved, RegistryAccess.BUILT_IN);
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

			assertEquals(1, player.getInventory().countItem(RING));
			assertEquals(1, player.getInventory().countItem(GLOVES));
			AccessoriesContainer rings = accessories.getContainers().get("aether:ring_slot");
			assertTrue(rings.getAccessories().getItem(0).is(PLAIN) && rings.getAccessories().getItem(1).isEmpty());
			assertTrue(accessories.getContainers().get("aether:gloves_slot").getCosmeticAccessories().getItem(0).isEmpty());
		}

		@Test
		void withoutTheBridgeNativeSlotsStaySavedStacksOfMissingSlotsAreNotKeptAndLoginMovesNothing() {
			// Relies on the bridge being off when the class loaded.
			assertFalse(BRIDGED_AT_START);
			CompoundTag saved = savedWithNativeSlots();
			// Copies the saved ring slot under a slot name that no pack defines.
			saved.put("aether:old_slot", saved.getCompound("aether:ring_slot"));
			ServerPlayer player = player();
			AccessoriesCapability accessories = AccessoriesCapability.get(player);
			// Seven native slot types for players while no pack is selected.
			assertEquals(7, EntitySlotLoader.INSTANCE.getSlotTypes(EntityType.PLAYER).size());
			assertTrue(curiosSlots(player).isEmpty());

			accessories.read(saved, RegistryAccess.BUILT_IN);
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

			// The unknown slot comes back with size 0, so its copy of the stacks is not kept. The
			// ring stays in its native slot, and login moves nothing to the inventory.
			assertEquals(0, accessories.getContainers().get("aether:old_slot").getSize());
			assertTrue(accessories.getContainers().get("aether:ring_slot").getAccessories().getItem(1).is(RING));
			assertEquals(0, player.getInventory().countItem(RING));
		}

		@Test
		void aDispenserPutsOneBridgedRingIntoAFreeActiveRingSlotAndOtherwiseThrowsItOut() {
			bridge(true);
			ServerPlayer player = player();
			player.setPos(1.5, 0.0, 0.5);
			ICurioStacksHandler rings = curios(player, "ring");
			// Ring slot 0 is made inactive, so the dispenser must skip it.
			rings.getActiveStates().set(0, false);
			BlockSource source = new BlockSource(LEVEL, BlockPos.ZERO, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
			ItemStack stack = new ItemStack(RING, 3);

			// Two dispenses from a stack of 3 leave 1. The first equips a ring in slot 1, and the
			// second finds no free active slot and throws one ring out as an item entity.
			for (int i = 0; i < 2; i++) DispenserBlock.DISPENSER_REGISTRY.get(RING).dispense(source, stack);
			assertEquals(1, stack.getCount());
			assertTrue(rings.getStacks().getStackInSlot(0).isEmpty());
			assertEquals(1, rings.getStacks().getStackInSlot(1).getCount());
			assertEquals(1, LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(BlockPos.ZERO).inflate(2)).size());
		}
	}
}
