// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A stack's potion is the "Potion" string of its tag, as in the game. */
public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) { // getPotion
        CompoundTag tag = stack.m_41783_();
        return tag == null ? Potions.EMPTY : Potion.byName(tag.m_128461_("Potion"));
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion
        if (potion == Potions.EMPTY) stack.m_41749_("Potion");
        else stack.m_41784_().m_128359_("Potion", "minecraft:" + potion.name());
        return stack;
    }
}
