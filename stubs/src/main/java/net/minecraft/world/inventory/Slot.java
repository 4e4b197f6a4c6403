// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;

    /**
     * Unlike Minecraft's Slot, which keeps x and y as public fields for the screen position, this
     * stub drops both.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public boolean m_5857_(ItemStack stack) { // mayPlace
        return true;
    }

    public ItemStack m_7993_() { // getItem
        return container.m_8020_(slot);
    }

    public boolean m_6657_() { // hasItem
        return !m_7993_().m_41619_();
    }

    public void set(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_269060_(ItemStack stack) { // setByPlayer
        set(stack);
    }

    public void m_6654_() { // setChanged
        container.m_6596_();
    }

    public int m_6641_() { // getMaxStackSize
        return container.m_6893_();
    }

    public int m_5866_(ItemStack stack) { // getMaxStackSize(stack)
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public void m_142406_(Player player, ItemStack stack) { // onTake
        m_6654_();
    }
}
