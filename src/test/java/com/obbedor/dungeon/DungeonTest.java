/*
 * Exercises guardian lairs. When a boss fight starts, the lair is recorded with its kind, room
 * bounds and a block snapshot. When the boss dies, its locked treasure chest becomes a vault,
 * participants receive keys, and a dormant GuardianSoul appears. Offering the matching relic to
 * the soul runs a ritual that restores the room and revives the boss. Each test gets a new server
 * from the constructor with every config value reset to its default, and helpers post the Aether's
 * fight events and tick the server directly.
 */
package com.obbedor.dungeon;

import static org.junit.jupiter.api.Assertions.*;
import com.aetherteam.aether.block.*;
import com.aetherteam.aether.block.dungeon.*;
import com.aetherteam.aether.blockentity.*;
import com.aetherteam.aether.entity.*;
import com.aetherteam.aether.entity.monster.dungeon.boss.*;
import com.aetherteam.aether.event.*;
import com.aetherteam.aether.item.*;
import com.aetherteam.nitrogen.entity.*;
import com.obbedor.config.*;
import com.obbedor.entity.*;
import com.obbedor.registry.*;
import io.redspace.ironsspellbooks.entity.mobs.dead_king_boss.*;
import io.redspace.ironsspellbooks.registries.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.vault.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;
import org.junit.jupiter.api.Test;

/** Guardian lairs and vaults on a fresh server, options at default, with a Slider lair: a locked carved stone hall, its treasure chamber behind x 12. */
class DungeonTest {
	/**
	 * The chest is inside the treasure chamber beyond the dividing wall at x 12. ORIGIN is where
	 * the Slider spawns in the hall. ROOM's outer edges match the built walls.
	 */
	private static final BlockPos CHEST = new BlockPos(14, 1, 5);
	private static final BlockPos TREASURE_DOOR = new BlockPos(12, 1, 5);
	private static final BlockPos BOSS_DOOR = new BlockPos(0, 1, 5);
	private static final Vec3 ORIGIN = new Vec3(6.5, 1, 5.5);
	private static final AABB ROOM = new AABB(0, 0, 0, 15, 5, 11);
	/**
	 * Prefix of the message keys. Tests compare the last chat line with it plus a suffix.
	 */
	private static final String MESSAGE = "message.aether_spellbooks.guardian.";
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel level = server.overworld();
	private final Slider slider;
	private final ServerPlayer alex;
	private final Item key;

	DungeonTest() {
		ModLoader.load();
		// Resetting here keeps option changes from reaching other tests.
		ASConfig.SPEC.getValues().forEach(DungeonTest::reset);
		for (BlockPos pos : BlockPos.betweenClosed(0, 0, 0, 15, 4, 11)) {
			// Locks the floor at y 0, the outer walls at x 0, x 15, z 0 and z 11, and the dividing
			// wall at x 12, up to y 4.
			if (pos.getY() == 0 || pos.getX() == 0 || pos.getX() == 12 || pos.getX() == 15 || pos.getZ() == 0 || pos.getZ() == 11) {
				set(pos.immutable(), AetherBlocks.LOCKED_CARVED_STONE.get());
			}
		}
		set(BOSS_DOOR, AetherBlocks.BOSS_DOORWAY_CARVED_STONE.get());
		set(TREASURE_DOOR, AetherBlocks.TREASURE_DOORWAY_CARVED_STONE.get());
		// Faces east so a test can check that the vault keeps the chest's facing.
		level.setBlock(CHEST, AetherBlocks.TREASURE_CHEST.get().defaultBlockState().setValue(TreasureChestBlock.FACING, Direction.EAST), Block.UPDATE_ALL);
		((TreasureChestBlockEntity) level.getBlockEntity(CHEST)).setLootTable(VaultTier.CARVED.rewardTable(), 0L);
		// Alex starts in the hall, west of the dividing wall.
		slider = boss(AetherEntityTypes.SLIDER.get(), ORIGIN, ROOM);
		alex = player("Alex", 3.5, 5.5);
		key = AetherItems.BRONZE_DUNGEON_KEY.get();
	}

	/**
	 * Generic so each ConfigValue is set with a default of its own type.
	 */
	private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
		value.set(value.getDefault());
	}

	/**
	 * The intersection bound lets one helper both spawn the mob and give it a BossRoomTracker,
	 * which starts with an empty player list.
	 */
	private <T extends Mob & BossMob<T>> T boss(EntityType<T> type, Vec3 origin, AABB room) {
		T boss = type.create(level);
		boss.moveTo(origin);
		boss.setDungeon(new BossRoomTracker<>(boss, origin, room, new ArrayList<>()));
		level.addFreshEntity(boss);
		return boss;
	}

	private void set(BlockPos pos, Block block) {
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	private BlockState state(BlockPos pos) {
		return level.getBlockState(pos);
	}

	private ServerPlayer player(String name, double x, double z) {
		ServerPlayer player = new ServerPlayer(level, name);
		player.moveTo(new Vec3(x, 1, z));
		level.addFreshEntity(player);
		return player;
	}

	/** Each player joins the fight, which then starts, as the Aether's room tracker reports it. */
	private void fight(Mob boss, ServerPlayer... players) {
		BossRoomTracker<?> tracker = ((BossMob<?>) boss).getDungeon();
		for (ServerPlayer player : players) {
			NeoForge.EVENT_BUS.post(new BossFightEvent.AddPlayer(boss, tracker, player));
		}
		// Start is posted only after every AddPlayer.
		NeoForge.EVENT_BUS.post(new BossFightEvent.Start(boss, tracker));
	}

	private void kill(Mob boss) {
		// 1000 damage is far above the Slider's 20 health, so one hit kills it and the death
		// handlers run.
		boss.hurt(level.damageSources().generic(), 1000.0F);
	}

	private void defeat() {
		fight(slider, alex);
		kill(slider);
	}

	private GuardianSoul soul() {
		return all(GuardianSoul.class).getFirst();
	}

	private GuardianLair lair() {
		// orElseThrow fails the test when no lair was recorded for ORIGIN.
		return GuardianLairs.get(level).get(GuardianLair.keyOf(ORIGIN)).orElseThrow();
	}

	private VaultBlockEntity vault(BlockPos pos) {
		return (VaultBlockEntity) level.getBlockEntity(pos);
	}

	private void use(ServerPlayer player, ItemStack stack) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
	}

	private void useKeyOn(BlockPos pos) {
		ItemStack stack = new ItemStack(key);
		alex.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// Aims at the block's centre from above, as a right click on its top face would.
		alex.gameMode.useItemOn(alex, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	private void says(String message, ServerPlayer player, ItemStack stack) {
		use(player, stack);
		assertEquals(MESSAGE + message, said(player));
	}

	private static String said(ServerPlayer player) {
		// An empty string when nothing was said, so a failed comparison shows the expected key
		// against "".
		return player.messages.isEmpty() ? "" : player.messages.getLast().getString();
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// The always-true supplier lets each call run one full tick.
			server.tickServer(() -> true);
		}
	}

	private <T extends Entity> List<T> all(Class<T> type) {
		// This box covers every position the tests use, including the negative-x room.
		return level.getEntitiesOfClass(type, new AABB(-200, -64, -200, 200, 64, 200), entity -> true);
	}

	private List<ItemStack> drops() {
		return all(ItemEntity.class).stream().map(ItemEntity::getItem).toList();
	}

	private List<?> participants() {
		// Each entry is a UUID stored as an int array and turned back into a UUID.
		return slider.getPersistentData().getList("aether_spellbooks:fight_participants", Tag.TAG_INT_ARRAY).stream().map(NbtUtils::loadUUID).toList();
	}

	@Test
	void aBossFightRemembersTheLairAndItsParticipantsUntilItStops() {
		ServerPlayer ghost = player("Ghost", 4.5, 5.5);
		ghost.setGameMode(GameType.SPECTATOR);
		// A room too large to pack, or with nothing to restore, is not remembered.
		fight(boss(AetherEntityTypes.SLIDER.get(), ORIGIN, new AABB(0, 0, 0, 1100, 5, 11)), alex);
		// The first room is 1100 blocks wide. The second, at x 40 to 50, has no blocks placed in
		// it.
		fight(boss(AetherEntityTypes.SLIDER.get(), ORIGIN, new AABB(40, 0, 40, 50, 5, 50)), alex);
		assertTrue(GuardianLairs.get(level).get(GuardianLair.keyOf(ORIGIN)).isEmpty());
		// A room at negative coordinates keeps its partly covered edge.
		Vec3 west = new Vec3(-35, 1, 45);
		set(new BlockPos(-41, 0, 45), AetherBlocks.LOCKED_CARVED_STONE.get());
		// The min x of -40.5 covers half of block x -41, and that block is the whole snapshot.
		fight(boss(AetherEntityTypes.SLIDER.get(), west, new AABB(-40.5, 0, 40, -30, 5, 50)), alex);
		assertEquals(1, GuardianLairs.get(level).get(GuardianLair.keyOf(west)).orElseThrow().snapshot().size());

		// Alex is added twice and the ghost is a spectator, yet only one entry for Alex is kept.
		fight(slider, alex, alex, ghost);
		assertEquals(GuardianKind.SLIDER, lair().kind());
		assertEquals(ROOM, lair().room());
		// 192 floor blocks and 4 layers of 62 wall blocks, the two doorways among them.
		assertEquals(440, lair().snapshot().size());
		// A live fight leaves the lair active, not dormant.
		assertFalse(lair().dormant());
		assertEquals(List.of(alex.getUUID()), participants());
		// Stopping the fight clears the stored participants.
		NeoForge.EVENT_BUS.post(new BossFightEvent.Stop(slider, slider.getDungeon()));
		assertEquals(List.of(), participants());
	}

	@Test
	void theGuardiansDeathTurnsItsChestIntoAVaultAndLeavesADormantSoulAtItsCentre() {
		defeat();
		// The chest at CHEST is replaced by the carved vault block.
		assertSame(ASBlocks.CARVED_VAULT.get(), state(CHEST).getBlock());
		assertEquals(Direction.EAST, state(CHEST).getValue(VaultBlock.FACING));
		assertEquals(VaultTier.CARVED.rewardTable(), vault(CHEST).getConfig().lootTable());
		// Death marks the lair dormant and records the vault position and the boss name for a
		// later revival.
		assertTrue(lair().dormant());
		assertEquals(CHEST, lair().vault());
		assertEquals(slider.getBossName(), lair().bossName());
		assertEquals(slider.getBoundingBox().getCenter(), soul().getBoundingBox().getCenter());
	}

	@Test
	void deathIsHandledOnceAndOnlyWithTheVaultAndRevivalOptions() {
		// Both options are off when the Slider dies, then turned on before the same death is
		// posted again. The checks below show that the second event changes nothing.
		ASConfig.TREASURE_VAULTS.set(false);
		ASConfig.GUARDIAN_REVIVAL.set(false);
		defeat();
		ASConfig.TREASURE_VAULTS.set(true);
		ASConfig.GUARDIAN_REVIVAL.set(true);
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(slider, level.damageSources().generic()));

		assertInstanceOf(TreasureChestBlockEntity.class, level.getBlockEntity(CHEST));
		// With no vault stamped the corpse keeps its key.
		assertTrue(drops().stream().anyMatch(stack -> stack.is(key)));
		// No revival was set up, so the lair stays active and no soul spawns.
		assertFalse(lair().dormant());
		assertEquals(List.of(), all(GuardianSoul.class));
	}

	@Test
	void everyParticipantGetsAKeyInsteadOfTheCorpsesAndAFullInventoryBanksItAcrossASave() {
		ServerPlayer sam = player("Sam", 4.5, 5.5);
		// Sam is known only to the Aether's room tracker.
		slider.getDungeon().dungeonPlayers().add(sam.getUUID());
		// Every slot is filled with diamonds, so Alex cannot take a key.
		alex.getInventory().items.replaceAll(stack -> new ItemStack(Items.DIAMOND, 64));

		defeat();
		assertEquals(1, sam.getInventory().countItem(key));
		// Sam gets a key without any fight event, and Alex's key is banked instead of dropped.
		assertEquals(0, alex.getInventory().countItem(key));
		assertTrue(drops().stream().noneMatch(stack -> stack.is(key)));
		assertEquals(MESSAGE + "keys_pending", said(alex));

		// Saving and reloading shows the banked key survives storage.
		level.getDataStorage().save();
		level.getDataStorage().reload();
		// Frees one slot so the banked key has room.
		alex.getInventory().items.set(0, ItemStack.EMPTY);
		// Banked keys arrive on the twenty-tick beat.
		tick(19 - alex.tickCount % 20);
		// With tickCount 47, 19 - 7 = 12 ticks stop at 59 with no key yet. The next tick reaches
		// 60 and delivers it.
		assertEquals(0, alex.getInventory().countItem(key));
		tick(1);
		assertEquals(1, alex.getInventory().countItem(key));
		// Once delivered, nothing is left pending for Alex.
		assertFalse(DungeonKeyRewards.get(level).hasPending(alex.getUUID()));
	}

	@Test
	void theRelicOfferedToTheSoulRebuildsTheLairAroundAnyoneInAWallAndRevivesTheGuardian() {
		defeat();
		// Alex is marked as already rewarded so the test can check that revival clears it.
		vault(CHEST).getServerData().addToRewardedPlayers(alex);
		BlockPos mined = new BlockPos(3, 1, 0), stuck = new BlockPos(5, 1, 0), built = new BlockPos(7, 1, 0);
		set(mined, Blocks.AIR);
		set(stuck, Blocks.AIR);
		set(built, Blocks.STONE);
		// The miner stands in the gap at x 5, which must stay open.
		player("Miner", 5.5, 0.5);
		ItemStack relics = new ItemStack(ASItems.SENTRY_CORE.get(), 2);
		alex.setItemInHand(InteractionHand.MAIN_HAND, relics);

		// Using the relic on the soul starts the ritual and takes one of the two relics.
		alex.interactOn(soul(), InteractionHand.MAIN_HAND);
		assertEquals(MESSAGE + "called", said(alex));
		assertEquals(1, relics.getCount());
		tick(GuardianSoul.RITUAL_LENGTH);

		Slider revived = all(Slider.class).getFirst();
		assertEquals(slider.getBossName(), revived.getBossName());
		assertEquals(ROOM, revived.getDungeon().roomBounds());
		// Only the gap that is still air and empty of players is refilled. The stone placed in the
		// wall stays, and the untouched block above the gap is unchanged.
		assertSame(AetherBlocks.LOCKED_CARVED_STONE.get(), state(mined).getBlock());
		assertSame(AetherBlocks.LOCKED_CARVED_STONE.get(), state(new BlockPos(3, 2, 0)).getBlock());
		assertTrue(state(stuck).isAir());
		assertSame(Blocks.STONE, state(built).getBlock());
		// After revival the boss doorway is invisible and the treasure doorway is closed again.
		assertTrue(state(BOSS_DOOR).getValue(DoorwayBlock.INVISIBLE));
		assertSame(AetherBlocks.TREASURE_DOORWAY_CARVED_STONE.get(), state(TREASURE_DOOR).getBlock());
		// The lair counts this revival, and the vault forgets who was rewarded.
		assertEquals(1, lair().revivals());
		assertTrue(DungeonVaults.rewardedPlayers(level, CHEST).isEmpty());
		assertEquals(List.of(), all(GuardianSoul.class));
		assertEquals(MESSAGE + "returned", said(alex));
	}

	@Test
	void theTreasureDoorwayStaysOpenWhileSomeoneIsInTheChamber() {
		defeat();
		// Using the relic in the air also calls the soul.
		use(alex, new ItemStack(ASItems.SENTRY_CORE.get()));
		player("Looter", 13.5, 5.5);
		tick(GuardianSoul.RITUAL_LENGTH);
		// A player inside the chamber keeps its doorway open even after the boss revives.
		assertTrue(state(TREASURE_DOOR).isAir());
		assertFalse(lair().dormant());
	}

	@Test
	void eachRefusalHasItsOwnMessageAndKeepsTheRelic() {
		defeat();
		ItemStack core = new ItemStack(ASItems.SENTRY_CORE.get(), 5);
		alex.interactOn(soul(), InteractionHand.MAIN_HAND);
		// An empty hand only earns a hint.
		assertEquals(MESSAGE + "soul_hint", said(alex));
		// Sam, far from any lair, is refused with no_lair.
		says("no_lair", player("Sam", 40.5, 40.5), core);
		// The Valkyrie oath is the wrong relic for a Slider.
		says("wrong_relic", alex, new ItemStack(ASItems.VALKYRIE_OATH.get()));
		ASConfig.GUARDIAN_REVIVAL.set(false);
		says("disabled", alex, core);
		ASConfig.GUARDIAN_REVIVAL.set(true);
		ServerPlayer looter = player("Looter", 13.5, 5.5);
		says("chamber_occupied", alex, core);
		looter.discard();
		// A second Slider in the room counts as the guardian already awake.
		Slider intruder = boss(AetherEntityTypes.SLIDER.get(), ORIGIN, ROOM);
		says("awake", alex, core);
		intruder.discard();
		// In creative mode the call succeeds without using a relic. The repeat call is refused as
		// busy while the ritual runs.
		alex.setGameMode(GameType.CREATIVE);
		says("called", alex, core);
		says("busy", alex, core);
		// Refusals keep the relic, and the creative call takes none, so all five remain.
		assertEquals(5, core.getCount());
	}

	@Test
	void theQueenIsRememberedWithHerTempleAndRisesReadyWithIt() {
		Vec3 throne = new Vec3(50.5, 1, 5.5);
		AABB hall = new AABB(45, 0, 0, 56, 5, 11), temple = new AABB(40, 0, 0, 60, 8, 11);
		BlockPos templeWall = new BlockPos(42, 1, 5), silverChest = new BlockPos(54, 1, 5), openChest = new BlockPos(54, 1, 7);
		set(templeWall, AetherBlocks.LOCKED_ANGELIC_STONE.get());
		// Both chests get the angelic table and the silver kind. Only the first is locked, which
		// the identity check settles because pos and silverChest come from the same list.
		for (BlockPos pos : List.of(silverChest, openChest)) {
			set(pos, AetherBlocks.TREASURE_CHEST.get());
			TreasureChestBlockEntity chest = (TreasureChestBlockEntity) level.getBlockEntity(pos);
			chest.setLootTable(VaultTier.ANGELIC.rewardTable(), 0L);
			chest.setKind(ResourceLocation.fromNamespaceAndPath("aether", "silver"));
			chest.setLocked(pos == silverChest);
		}
		ValkyrieQueen queen = boss(AetherEntityTypes.VALKYRIE_QUEEN.get(), throne, hall);
		// The temple bounds are wider than the hall the tracker watches.
		queen.setDungeonBounds(temple);
		alex.moveTo(new Vec3(50.5, 1, 3.5));
		fight(queen, alex);
		// The temple wall is removed after death, outside the hall but inside the temple, to show
		// that revival restores the wider bounds.
		kill(queen);
		set(templeWall, Blocks.AIR);
		// Each locked chest becomes the vault of its own kind; an unlocked one stays a chest.
		assertSame(ASBlocks.ANGELIC_VAULT.get(), state(silverChest).getBlock());
		// The unlocked chest is left as a chest.
		assertInstanceOf(TreasureChestBlockEntity.class, level.getBlockEntity(openChest));

		GuardianLair lair = GuardianLairs.get(level).get(GuardianLair.keyOf(throne)).orElseThrow();
		assertEquals(hall, lair.room());
		assertEquals(temple, lair.queenBounds());
		use(alex, new ItemStack(ASItems.VALKYRIE_OATH.get()));
		tick(GuardianSoul.RITUAL_LENGTH);

		ValkyrieQueen risen = all(ValkyrieQueen.class).getFirst();
		assertTrue(risen.isReady());
		// The risen queen's saved dungeon bounds start at the temple's min x of 40.
		assertEquals(40.0, risen.saveWithoutId(new CompoundTag()).getDouble("DungeonBoundsMinX"));
		// The wall removed from the temple is back.
		assertSame(AetherBlocks.LOCKED_ANGELIC_STONE.get(), state(templeWall).getBlock());
	}

	@Test
	void theSoulDriftsHomeIsSavedWithItsRitualAndLairAndFadesWithoutIt() {
		defeat();
		GuardianSoul soul = soul();
		// The soul is moved 2 blocks east. Within 25 ticks it drifts back to its home.
		soul.setPos(soul.position().add(2, 0, 0));
		tick(25);
		assertTrue(soul.atHome());
		use(alex, new ItemStack(ASItems.SENTRY_CORE.get()));
		// Ten ritual ticks pass before the save, so the loaded soul must report 10.
		tick(10);

		GuardianSoul loaded = ASEntities.GUARDIAN_SOUL.get().create(level);
		loaded.load(soul.saveWithoutId(new CompoundTag()));
		assertEquals(GuardianKind.SLIDER, loaded.kind());
		assertEquals(soul.home(), loaded.home());
		assertEquals(10, loaded.ritualTicks());
		assertEquals(soul.lairKey(), loaded.lairKey());

		GuardianLair lair = lair();
		level.getDataStorage().save();
		level.getDataStorage().reload();
		GuardianLair reloaded = lair();
		// The reload produces a new lair object whose snapshot, boss name, vault and dormant state
		// match the old one.
		assertNotSame(lair, reloaded);
		assertEquals(lair.snapshot().entries(), reloaded.snapshot().entries());
		assertEquals(lair.bossName().getString(), reloaded.bossName().getString());
		assertEquals(CHEST, reloaded.vault());
		assertTrue(reloaded.dormant());

		// Once its lair is forgotten, the soul fades within 40 ticks.
		GuardianLairs.get(level).forgetWithin(ROOM);
		tick(40);
		assertTrue(soul.isRemoved());
	}

	@Test
	void theGuardiansVaultEjectsItsWholeRewardAtOnceMergedAndSortedByRarity() {
		// Alex stands in the chamber next to the chest before the fight.
		alex.moveTo(new Vec3(13.5, 1, 5.5));
		defeat();
		tick(1);

		useKeyOn(CHEST);

		// The table holds 6 medals, a hammer, 6 medals and 2 diamonds; medals stack to 10.
		assertEquals(List.of("10 aether:victory_medal", "2 aether:victory_medal", "2 minecraft:diamond", "1 aether:hammer_of_kingbdogz"),
				drops().stream().map(ItemStack::toString).toList());
		// The vault is left ejecting, and Alex is recorded as rewarded.
		assertEquals(VaultState.EJECTING, state(CHEST).getValue(VaultBlock.STATE));
		assertEquals(Set.of(alex.getUUID()), DungeonVaults.rewardedPlayers(level, CHEST));
	}

	private VaultBlockEntity placeVault(BlockPos pos, Block block) {
		set(pos, block);
		// Both test vaults get the carved tier's config and reward table.
		vault(pos).setConfig(VaultTier.CARVED.config(VaultTier.CARVED.rewardTable()));
		return vault(pos);
	}

	@Test
	void anIronsVaultEjectsAllAtOnceOnlyWithTheOptionOn() {
		BlockPos first = new BlockPos(30, 1, 30), second = new BlockPos(33, 1, 30);
		placeVault(first, BlockRegistry.VAULT.get());
		placeVault(second, BlockRegistry.VAULT.get());
		// Alex stands between the two vaults, at x 30 and x 33.
		alex.moveTo(new Vec3(31.5, 1, 30.5));
		tick(1);

		ASConfig.MODIFY_IRONS_VAULTS.set(false);
		useKeyOn(first);
		// With the option off, the first key ejects nothing at once. With it on, the second ejects
		// four stacks.
		assertEquals(0, drops().size());
		ASConfig.MODIFY_IRONS_VAULTS.set(true);
		useKeyOn(second);
		assertEquals(4, drops().size());
	}

	@Test
	void revivingTheDeadKingResetsOnlyTheFullyEjectingVaultsAround() {
		defeat();
		BlockPos vanilla = new BlockPos(20, 1, 5);
		// A plain vanilla vault with Alex rewarded sits at x 20, beside the guardian's vault.
		placeVault(vanilla, Blocks.VAULT).getServerData().addToRewardedPlayers(alex);
		vault(CHEST).getServerData().addToRewardedPlayers(alex);
		DeadKingSoulEntity remains = DeadKingSoulEntity.TYPE.create(level);
		remains.moveTo(new Vec3(40.5, 1, 5.5));
		level.addFreshEntity(remains);

		// Using the remains spawns the Dead King.
		remains.interactAt(alex, Vec3.ZERO, InteractionHand.MAIN_HAND);

		assertEquals(1, all(DeadKingBoss.class).size());
		// Only the guardian's vault has its rewarded players cleared. The vanilla vault still
		// lists Alex.
		assertTrue(DungeonVaults.rewardedPlayers(level, CHEST).isEmpty());
		assertEquals(Set.of(alex.getUUID()), DungeonVaults.rewardedPlayers(level, vanilla));
	}
}
