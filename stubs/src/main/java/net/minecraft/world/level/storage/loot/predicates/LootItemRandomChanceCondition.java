// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.LootParams;

/** Passes with the given probability. */
public class LootItemRandomChanceCondition implements LootItemCondition {
    private final float probability;

    LootItemRandomChanceCondition(float probability) {
        this.probability = probability;
    }

    @Override
    public boolean test(LootParams.Builder params, RandomSource random) {
        return random.m_188501_() < probability;
    }

    public static LootItemCondition.Builder m_81927_(float probability) { // randomChance
        return () -> new LootItemRandomChanceCondition(probability);
    }
}
