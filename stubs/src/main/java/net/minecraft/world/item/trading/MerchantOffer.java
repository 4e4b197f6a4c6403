// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade; nothing here trades, so it keeps none of its costs, result or uses. */
public class MerchantOffer {
    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    }

    /** Offers made with this constructor reward experience, as in the game. */
    public boolean m_45383_() { // shouldRewardExp
        return true;
    }
}
