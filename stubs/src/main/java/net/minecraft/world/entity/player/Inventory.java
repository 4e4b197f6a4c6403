// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (0..8 the hotbar, one of them selected) and, as slot 36, the off hand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    private final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public final Player f_35978_; // player
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return f_35974_.get(selected);
    }

    ItemStack offhand() {
        return offhand.get(0);
    }

    void setOffhand(ItemStack stack) {
        offhand.set(0, stack);
    }

    /**
     * add: fills stacks of the same item first, then empty slots; the stack shrinks by what went
     * in. True when all of it went in (a creative player's leftovers just vanish).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int move = Math.min(stack.m_41613_(), Math.min(slot.m_41741_(), m_6893_()) - slot.m_41613_());
                    if (move > 0) {
                        slot.m_41769_(move);
                        stack.m_41774_(move);
                    }
                } else if (pass == 1 && slot.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
                }
            }
        }
        if (!stack.m_41619_() && f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41619_();
    }

    /** Each stack's inventory tick (Item.m_6883_), the selected hotbar one told it is selected. */
    public void tick() {
        for (int i = 0; i < f_35974_.size(); i++) {
            ItemStack stack = f_35974_.get(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, i, i == selected);
        }
        if (!offhand().m_41619_()) offhand().m_41720_().m_6883_(offhand(), f_35978_.m_9236_(), f_35978_, 0, false);
    }

    private NonNullList<ItemStack> list(int slot) {
        return slot < f_35974_.size() ? f_35974_ : offhand;
    }

    private int index(int slot) {
        return slot < f_35974_.size() ? slot : slot - f_35974_.size();
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + offhand.size();
    }

    @Override
    public boolean m_7983_() {
        return f_35974_.stream().allMatch(ItemStack::m_41619_) && offhand().m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return list(slot).get(index(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return ContainerHelper.m_18969_(list(slot), index(slot), amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        list(slot).set(index(slot), ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        list(slot).set(index(slot), stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return f_35978_.m_6084_() && player.m_20280_(f_35978_) <= 64.0;
    }

    @Override
    public void m_6211_() {
        f_35974_.clear();
        offhand.clear();
    }
}
