/*
 * Records one boss room: its guardian kind, origin, room box, block snapshot and an optional queen
 * area, plus the state that changes over time. `markDefeated` and `markRevived` flip the dormant
 * flag and count revivals, and `save`/`load` write and read all of it to NBT. Optional fields are
 * written only when set, and `load` treats their absence as null.
 */
package com.obbedor.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * One boss room: its guardian kind, position, bounds, block snapshot and
 * defeat/revival state.
 */
public final class GuardianLair {
	private final GuardianKind kind;
	private final Vec3 origin;
	private final AABB room;
	private final RoomSnapshot snapshot;
	/**
	 * Optional extra area, stored under "QueenBounds" only when present.
	 */
	@Nullable private final AABB queenBounds;
	@Nullable private Component bossName;
	/**
	 * Last known vault position; it stays null until a defeat supplies one.
	 */
	@Nullable private BlockPos vault;
	private boolean dormant;
	/**
	 * Incremented once per revival and never reset.
	 */
	private int revivals;

	public GuardianLair(GuardianKind kind, Vec3 origin, AABB room, RoomSnapshot snapshot, @Nullable AABB queenBounds) {
		this.kind = kind;
		this.origin = origin;
		this.room = room;
		this.snapshot = snapshot;
		this.queenBounds = queenBounds;
	}

	public static BlockPos keyOf(Vec3 origin) {
		// Floors each coordinate, e.g. origin (10.5, 64.9, -3.2) gives key (10, 64, -4), so nearby
		// origins in one block share a key.
		return BlockPos.containing(origin);
	}

	public BlockPos key() { return keyOf(this.origin); }
	public GuardianKind kind() { return this.kind; }
	public Vec3 origin() { return this.origin; }
	public AABB room() { return this.room; }
	public RoomSnapshot snapshot() { return this.snapshot; }
	@Nullable public AABB queenBounds() { return this.queenBounds; }
	@Nullable public Component bossName() { return this.bossName; }
	@Nullable public BlockPos vault() { return this.vault; }
	public boolean dormant() { return this.dormant; }
	public int revivals() { return this.revivals; }

	/** Slightly above the lair's origin. */
	public Vec3 soulHome() {
		return this.origin.add(0.0, 0.9, 0.0);
	}

	void markDefeated(@Nullable Component bossName, @Nullable BlockPos vault) {
		this.bossName = bossName;
		// A null vault keeps the previously recorded position instead of clearing it.
		if (vault != null) this.vault = vault;
		this.dormant = true;
	}

	void markRevived() {
		this.dormant = false;
		this.revivals++;
	}

	CompoundTag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Kind", this.kind.id());
		tag.putDouble("OriginX", this.origin.x);
		tag.putDouble("OriginY", this.origin.y);
		tag.putDouble("OriginZ", this.origin.z);
		tag.put("Room", writeBox(this.room));
		tag.put("Snapshot", this.snapshot.save());
		if (this.queenBounds != null) {
			tag.put("QueenBounds", writeBox(this.queenBounds));
		}
		if (this.bossName != null) {
			// Stored as JSON text, using the registry lookup to serialise the component.
			tag.putString("BossName", Component.Serializer.toJson(this.bossName, registries));
		}
		if (this.vault != null) {
			tag.put("Vault", NbtUtils.writeBlockPos(this.vault));
		}
		tag.putBoolean("Dormant", this.dormant);
		tag.putInt("Revivals", this.revivals);
		return tag;
	}

	static GuardianLair load(CompoundTag tag, HolderLookup.Provider registries) {
		// An unrecognised "Kind" string becomes SLIDER through `byId`.
		GuardianLair lair = new GuardianLair(
				GuardianKind.byId(tag.getString("Kind")),
				new Vec3(tag.getDouble("OriginX"), tag.getDouble("OriginY"), tag.getDouble("OriginZ")),
				readBox(tag.getCompound("Room")),
				RoomSnapshot.load(tag.getCompound("Snapshot")),
				tag.contains("QueenBounds") ? readBox(tag.getCompound("QueenBounds")) : null);
		if (tag.contains("BossName")) {
			lair.bossName = Component.Serializer.fromJson(tag.getString("BossName"), registries);
		}
		// A missing "Vault" entry yields an empty Optional, stored as null.
		lair.vault = NbtUtils.readBlockPos(tag, "Vault").orElse(null);
		// Missing "Dormant" or "Revivals" tags read as false and 0.
		lair.dormant = tag.getBoolean("Dormant");
		lair.revivals = tag.getInt("Revivals");
		return lair;
	}

	/**
	 * Key names here must match `readBox`, which reads the same six doubles.
	 */
	static CompoundTag writeBox(AABB box) {
		CompoundTag tag = new CompoundTag();
		tag.putDouble("MinX", box.minX);
		tag.putDouble("MinY", box.minY);
		tag.putDouble("MinZ", box.minZ);
		tag.putDouble("MaxX", box.maxX);
		tag.putDouble("MaxY", box.maxY);
		tag.putDouble("MaxZ", box.maxZ);
		return tag;
	}

	static AABB readBox(CompoundTag tag) {
		return new AABB(tag.getDouble("MinX"), tag.getDouble("MinY"), tag.getDouble("MinZ"),
				tag.getDouble("MaxX"), tag.getDouble("MaxY"), tag.getDouble("MaxZ"));
	}
}
