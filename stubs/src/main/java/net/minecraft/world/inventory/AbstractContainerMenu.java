// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int containerId;
    private final MenuType<?> type;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    @Nullable private AbstractContainerMenu remote;
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack lastCarried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return type;
    }

    protected static void m_38869_(Container container, int size) { // checkContainerSize
        if (container.m_6643_() < size)
            throw new IllegalArgumentException("the container has " + container.m_6643_() + " slots, fewer than " + size);
    }

    protected static void m_38886_(ContainerData data, int count) { // checkContainerDataCount
        if (data.m_6499_() < count)
            throw new IllegalArgumentException("the container data has " + data.m_6499_() + " values, fewer than " + count);
    }

    protected Slot m_38897_(Slot slot) { // addSlot
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected void m_38884_(ContainerData data) { // addDataSlots
        dataSources.add(data);
        for (int i = 0; i < data.m_6499_(); i++) lastData.add(0);
    }

    public abstract boolean m_6875_(Player player); // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /** The stack held on the cursor. */
    public ItemStack m_142621_() { // getCarried
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** On closing, a stack left on the cursor goes back to the inventory, or is dropped. */
    public void m_6877_(Player player) { // removed
        if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    /** Comparator signal of a block entity's container: 0, or 1..15 by how full its slots are. */
    public static int m_38918_(@Nullable BlockEntity blockEntity) { // getRedstoneSignalFromBlockEntity
        if (!(blockEntity instanceof Container container)) return 0;
        int filled = 0;
        float fullness = 0.0F;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                fullness += (float) stack.m_41613_() / Math.min(container.m_6893_(), stack.m_41741_());
                filled++;
            }
        }
        fullness /= container.m_6643_();
        return (int) Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
    }

    /** A shift-click on a slot: moves its stack until nothing more moves, as the game does. */
    public void quickMove(Player player, int index) {
        ItemStack moved = m_7648_(player, index);
        while (!moved.m_41619_() && ItemStack.sameItem(f_38839_.get(index).m_7993_(), moved)) {
            moved = m_7648_(player, index);
        }
    }

    /**
     * Merges the stack into slots start..end-1 (backwards when reverse): first onto equal stacks,
     * then into the first empty slot that accepts it. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack in = slot.m_7993_();
                if (!in.m_41619_() && ItemStack.m_150942_(stack, in)) {
                    int total = in.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        in.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (in.m_41613_() < max) {
                        stack.m_41774_(max - in.m_41613_());
                        in.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /**
     * clicked, a left click on a slot (quickMove: a shift-click). An empty cursor takes the slot's stack; the
     * cursor's stack goes into the slot where it may be placed, alone or onto an equal stack, as far as fits.
     */
    public void clicked(int index, boolean quickMove, Player player) {
        if (quickMove) {
            quickMove(player, index);
            return;
        }
        Slot slot = f_38839_.get(index);
        ItemStack in = slot.m_7993_();
        if (carried.m_41619_()) {
            if (in.m_41619_()) return;
            carried = in;
            slot.set(ItemStack.f_41583_);
            slot.m_142406_(player, carried);
        } else if (slot.m_5857_(carried) && (in.m_41619_() || ItemStack.m_150942_(in, carried))) {
            int n = Math.min(carried.m_41613_(), slot.m_5866_(carried) - in.m_41613_());
            if (n <= 0) return;
            if (in.m_41619_()) slot.m_269060_(carried.m_41620_(n));
            else {
                in.m_41769_(n);
                carried.m_41774_(n);
                slot.m_6654_();
            }
        }
    }

    /** Where the server menu sends slot, data and cursor changes: the client's copy of the menu. */
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
        for (int i = 0; i < lastSlots.size(); i++) lastSlots.set(i, ItemStack.f_41583_);
        for (int i = 0; i < lastData.size(); i++) lastData.set(i, Integer.MIN_VALUE);
        broadcastChanges();
    }

    /** Sends every slot stack, data value and the cursor stack that changed since the last call. */
    public void broadcastChanges() {
        if (!ItemStack.matches(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (remote != null) remote.setCarried(carried.m_41777_());
        }
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.m_41777_());
                if (remote != null) remote.setItem(i, now.m_41777_());
            }
        }
        int id = 0;
        for (ContainerData data : dataSources) {
            for (int j = 0; j < data.m_6499_(); j++, id++) {
                int value = data.m_6413_(j);
                if (lastData.get(id) != value) {
                    lastData.set(id, value);
                    if (remote != null) remote.setData(id, value);
                }
            }
        }
    }

    /** The client side of a slot change. */
    public void setItem(int slot, ItemStack stack) {
        f_38839_.get(slot).set(stack);
    }

    /** The client side of a data change; ids run through the data sources in the order added. */
    public void setData(int id, int value) {
        for (ContainerData data : dataSources) {
            if (id < data.m_6499_()) {
                data.m_8050_(id, value);
                return;
            }
            id -= data.m_6499_();
        }
    }
}
