// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: its two costs, its result, and how often it was used of how often it may be. */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int maxUses;
    private int uses;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
    }

    /** Offers made with this constructor reward experience, as in the game. */
    public boolean m_45383_() { // shouldRewardExp
        return true;
    }

    /** Host: the two costs, the second possibly empty. */
    public ItemStack[] costs() {
        return new ItemStack[] {costA, costB};
    }

    public ItemStack result() {
        return result;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public void increaseUses() {
        uses++;
    }
}
