// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Rolls its entries (all of weight 1) a number of times, when all its conditions pass. */
public class LootPool {
    private final String name;
    private final NumberProvider rolls;
    private final List<LootItemCondition> conditions;
    private final List<LootItem> entries;

    private LootPool(String name, NumberProvider rolls, List<LootItemCondition> conditions, List<LootItem> entries) {
        this.name = name;
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    /** Forge: the pool's name, unique in its table. */
    public String getName() {
        return name;
    }

    public void addRandomItems(Consumer<ItemStack> output, LootParams.Builder params, RandomSource random) {
        for (LootItemCondition condition : conditions) if (!condition.test(params, random)) return;
        // The count is the rolls value alone, with no bonus rolls for luck, unlike the game.
        for (int n = rolls.getInt(random); n > 0 && !entries.isEmpty(); n--) {
            // Each roll picks one entry uniformly with nextInt(size) and gives exactly one item;
            // the game picks by entry weight, tests entry conditions and applies functions.
            output.accept(entries.get(random.m_188503_(entries.size())).createItemStack());
        }
    }

    public static Builder m_79043_() { // lootPool
        return new Builder();
    }

    public static class Builder {
        private String name;
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        /** Forge. */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) { // setRolls
            this.rolls = rolls;
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) { // when
            conditions.add(condition.build());
            return this;
        }

        public Builder m_79076_(LootItem.Builder entry) { // add
            entries.add(entry.build());
            return this;
        }

        public LootPool m_79082_() { // build
            return new LootPool(name, rolls, List.copyOf(conditions), List.copyOf(entries));
        }
    }
}
