// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.LootParams;

/** A condition a loot pool or entry checks before it gives anything. */
public interface LootItemCondition {
    boolean test(LootParams.Builder params, RandomSource random);

    interface Builder {
        LootItemCondition build();
    }
}
