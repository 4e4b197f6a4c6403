/*
 * Menu for the coal heater: five heater slots (four coal inputs in a 2×2 grid and one output),
 * then 27 main-inventory slots and 9 hotbar slots. The server builds it around the block entity
 * and its data; the client builds it around an empty five-slot container and three zeroed data
 * values that sync fills in. The gauge accessors read data indices 0 (progress), 1 (HEAT_TICKS)
 * and 2 (powered). Shift-click moves heater items to the player, deals coal one per empty input,
 * and moves other items between inventory and hotbar.
 */
package com.example.hookah;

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
 * Menu for {@link CoalHeaterBlockEntity} — four coal slots, one output, plus the player
 * inventory ({@code INV_Y=112}, hotbar at 170). Progress arrives through a
 * {@link ContainerData} sync so the GUI's fire gauge tracks the server-side burn.
 */
public class CoalHeaterMenu extends AbstractContainerMenu {

    // Layout
    /** Positions of the four coal slots. */
    public static final int[][] INPUT_POS = {{35, 36}, {53, 36}, {35, 54}, {53, 54}};
    public static final int OUT_X = 112;
    public static final int OUT_Y = 45;
    public static final int INV_Y = 112;

    private final Container container;
    private final ContainerData data;

    /** Client-side constructor with an empty container. */
    public CoalHeaterMenu(int id, Inventory inventory) {
        // Sizes match the block entity: SLOT_OUT + 1 = 5 slots and 3 data values.
        this(id, inventory, new SimpleContainer(CoalHeaterBlockEntity.SLOT_OUT + 1), new SimpleContainerData(3));
    }

    public CoalHeaterMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(HookahMod.COAL_HEATER_MENU, id);
        m_38869_(container, CoalHeaterBlockEntity.SLOT_OUT + 1);
        m_38886_(data, 3);
        this.container = container;
        this.data = data;

        container.m_5856_(inventory.f_35978_);

        // Menu slots 0..3 map to container slots 0..3 in INPUT_POS order, so quick move can use
        // the same indices as the block entity.
        for (int i = 0; i < CoalHeaterBlockEntity.INPUTS; i++) {
            m_38897_(new CoalSlot(container, i, INPUT_POS[i][0], INPUT_POS[i][1]));
        }
        m_38897_(new OutputSlot(container, CoalHeaterBlockEntity.SLOT_OUT, OUT_X, OUT_Y));

        // Inventory indices 9..35 become menu slots 5..31, in rows at y 112, 130 and 148.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INV_Y + row * 18));
            }
        }
        // Hotbar indices 0..8 become menu slots 32..40 at y 170.
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, INV_Y + 58));
        }

        m_38884_(data);
    }

    /** 0..1 fire-gauge fill. */
    public float heatFraction() {
        int max = data.m_6413_(1);
        // Example: progress 600 of 1200 gives 0.5. A max of 0 gives 0 instead of dividing by zero.
        return max <= 0 ? 0f : Math.min(1f, (float) data.m_6413_(0) / max);
    }

    /** Ticks left until the current batch is done. */
    public int ticksLeft() {
        // Example: 1200 - 300 = 900 ticks; clamped so it never goes below 0.
        return Math.max(0, data.m_6413_(1) - data.m_6413_(0));
    }

    /** Synced power flag. */
    public boolean powered() {
        return data.m_6413_(2) != 0;
    }

    /** Number of loaded coal slots. */
    public int coals() {
        int count = 0;
        for (int i = 0; i < CoalHeaterBlockEntity.INPUTS; i++) {
            // Counts from the menu's own slots, so it also works on the client, where the block
            // entity is absent.
            if (f_38839_.get(i).m_6657_()) {
                count++;
            }
        }
        return count;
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
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int heaterStart = 0;
        int heaterEnd = CoalHeaterBlockEntity.SLOT_OUT + 1; // exclusive
        int playerEnd = f_38839_.size();

        if (index >= heaterStart && index < heaterEnd) {
            // Heater → player
            if (!m_38903_(stack, heaterEnd, playerEnd, true)) {
                return ItemStack.f_41583_;
            }
        } else if (CoalHeaterBlockEntity.isCoal(stack)) {
            // Coal → fill input slots directly, one each
            boolean anyMoved = false;
            // Splits one coal into each empty input slot. Example: a stack of 3 with slots 1 and 3
            // empty moves 2 coals and keeps 1.
            for (int i = heaterStart; i < CoalHeaterBlockEntity.INPUTS && !stack.m_41619_(); i++) {
                Slot dest = f_38839_.get(i);
                if (!dest.m_6657_()) {
                    dest.m_269060_(stack.m_41620_(1));
                    anyMoved = true;
                }
            }
            if (!anyMoved) {
                return ItemStack.f_41583_;
            }
        } else {
            // Player inventory ↔ quickbar
            int hotbarStart = playerEnd - 9;
            // Other items go from the main inventory to the hotbar, and from the hotbar back to
            // the main inventory.
            if (index < hotbarStart) {
                if (!m_38903_(stack, hotbarStart, playerEnd, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!m_38903_(stack, heaterEnd, hotbarStart, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count returns an empty stack, which ends the repeated shift-click transfer.
        if (stack.m_41613_() == copy.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return copy;
    }

    /** Coal-only slot — one item max. */
    private static class CoalSlot extends Slot {
        CoalSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return CoalHeaterBlockEntity.isCoal(stack);
        }

        @Override
        public int m_6641_() {
            // One coal per slot, the same limit the block entity enforces when slots are set.
            return 1;
        }
    }

    /** Output-only — player can take but not insert. */
    private static class OutputSlot extends Slot {
        OutputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Insertion is refused, so hot coals only leave this slot and nothing can be placed
            // into it.
            return false;
        }
    }
}
