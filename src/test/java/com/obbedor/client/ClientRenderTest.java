package com.obbedor.client;

import static org.junit.jupiter.api.Assertions.*;
import com.obbedor.*;
import com.obbedor.client.accessory.*;
import com.obbedor.compat.*;
import com.obbedor.entity.*;
import com.obbedor.registry.*;
import com.obbedor.spell.*;
import com.aetherteam.aether.entity.*;
import com.mojang.blaze3d.vertex.*;
import io.wispforest.accessories.api.*;
import io.wispforest.accessories.api.client.*;
import io.wispforest.accessories.api.slot.*;
import io.wispforest.accessories.impl.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.model.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.resources.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.repository.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.loading.*;
import org.junit.jupiter.api.*;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.client.*;

/** Entities and worn accessories drawn through the client stand-in. */
class ClientRenderTest {
	private static final RenderType PENDANT = texture("pendant/zanite_focus_pendant");
	private static final RenderType GLOVES = texture("gloves/gravitite_casting_gloves");
	private static final RenderType BEAM = soulTexture("beam");
	private final SpellWorld world = new SpellWorld();
	private final ServerPlayer caster = world.player("Caster", 0.5, 0.5, 0);

	@BeforeAll
	static void load() {
		ModLoader.load();
		PackRepository.SERVER.addPack(new Pack("asb_test_curios", "asb_test_curios/", PackSource.FEATURE, false));
		bridge(false);
	}

	@AfterEach
	void bridgeOff() {
		bridge(false);
	}

	private static void bridge(boolean on) {
		// Off, a test pack gives players Curios slots of their own.
		PackRepository.SERVER.setSelected(List.of(on ? CuriosBridgeEvents.BRIDGE_PACK : "asb_test_curios"));
		PackRepository.SERVER.reload();
	}

	private static RenderType texture(String path) {
		return RenderType.entityCutoutNoCull(ObbeDor.id("textures/models/accessory/" + path + ".png"));
	}

	/** A player wearing the items in its Accessories pendant, gloves and cape slots. */
	private static AbstractClientPlayer player(PlayerSkin.Model skin, Item... worn) {
		AbstractClientPlayer player = new AbstractClientPlayer(new ClientLevel(), UUID.randomUUID(), "Alex", skin);
		String[] slots = {"pendant", "gloves", "cape"};
		for (int i = 0; i < worn.length; i++) {
			AccessoriesCapability.get(player).getContainers().get("aether:" + slots[i] + "_slot").getAccessories()
					.setItem(0, new ItemStack(worn[i]));
		}
		return player;
	}

	private static PlayerRenderer renderer(AbstractClientPlayer player) {
		return (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
	}

	private static MultiBufferSource.BufferSource hand(AbstractClientPlayer player, boolean right) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		if (right) {
			renderer(player).renderRightHand(new PoseStack(), buffers, LightTexture.FULL_BRIGHT, player);
		} else {
			renderer(player).renderLeftHand(new PoseStack(), buffers, LightTexture.FULL_BRIGHT, player);
		}
		return buffers;
	}

	/** The right glove's width (drawn first) in pixels of a player drawn at 0.9375 scale. */
	private static float rightGloveWidth(AbstractClientPlayer player) {
		return span(draw(player).vertices(GLOVES).subList(0, 72), 0) * 16 / 0.9375F;
	}

	private static RenderType soulTexture(String name) {
		return RenderType.entityTranslucentEmissive(ObbeDor.id("textures/entity/guardian_soul_" + name + ".png"));
	}

	private GuardianSoul soul(int ritualTicks) {
		GuardianSoul soul = new GuardianSoul(ASEntities.GUARDIAN_SOUL.get(), world.level);
		CompoundTag tag = new CompoundTag();
		tag.putString("Kind", "valkyrie_queen");
		tag.putInt("Ritual", ritualTicks);
		soul.load(tag);
		return soul;
	}

	private AechorFlower flowerFacingAnEnemy() {
		world.spawn(AetherEntityTypes.AECHOR_PLANT.get(), 0.5, 4.5);
		world.cast(ASSpells.AECHOR_FLOWER.get(), 1, caster);
		return world.all(AechorFlower.class).getFirst();
	}

	private static MultiBufferSource.BufferSource draw(Entity entity) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
		return buffers;
	}

	/** The extent along axis 0 (x), 1 (y) or 2 (z). */
	private static float span(List<BufferBuilder.Vertex> vertices, int axis) {
		DoubleSummaryStatistics stats = vertices.stream().mapToDouble(v -> v.position.get(axis)).summaryStatistics();
		return (float) (stats.getMax() - stats.getMin());
	}

	@Test
	void registeredRenderersDrawTheTrailSoulFlowerNeedleAndFeather() {
		// A new segment: a runner (12 quads) and a hook (18), baked from their model files.
		ThornTrail.grow(world.level, caster, 0, 8, 1.0F, new HashSet<>());
		assertEquals(30 * 4, draw(world.all(ThornTrail.class).getFirst()).vertices(Sheets.cutoutBlockSheet()).size());
		assertEquals(4, draw(soul(-1)).vertices(soulTexture("glow")).size());
		MultiBufferSource.BufferSource flower = draw(flowerFacingAnEnemy());
		assertFalse(flower.vertices(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("aether",
				"textures/entity/mobs/aechor_plant/aechor_plant.png"))).isEmpty());
		assertFalse(flower.vertices(RenderType.entityCutoutNoCull(ObbeDor.id("textures/entity/aechor_corolla.png"))).isEmpty());
		// The needle: an Aether poison needle, four crossed planes.
		assertEquals(16, draw(new AechorNeedle(ASEntities.AECHOR_NEEDLE.get(), world.level)).vertices().size());
		Minecraft.getInstance().particleEngine.setLevel(new ClientLevel());
		assertEquals(ObbeDor.id("particle/feather"), ((DriftParticle) Minecraft.getInstance().particleEngine
				.createParticle(ASParticles.FEATHER.get(), 0, 0, 0, 0, 0, 0)).getSprite());
	}

	@Test
	void theSoulFlowerAndTrailAnimateWithChargeAndAge() {
		// Half charge on tick 7: sprite frame 2 of 4, a beam 2 + 6 * 0.5 tall at 65% alpha; faded out at full.
		GuardianSoul soul = soul(45);
		soul.tickCount = 7;
		MultiBufferSource.BufferSource drawn = draw(soul);
		assertEquals(List.of(0.75F, 0.75F, 0.5F, 0.5F), drawn.vertices(soulTexture("valkyrie_queen")).stream().map(v -> v.v).toList());
		List<BufferBuilder.Vertex> beam = drawn.vertices(BEAM);
		assertEquals(5.0F, span(beam, 1), 1.0E-4F);
		assertEquals(165, beam.getFirst().alpha());
		assertTrue(draw(soul(90)).vertices(BEAM).stream().allMatch(v -> v.alpha() == 0));
		// Half gathered, 4 ticks before its shot: five pollen octahedra at 210 * 0.5 alpha; faded, all at one point.
		AechorFlower flower = flowerFacingAnEnemy();
		world.tick(12);
		List<BufferBuilder.Vertex> pollen = draw(flower).vertices(RenderType.lightning());
		assertEquals(5 * 8 * 4, pollen.size());
		assertEquals(105, pollen.getFirst().alpha());
		flower.setLifetime(0);
		List<BufferBuilder.Vertex> faded = draw(flower).vertices();
		assertTrue(faded.size() > 0 && faded.stream().allMatch(v -> v.position.equals(faded.getFirst().position, 1.0E-6F)));
		// Trail segment i shows for 18 ticks from tick 2i: at tick 20, 2 to 7 do.
		ThornTrail.grow(world.level, caster, 0, 8, 1.0F, new HashSet<>());
		world.tick(20);
		assertEquals(6 * 30 * 4, draw(world.all(ThornTrail.class).getFirst()).vertices().size());
	}

	@Test
	void wornPendantGlovesAndMantleDrawOnThePlayerAndTheGloveInFirstPersonUnlessInvisible() {
		AbstractClientPlayer player = player(PlayerSkin.Model.WIDE, ASItems.ZANITE_FOCUS_PENDANT.get(),
				ASItems.GRAVITITE_CASTING_GLOVES.get(), ASItems.VALKYRIE_MANTLE.get());
		MultiBufferSource.BufferSource drawn = draw(player);
		// 24 vertices a box (6 faces): three pendant boxes, three per glove, eight mantle boxes.
		assertEquals(3 * 24, drawn.vertices(PENDANT).size());
		assertEquals(2 * 3 * 24, drawn.vertices(GLOVES).size());
		assertEquals(8 * 24, drawn.vertices(texture("capes/valkyrie_mantle")).size());
		// The cuff is the arm plus 0.52 a side.
		assertEquals(5.04F, rightGloveWidth(player), 1.0E-4F);
		assertEquals(3 * 24, hand(player, true).vertices(GLOVES).size());
		player.setInvisible(true);
		assertEquals(List.of(), draw(player).vertices());
		assertEquals(List.of(), hand(player, true).vertices(GLOVES));
	}

	@Test
	void thePendantAndGlovesTakeTheirArmourAndSkinForms() {
		AbstractClientPlayer player = player(PlayerSkin.Model.SLIM, ASItems.ZANITE_FOCUS_PENDANT.get(), ASItems.GRAVITITE_CASTING_GLOVES.get());
		// The pendant stands out further over armour (any chest item), furthest over mage armour.
		Item[] chests = {Items.AIR, Items.DIAMOND, ASItems.AETHER_MAGE_ROBE.get()};
		float[] depths = new float[3];
		for (int i = 0; i < 3; i++) {
			player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chests[i]));
			depths[i] = span(draw(player).vertices(PENDANT), 2);
		}
		assertTrue(depths[0] < depths[1] && depths[1] < depths[2], Arrays.toString(depths));
		// Mage gloves: 1.52 a side, wide even on slim skins, never in first person (unscaled); none on a hidden arm.
		assertEquals(7.04F, rightGloveWidth(player), 1.0E-4F);
		assertEquals(4.04F, span(hand(player, true).vertices(GLOVES), 0) * 16.0F, 1.0E-4F);
		renderer(player).getModel().leftArm.visible = false;
		int gloveVertices = draw(player).vertices(GLOVES).size();
		renderer(player).getModel().leftArm.visible = true;
		assertEquals(3 * 24, gloveVertices);
	}

	@Test
	void accessoriesSlotsDecideBeforeCuriosWithCosmeticsAndRenderToggles() {
		Item pendant = ASItems.ZANITE_FOCUS_PENDANT.get();
		AbstractClientPlayer player = player(PlayerSkin.Model.WIDE);
		var necklace = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("necklace");
		necklace.getStacks().setStackInSlot(0, new ItemStack(pendant));
		assertTrue(WearableSlot.PENDANT.isVisible(player));
		// Curios shows a real stack only while it renders, a cosmetic one always.
		necklace.getRenders().set(0, false);
		assertFalse(WearableSlot.PENDANT.isVisible(player));
		necklace.getCosmeticStacks().setStackInSlot(0, new ItemStack(pendant));
		assertTrue(WearableSlot.PENDANT.isVisible(player));
		// Another item in the Accessories slot decides first, unless its cosmetic is the pendant or it does not render.
		AccessoriesContainer dedicated = AccessoriesCapability.get(player).getContainers().get("aether:pendant_slot");
		dedicated.getAccessories().setItem(0, new ItemStack(Items.DIAMOND));
		assertFalse(WearableSlot.PENDANT.isVisible(player));
		dedicated.getCosmeticAccessories().setItem(0, new ItemStack(pendant));
		assertTrue(WearableSlot.PENDANT.isVisible(player));
		dedicated.getCosmeticAccessories().setItem(0, ItemStack.EMPTY);
		((AccessoriesContainerImpl) dedicated).setShouldRender(0, false);
		assertTrue(WearableSlot.PENDANT.isVisible(player));
	}

	@Test
	void bridgedCuriosStacksDrawThroughTheirAccessoriesRendererAndDecideVisibilityFirst() {
		Item gloves = ASItems.GRAVITITE_CASTING_GLOVES.get();
		List<String> calls = new ArrayList<>();
		AccessoriesRendererRegistry.registerRenderer(gloves, () -> new AccessoryRenderer() {
			@Override
			public <M extends LivingEntity> void render(ItemStack stack, SlotReference reference, PoseStack pose, EntityModel<M> model,
					MultiBufferSource buffers, int light, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch) {
				calls.add("worn in " + reference.slotName());
			}

			@Override
			public boolean shouldRenderInFirstPerson(HumanoidArm arm, ItemStack stack, SlotReference reference) {
				return arm == HumanoidArm.RIGHT;
			}

			@Override
			public <M extends LivingEntity> void renderOnFirstPerson(HumanoidArm arm, ItemStack stack, SlotReference reference,
					PoseStack pose, EntityModel<M> model, MultiBufferSource buffers, int light) {
				calls.add("first person " + arm);
			}
		});
		// Gloves worn in Accessories before the bridge took the slot; the built-in gloves draw too.
		AbstractClientPlayer player = player(PlayerSkin.Model.WIDE, Items.AIR, gloves);
		bridge(true);
		var hands = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("hands").getStacks();
		hands.setStackInSlot(0, new ItemStack(gloves));
		assertEquals(2 * 3 * 24, draw(player).vertices(GLOVES).size());
		hand(player, true);
		hand(player, false);
		assertEquals(List.of("worn in aether:gloves_slot", "first person RIGHT"), calls);
		// With a Curios renderer of its own, Curios draws it in third person; first person stays.
		CuriosRendererRegistry.register(gloves, () -> (stack, context, pose, parent, buffers, light, swing, swingAmount,
				partialTicks, age, yaw, pitch) -> { });
		calls.clear();
		draw(player);
		hand(player, true);
		assertEquals(List.of("first person RIGHT"), calls);
		// Any other visible stack in that Curios slot hides them.
		hands.setStackInSlot(0, new ItemStack(Items.DIAMOND));
		assertEquals(List.of(), draw(player).vertices(GLOVES));
	}
}
