// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** A loot table: its pools, each rolled on every use. */
public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** Forge: adds a pool; two pools of the same name are refused. */
    public void addPool(LootPool pool) {
        for (LootPool p : pools) {
            if (p.getName() != null && p.getName().equals(pool.getName()))
                throw new IllegalStateException("the table has a pool named " + pool.getName() + " already");
        }
        pools.add(pool);
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        return getRandomItems(new LootParams.Builder(null), random);
    }

    /** Rolls every pool with the loot context's parameters. */
    public List<ItemStack> getRandomItems(LootParams.Builder params, RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, params, random);
        return items;
    }
}
