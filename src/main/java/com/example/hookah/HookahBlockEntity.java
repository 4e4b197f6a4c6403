/*
 * Runs the hookah block: it holds a three-slot inventory for coal, tobacco and water, plus a burn
 * timer and lounge state. The server tick counts the burn down and slowly uses up tobacco while
 * nobody is dragging. When the burn runs out while a hose is held, it relights from a waiting
 * coal. The tobacco in the inventory decides the TOBACCO block-state property, and the overridden
 * m_6596_ rewrites that property whenever the two differ. Everything is saved to NBT and sent to
 * clients as the full saved tag, and the burn timer reaches the menu through data.
 */
package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HookahBlockEntity extends BlockEntity implements Container, MenuProvider {

    public static final int SLOT_COAL = 0;
    public static final int SLOT_TOBACCO = 1;
    public static final int SLOT_WATER = 2;

    /** How many ticks a single coal briquette keeps the hookah burning. */
    public static final int COAL_BURN_TICKS = 12000;
    /** While nobody is dragging on a hose, consume one tobacco unit this often. */
    private static final int IDLE_BURN_TICKS = 1200;

    /**
     * Fixed at three slots, indexed by the SLOT_ constants; the state queries below read these
     * slots directly.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
    private int burnTime;
    private int idleTicks;
    /**
     * This flag is never saved, so the legacy move in tick runs once each time the block entity is
     * loaded.
     */
    private boolean legacyChecked;
    // Lounge state and the game time at which its pickup happens; saved and synced with the block entity.
    private boolean lounge;
    private long loungePickup;

    /**
     * Index 0 is the live burnTime and any other index reads as COAL_BURN_TICKS, so the menu can
     * draw a fraction (6000 of 12000 is half). Only index 0 can be written.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? burnTime : COAL_BURN_TICKS;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) burnTime = value;
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public HookahBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOOKAH_BLOCK_ENTITY, pos, state);
    }

    public HookahStyle style() {
        // Falls back to CLASSIC whenever the current block is not a HookahBlock.
        return m_58900_().m_60734_() instanceof HookahBlock b ? b.style() : HookahStyle.CLASSIC;
    }

    // ---- Slot checks ----

    public static boolean isCoal(ItemStack stack) {
        return stack.m_150930_(ModItems.HOT_HOOKAH_COAL);
    }

    public static boolean isTobacco(ItemStack stack) {
        return stack.m_41720_() instanceof TobaccoItem;
    }

    public static boolean isWater(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43599_;
    }

    // ---- Lounge ----

    public boolean isLounge() {
        return lounge;
    }

    public void setLounge(boolean on) {
        lounge = on;
        m_6596_();
    }

    public void setLoungePickup(long gameTime) {
        loungePickup = gameTime;
        m_6596_();
    }

    /** Ticks left until the lounge pickup time; 0 when there is no level or the time has passed. */
    public long ticksUntilPickup() {
        // For example, a pickup at 1200 with the game time at 1000 gives 200, and at 1500 gives 0
        // rather than -300.
        return f_58857_ == null ? 0 : Math.max(0, loungePickup - f_58857_.m_46467_());
    }

    // ---- State ----

    public boolean isLit() {
        return burnTime > 0;
    }

    public boolean hasWater() {
        return isWater(items.get(SLOT_WATER));
    }

    public boolean canLight() {
        return isLit() || isCoal(items.get(SLOT_COAL));
    }

    public ItemStack tobacco() {
        return items.get(SLOT_TOBACCO);
    }

    public TobaccoType tobaccoType() {
        return TobaccoType.fromItem(tobacco().m_41720_());
    }

    public int tobaccoUnits() {
        ItemStack t = tobacco();
        // An empty stack returns 0 without asking TobaccoItem for units.
        return t.m_41619_() ? 0 : TobaccoItem.units(t);
    }

    /** Lights from a coal briquette if one is present. Returns whether it is now lit. */
    public boolean ensureLit() {
        // Coal is only spent when the hookah is not lit, so calling this repeatedly does not waste
        // briquettes.
        if (isLit()) return true;
        ItemStack coal = items.get(SLOT_COAL);
        if (!isCoal(coal)) return false;
        coal.m_41774_(1);
        burnTime = COAL_BURN_TICKS;
        m_6596_();
        return true;
    }

    public void burnTobacco(int n) {
        ItemStack t = tobacco();
        if (t.m_41619_()) return;
        int units = TobaccoItem.units(t);
        if (units <= 0) return;
        // Clamped so that overburning stops at zero: 1 unit burned by 3 leaves 0.
        int left = Math.max(0, units - n);
        TobaccoItem.setUnits(t, left);
        // The full m_6596_ (block-state normalize and client update) runs only when the fade level
        // changes or the tobacco runs out. Other unit changes just flag the chunk for saving.
        if (TobaccoType.fadeLevel(left) != TobaccoType.fadeLevel(units) || left == 0) {
            m_6596_();
        } else {
            markDirty();
        }
    }

    // ---- Tick ----

    public static void serverTick(Level level, BlockPos pos, BlockState state, HookahBlockEntity be) {
        be.tick(level, pos, state);
    }

    private void tick(Level level, BlockPos pos, BlockState state) {
        if (!legacyChecked) {
            legacyChecked = true;
            // Tobacco kept only in the block state moves into the inventory slot;
            // the state itself is then normalized by setChanged.
            TobaccoType old = state.m_61143_(HookahBlock.TOBACCO).orNone();
            // Only fills an empty slot, so existing inventory tobacco is never overwritten by the
            // block state.
            if (old != TobaccoType.NONE && tobacco().m_41619_()) {
                items.set(SLOT_TOBACCO, new ItemStack(old.item()));
            }
            m_6596_();
        }

        // Once a second, resync the TOBACCO block state if it no longer matches the inventory.
        if (level.m_46467_() % 20 == 0 && state.m_61143_(HookahBlock.TOBACCO) != tobaccoType()) {
            m_6596_();
        }

        // While unlit, nothing below runs, so idleTicks keeps its count until the next light.
        if (burnTime <= 0) return;

        burnTime--;
        // Runs every lit tick, so the countdown is saved without sending a block update each tick.
        markDirty();

        // Idle burn: while lit and nobody is dragging, the tobacco is slowly consumed.
        if (!HookahBlock.isSomeoneDragging(level, pos) && tobaccoUnits() > 0
                && ++idleTicks >= IDLE_BURN_TICKS) {
            idleTicks = 0;
            burnTobacco(1);
        }

        if (burnTime == 0) {
            // Relight from a waiting coal while someone holds a hose; otherwise sync the burnt-out state.
            boolean held = HookahBlock.hoseHolders(level, pos) > 0;
            // If ensureLit relights, it has already called m_6596_. Otherwise the call here pushes
            // the burnt-out state to clients.
            if (!(held && ensureLit())) m_6596_();
        }
    }

    private void markDirty() {
        // Guards against a block entity that has no level yet.
        if (f_58857_ != null) f_58857_.m_151543_(f_58858_);
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState st = f_58857_.m_8055_(f_58858_);
            // Normalize the TOBACCO blockstate from the inventory (tag is authoritative).
            TobaccoType t = tobaccoType();
            if (st.m_61138_(HookahBlock.TOBACCO) && st.m_61143_(HookahBlock.TOBACCO) != t) {
                // Writes the corrected property first, so the update sent below carries the block
                // state that matches the inventory.
                f_58857_.m_7731_(f_58858_, st.m_61124_(HookahBlock.TOBACCO, t), 3);
            }
            f_58857_.m_7260_(f_58858_, st, st, 3);
        }
    }

    // ---- Persistence & sync ----

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first so that slots missing from the tag end up empty instead of keeping old
        // stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        burnTime = tag.m_128451_("BurnTime");
        idleTicks = tag.m_128451_("IdleTicks");
        lounge = tag.m_128471_("Lounge");
        loungePickup = tag.m_128454_("LoungePickup");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18976_(tag, items, true);
        tag.m_128405_("BurnTime", burnTime);
        tag.m_128405_("IdleTicks", idleTicks);
        // The lounge keys are only written while lounge is on. On load, the missing keys read back
        // as false and 0, which turns lounge off.
        if (lounge) {
            tag.m_128379_("Lounge", true);
            tag.m_128356_("LoungePickup", loungePickup);
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        // The client update carries the whole saved tag, including items, timers and lounge state.
        return m_187482_();
    }

    // ---- Container ----

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack out = ContainerHelper.m_18969_(items, slot, amount);
        // Only marks changes when something was actually removed.
        if (!out.m_41619_()) m_6596_();
        return out;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is stored first and then clamped in place; this works because the slot holds
        // that same stack object.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return switch (slot) {
            case SLOT_COAL -> isCoal(stack);
            // The tobacco and water slots accept an item only while empty, so each holds one item
            // at a time, while coal stacks freely.
            case SLOT_TOBACCO -> isTobacco(stack) && tobacco().m_41619_();
            case SLOT_WATER -> isWater(stack) && items.get(SLOT_WATER).m_41619_();
            default -> false;
        };
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    // ---- Menu ----

    public void writeScreenOpeningData(ServerPlayer player, FriendlyByteBuf buf) {
        // The position is written before the style, and the opening screen must read the two in
        // that order.
        buf.m_130064_(f_58858_);
        buf.m_130068_(style());
    }

    @Override
    public Component m_5446_() {
        return m_58900_().m_60734_().m_49954_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu shares this container and the data view, so its slots and burn display follow
        // this block entity.
        return new HookahMenu(id, inventory, this, data, style(), f_58858_);
    }
}
