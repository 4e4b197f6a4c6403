/*
 * Container menu for the hookah block, holding a coal slot, a tobacco slot and a water slot, with
 * the player's inventory below. Two synced data values, ticks left and the maximum, feed
 * coalFraction and burnTicks for the screen. On the client, fromNetwork builds the menu from a
 * position and style read from the buffer, backed by empty local containers that the server keeps
 * in sync. Shift-clicking sends container items to the inventory, and sends inventory items to the
 * first filtered slot that accepts them, respecting each slot's cap, or else between the main
 * inventory and the hotbar.
 */
package com.example.hookah;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The hookah's screen: a coal slot, a tobacco slot and a water slot, along with the
 * burn fraction and ticks left.
 */
public class HookahMenu extends AbstractContainerMenu {
    /**
     * Pixel positions of the slots on the screen texture; INV_Y is where the 3×9 inventory grid
     * starts.
     */
    public static final int COAL_X = 17, COAL_Y = 49;
    public static final int TOBACCO_X = 53, TOBACCO_Y = 21;
    public static final int WATER_X = 53, WATER_Y = 75;
    public static final int INV_Y = 112;

    private final Container container;
    private final ContainerData data;
    public final HookahStyle style;
    public final BlockPos pos;

    public static HookahMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        // The position is read before the style, so the server must write them in that same order.
        HookahStyle style = buf.m_130066_(HookahStyle.class);
        return new HookahMenu(id, inv, new SimpleContainer(3), new SimpleContainerData(2), style, pos);
    }

    public HookahMenu(int id, Inventory inv, Container container, ContainerData data, HookahStyle style, BlockPos pos) {
        super(HookahMod.HOOKAH_MENU, id);
        // These checks require the container to have at least 3 slots and the data to have at
        // least 2 values.
        m_38869_(container, 3);
        m_38886_(data, 2);
        this.container = container;
        this.data = data;
        this.style = style;
        this.pos = pos;
        container.m_5856_(inv.f_35978_);

        // Slots are added in order, so menu indices 0 to 2 are coal, tobacco and water; coal
        // stacks to 64, while tobacco and water hold one item each.
        m_38897_(new FilteredSlot(container, HookahBlockEntity.SLOT_COAL, COAL_X, COAL_Y, HookahBlockEntity::isCoal, 64));
        m_38897_(new FilteredSlot(container, HookahBlockEntity.SLOT_TOBACCO, TOBACCO_X, TOBACCO_Y, HookahBlockEntity::isTobacco, 1));
        m_38897_(new FilteredSlot(container, HookahBlockEntity.SLOT_WATER, WATER_X, WATER_Y, HookahBlockEntity::isWater, 1));

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, INV_Y + row * 18));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 8 + col * 18, 170));

        // Registers both data values for syncing; without this the client's counters would stay at
        // 0.
        m_38884_(data);
    }

    /** Remaining coal burn as a fraction 0..1. */
    public float coalFraction() {
        // Value 0 is ticks left and value 1 is the maximum; for example, 150 of 600 gives 0.25, a
        // maximum of 0 or less gives 0, and the result is capped at 1.
        int max = data.m_6413_(1);
        return max <= 0 ? 0f : Math.min(1f, data.m_6413_(0) / (float) max);
    }

    public int burnTicks() {
        return data.m_6413_(0);
    }

    public ItemStack tobacco() {
        // Menu slot 1 is the tobacco slot, because of the order in which slots are added.
        return f_38839_.get(1).m_7993_();
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack kept = stack.m_41777_();
        int contEnd = 3;
        int playerEnd = f_38839_.size();
        if (index < contEnd) {
            // Container slots empty into the player slots, filling from the end first.
            if (!m_38903_(stack, contEnd, playerEnd, true)) return ItemStack.f_41583_;
        } else {
            boolean moved = false;
            // Tries coal, then tobacco, then water, stopping at the first slot that takes part of
            // the stack.
            for (int i = 0; i < contEnd && !moved; i++) {
                moved = moveIntoLimited(stack, f_38839_.get(i));
            }
            if (!moved) {
                int hotbarStart = playerEnd - 9;
                // If no filtered slot accepts the item, it moves between the main inventory and
                // the hotbar instead.
                if (index < hotbarStart) {
                    if (!m_38903_(stack, hotbarStart, playerEnd, false)) return ItemStack.f_41583_;
                } else {
                    if (!m_38903_(stack, contEnd, hotbarStart, false)) return ItemStack.f_41583_;
                }
            }
        }
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        // An unchanged count returns empty, which tells the caller that nothing moved.
        if (stack.m_41613_() == kept.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return kept;
    }

    private static boolean moveIntoLimited(ItemStack stack, Slot slot) {
        if (stack.m_41619_() || !slot.m_5857_(stack)) return false;
        ItemStack in = slot.m_7993_();
        // The cap comes from the slot, which for a FilteredSlot is its own max; for example, 5
        // tobacco into the empty tobacco slot splits off 1 and leaves 4.
        int limit = slot.m_5866_(stack);
        if (in.m_41619_()) {
            slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), limit)));
            return true;
        }
        if (ItemStack.m_150942_(in, stack) && in.m_41613_() < limit) {
            // This tops up a matching stack to the cap; for example, 60 coal in the slot plus a
            // stack of 10 with cap 64 moves 4 and leaves 6.
            int n = Math.min(stack.m_41613_(), limit - in.m_41613_());
            in.m_41769_(n);
            stack.m_41774_(n);
            slot.m_6654_();
            return true;
        }
        return false;
    }

    /**
     * Accepts only items that pass its predicate, and caps how many the slot holds at the value
     * given to the constructor.
     */
    private static class FilteredSlot extends Slot {
        private final Predicate<ItemStack> filter;
        private final int max;

        FilteredSlot(Container container, int index, int x, int y, Predicate<ItemStack> filter, int max) {
            super(container, index, x, y);
            this.filter = filter;
            this.max = max;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return filter.test(stack);
        }

        @Override
        public int m_6641_() {
            return max;
        }
    }
}
