/*
 * Maps each Aether dungeon tier to an id, a reward loot table, a key item and a vault block, and
 * turns them into vault settings. Callers find a tier from its id with byKind, then call config
 * with a loot table to get a VaultConfig built around that tier's key. The key and block are held
 * as suppliers and resolved on each call, so registry objects are only looked up when asked for.
 */
package com.obbedor.dungeon;

import com.obbedor.registry.ASBlocks;
import com.aetherteam.aether.item.AetherItems;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.storage.loot.LootTable;

public enum VaultTier
{
    CARVED("bronze", AetherItems.BRONZE_DUNGEON_KEY, ASBlocks.CARVED_VAULT),
    ANGELIC("silver", AetherItems.SILVER_DUNGEON_KEY, ASBlocks.ANGELIC_VAULT),
    HELLFIRE("gold", AetherItems.GOLD_DUNGEON_KEY, ASBlocks.HELLFIRE_VAULT);

    // Player distances at which a vault activates and deactivates.
    private static final double ACTIVATION_RANGE = 4.0;
    /**
     * The deactivation range is half a block past the activation range, so a player standing at
     * the edge does not toggle the vault every tick.
     */
    private static final double DEACTIVATION_RANGE = 4.5;

    private final ResourceLocation kind;
    private final ResourceKey<LootTable> rewardTable;
    private final Supplier<? extends Item> key;
    private final Supplier<? extends Block> block;

    VaultTier(String dungeon, Supplier<? extends Item> key, Supplier<? extends Block> block)
    {
        // The id is in the aether namespace, so "bronze" gives aether:bronze.
        this.kind = ResourceLocation.fromNamespaceAndPath("aether", dungeon);
        // For "bronze" this gives aether:chests/dungeon/bronze/bronze_dungeon_reward.
        this.rewardTable = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("aether",
                "chests/dungeon/" + dungeon + "/" + dungeon + "_dungeon_reward"));
        this.key = key;
        this.block = block;
    }

    public static Optional<VaultTier> byKind(ResourceLocation kind)
    {
        // Scans the three constants in declaration order and returns the first whose id matches,
        // or an empty Optional for an unknown id.
        return Arrays.stream(values()).filter(tier -> tier.kind.equals(kind)).findFirst();
    }

    public ResourceLocation kind()
    {
        return kind;
    }

    public ResourceKey<LootTable> rewardTable()
    {
        return rewardTable;
    }

    /** The dungeon key that opens this vault. */
    public Item key()
    {
        return key.get();
    }

    /** The vault block for this tier. */
    public Block block()
    {
        return block.get();
    }

    /**
     * Builds this tier's vault config around the given reward table: this tier's key, the
     * activation ranges above, and no override of the displayed items.
     */
    public VaultConfig config(ResourceKey<LootTable> lootTable)
    {
        // Uses the lootTable argument rather than rewardTable, so a caller may pass another table.
        // Each call builds a new one-item key stack.
        return new VaultConfig(lootTable, ACTIVATION_RANGE, DEACTIVATION_RANGE,
                new ItemStack(this.key()), Optional.empty());
    }
}
