/*
 * Stores up to three tins in one block. The block instance fixes the bottom tin's type, and TIN1
 * and TIN2 hold the second and third, with NONE for an empty slot. A full tin used on the block
 * makes m_6864_ allow replacement, and m_5573_ then writes the same state with the next empty slot
 * filled. An empty-handed click empties the slots from the top down and finally removes the block.
 * Drops and the shape both follow the current tin count.
 */
package com.example.hookah;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Placeable tobacco tins, up to three stacked in one block. A bare-hand click takes the
 *  top tin back; taking the last one removes the block. */
public class TobaccoTinBlock extends Block {
    /**
     * Set only when a fresh block is placed; stacking a tin keeps the existing facing.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Filled before TIN2 and emptied after it. tins() relies on this order.
     */
    public static final EnumProperty<TobaccoType> TIN1 = EnumProperty.m_61587_("tin1", TobaccoType.class);
    public static final EnumProperty<TobaccoType> TIN2 = EnumProperty.m_61587_("tin2", TobaccoType.class);
    public static final int MAX_TINS = 3;
    /**
     * Height of one tin in pixels. Three tins reach 15.3, and the Math.min caps any count at 16.
     */
    private static final double TIN_HEIGHT = 5.1;

    /**
     * Indexed by tins(), so index 0 stays null and only 1..3 are filled.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[MAX_TINS + 1];
    static {
        for (int n = 1; n <= MAX_TINS; n++)
            SHAPES[n] = Block.m_49796_(2, 0, 2, 14, Math.min(16.0, TIN_HEIGHT * n), 14);
    }

    /** The bottom tin's tobacco. */
    private final TobaccoType type;

    public TobaccoTinBlock(BlockBehaviour.Properties properties, TobaccoType type) {
        super(properties);
        // The instance's type is the bottom tin, and both stacked slots start as NONE.
        this.type = type;
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.SOUTH)
                .m_61124_(TIN1, TobaccoType.NONE)
                .m_61124_(TIN2, TobaccoType.NONE));
    }

    public TobaccoType type() {
        return type;
    }

    /** When the block drops anything, each stacked tin adds its own item. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Stacked tins are added only when the base drops are non-empty, so a break that yields
        // nothing also yields no stacked tins. A type that is not available adds no item.
        List<ItemStack> drops = new ArrayList<>(super.m_49635_(state, params));
        if (!drops.isEmpty()) {
            for (TobaccoType t : new TobaccoType[] {
                            state.m_61143_(TIN1), state.m_61143_(TIN2) })
                if (t != TobaccoType.NONE && t.isAvailable())
                    drops.add(new ItemStack(t.item()));
        }
        return drops;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, TIN1, TIN2);
    }

    /** Number of tins in the block: 1, 2 or 3. */
    public static int tins(BlockState state) {
        // Counts by slot order. With TIN1 at NONE the result is 1, whatever TIN2 holds.
        if (state.m_61143_(TIN1) == TobaccoType.NONE) return 1;
        return state.m_61143_(TIN2) == TobaccoType.NONE ? 2 : MAX_TINS;
    }

    private static TobaccoType placeableTin(ItemStack stack) {
        // Only a TobaccoItem with at least TobaccoType.MAX_UNITS units can be stacked; anything
        // else yields NONE. A fresh block is placed without this check.
        if (stack.m_41720_() instanceof TobaccoItem tin && TobaccoItem.units(stack) >= TobaccoType.MAX_UNITS)
            return tin.type();
        return TobaccoType.NONE;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // When replacement was allowed, this position already holds a tin block, and the full tin
        // goes into the first empty slot. In any other case, including both slots full, a fresh
        // one-tin block is returned.
        BlockState existing = ctx.m_43725_().m_8055_(ctx.m_8083_());
        TobaccoType adding = placeableTin(ctx.m_43722_());
        if (existing.m_60734_() instanceof TobaccoTinBlock && adding != TobaccoType.NONE) {
            if (existing.m_61143_(TIN1) == TobaccoType.NONE)
                return existing.m_61124_(TIN1, adding);
            if (existing.m_61143_(TIN2) == TobaccoType.NONE)
                return existing.m_61124_(TIN2, adding);
        }
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    /** A full tin may be stacked into this block while there is room for another one. */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        // Falls back to the default rule when this tin is not the clicked block, the item is not a
        // full tin, or three tins are already in.
        if (!ctx.m_7078_() || placeableTin(ctx.m_43722_()) == TobaccoType.NONE || tins(state) >= MAX_TINS)
            return super.m_6864_(state, ctx);
        // Returning true lets the state built by m_5573_ replace this block, which is how a tin is
        // stacked.
        return true;
    }

    /** A bare main hand takes the top tin back as an item; the last tin removes the block. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only an empty main hand takes a tin; any other click is passed on.
        if (hand != InteractionHand.MAIN_HAND || !player.m_21205_().m_41619_())
            return InteractionResult.PASS;
        // Only the server changes the block, hands out the tin and plays the sound.
        if (!level.f_46443_) {
            TobaccoType taken;
            // Tins leave in reverse order: TIN2 first, then TIN1, then the bottom tin of
            // this.type, which clears the block.
            if (state.m_61143_(TIN2) != TobaccoType.NONE) {
                taken = state.m_61143_(TIN2);
                level.m_7731_(pos, state.m_61124_(TIN2, TobaccoType.NONE), 3);
            } else if (state.m_61143_(TIN1) != TobaccoType.NONE) {
                taken = state.m_61143_(TIN1);
                level.m_7731_(pos, state.m_61124_(TIN1, TobaccoType.NONE), 3);
            } else {
                taken = this.type;
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
            // A type that is not available gives no item. If the inventory call returns false, the
            // tin goes to m_36176_ instead.
            if (taken.isAvailable()) {
                ItemStack tin = new ItemStack(taken.item());
                if (!player.m_150109_().m_36054_(tin))
                    player.m_36176_(tin, false);
            }
            level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.PLAYERS, 0.4F, 1.2F);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** Needs a block below that supports its center. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return Block.m_49863_(level, pos.m_7495_(), Direction.UP);
    }

    /** Breaks when the block below no longer supports it. */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == Direction.DOWN && !state.m_60710_(level, pos))
            return Blocks.f_50016_.m_49966_();
        // Updates from any other direction keep the default handling.
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // For example, two tins give SHAPES[2], 10.2 pixels tall.
        return SHAPES[tins(state)];
    }
}
