package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Slow cooker for warm coals.
 *
 * <p>Inventory layout (shared with the GUI):
 * <pre>
 *   input slots (hoppers / automation can target): 0..3   — one coal each
 *   output slot (hoppers can extract):             4      — hot coals
 * </pre>
 *
 * <p>Every input slot holds AT MOST ONE item (coals don't stack in this furnace). A
 * tick-based progress counter runs whenever the heater is powered, there's at least one loaded
 * coal AND there's enough room in the output slot for all the coals. After {@link #HEAT_TICKS} the progress
 * resets, all input coals are consumed, and the output slot grows by the number of coals
 * that were consumed.</p>
 */
public class CoalHeaterBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {

    /** Four coal slots. */
    public static final int INPUTS = 4;
    /** Index of the single hot-coal output stack. */
    public static final int SLOT_OUT = 4;

    /** ~1 minute of continuous heating. */
    public static final int HEAT_TICKS = 1200;

    /**
     * These arrays are returned directly from m_7071_ and shared by every caller.
     */
    private static final int[] INPUT_SLOTS = {0, 1, 2, 3};
    private static final int[] OUTPUT_SLOTS = {SLOT_OUT};

    /**
     * There are INPUTS + 1 slots. SLOT_OUT must equal INPUTS, and INPUT_SLOTS must list exactly
     * 0..INPUTS-1.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    private int progress;

    /*
     * Synced to the menu for the fire gauge:
     *   0 = progress, 1 = HEAT_TICKS, 2 = powered (the block state's POWERED).
     */
    private final ContainerData data = new ContainerData() {
        @Override public int m_6413_(int i) {
            return switch (i) {
                case 0 -> progress;
                case 1 -> HEAT_TICKS;
                // Index 2 and any out-of-range index report POWERED as 1 or 0.
                default -> m_58900_().m_61143_(CoalHeaterBlock.POWERED) ? 1 : 0;
            };
        }
        // Only progress is writable. Writes to indices 1 and 2 are ignored.
        @Override public void m_8050_(int i, int v) { if (i == 0) progress = v; }
        @Override public int m_6499_() { return 3; }
    };

    public CoalHeaterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COAL_HEATER_BLOCK_ENTITY, pos, state);
    }

    public static boolean isCoal(ItemStack stack) {
        return stack.m_150930_(ModItems.HOOKAH_COAL);
    }

    /** Number of loaded coal slots — drives the block's coal-count state. */
    public int coals() {
        int count = 0;
        for (int i = 0; i < INPUTS; i++) {
            // This counts non-empty slots, not item totals.
            if (!items.get(i).m_41619_()) count++;
        }
        return count;
    }

    /** Room left in the output slot for the item it actually produces. */
    private int outputSpace() {
        ItemStack out = items.get(SLOT_OUT);
        // An empty output reports ModItems.HOT_HOOKAH_COAL.m_41459_() as room. A different item in
        // the output reports 0, which stalls heating.
        if (out.m_41619_()) return ModItems.HOT_HOOKAH_COAL.m_41459_();
        return out.m_150930_(ModItems.HOT_HOOKAH_COAL) ? out.m_41741_() - out.m_41613_() : 0;
    }

    /** Server tick entry point. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CoalHeaterBlockEntity be) {
        be.tick(level, pos, state);
    }

    private void tick(Level level, BlockPos pos, BlockState state) {
        int coals = coals();
        // It must be powered, and there must be room for every loaded coal at once. Example: with
        // 2 spaces left in the output, 3 coals stall while 2 would heat.
        boolean heating = state.m_61143_(CoalHeaterBlock.POWERED) && coals > 0 && outputSpace() >= coals;

        if (heating) {
            if (++progress >= HEAT_TICKS) {
                progress = 0;
                // Consume every loaded coal…
                for (int i = 0; i < INPUTS; i++) {
                    items.set(i, ItemStack.f_41583_);
                }
                // …and turn each one into a single hot coal stacked in the output slot.
                ItemStack out = items.get(SLOT_OUT);
                if (out.m_41619_()) {
                    items.set(SLOT_OUT, new ItemStack(ModItems.HOT_HOOKAH_COAL, coals));
                } else {
                    // The stack grows in place. The outputSpace check guarantees it stays within
                    // its maximum.
                    out.m_41769_(coals);
                }
                level.m_5594_(null, pos, SoundEvents.f_11874_,
                        SoundSource.BLOCKS, 0.35f, 1.6f);
                // Through the override below, this also pushes COALS = 0 into the block state
                // straight away.
                m_6596_();
                // All coals are spent: no coals, no fire
                coals = 0;
                heating = false;
            } else {
                level.m_151543_(pos);
            }
        } else if (coals == 0 && progress != 0) {
            progress = 0;
            level.m_151543_(pos);
        }

        updateState(state, heating, coals);
    }

    private void updateState(BlockState state, boolean lit, int coals) {
        if (f_58857_ == null) {
            return;
        }
        // The block state is written only on a change, so an idle or steady heater causes no
        // update every tick.
        if (state.m_61143_(CoalHeaterBlock.LIT) != lit || state.m_61143_(CoalHeaterBlock.COALS) != coals) {
            f_58857_.m_7731_(f_58858_,
                    state.m_61124_(CoalHeaterBlock.LIT, lit).m_61124_(CoalHeaterBlock.COALS, coals),
                    2);
        }
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // Keeps the lit / coal-count block state in step with the actual items.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = f_58857_.m_8055_(f_58858_);
            if (state.m_60713_(ModBlocks.COAL_HEATER)) {
                int coals = coals();
                // This can turn LIT off when the inputs are emptied, but never on. Only tick
                // lights the heater.
                updateState(state, state.m_61143_(CoalHeaterBlock.LIT) && coals > 0, coals);
            }
        }
    }

    // NBT

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is cleared first so slots absent from the tag do not keep stale stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18976_(tag, items, true);
        tag.m_128405_("Progress", progress);
    }

    // WorldlyContainer: hoppers can fill the input row from every side but the bottom, and
    // pull the output slot via the down face.

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack out = ContainerHelper.m_18969_(items, slot, amount);
        if (!out.m_41619_()) m_6596_();
        return out;
    }

    @Override
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Inputs are one coal per slot — never accept more.
        if (slot < INPUTS && stack.m_41613_() > 1) stack.m_41764_(1);
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only empty input slots accept coal, so neither hoppers nor this check ever insert into
        // the output slot.
        return slot < INPUTS && isCoal(stack) && items.get(slot).m_41619_();
    }

    @Override public int[] m_7071_(Direction side) {
        // The down face exposes only the output slot. Every other face exposes only the input
        // slots.
        return side == Direction.DOWN ? OUTPUT_SLOTS : INPUT_SLOTS;
    }
    @Override public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        return m_7013_(slot, stack);
    }
    @Override public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Extraction is allowed only from the output slot, whatever the side.
        return slot == SLOT_OUT;
    }

    @Override public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }
    @Override public void m_6211_() { items.clear(); }

    @Override public Component m_5446_() { return m_58900_().m_60734_().m_49954_(); }

    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new CoalHeaterMenu(id, inventory, this, data);
    }
}
