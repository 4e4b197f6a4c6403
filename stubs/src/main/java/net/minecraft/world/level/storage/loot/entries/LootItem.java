// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A loot entry (weight 1) that gives one item. */
public class LootItem {
    private final Item item;

    LootItem(Item item) {
        this.item = item;
    }

    public ItemStack createItemStack() {
        return new ItemStack(item);
    }

    public static Builder m_79579_(Item item) { // lootTableItem
        return new Builder(item);
    }

    public static class Builder {
        private final Item item;

        Builder(Item item) {
            this.item = item;
        }

        public LootItem build() {
            return new LootItem(item);
        }
    }
}
