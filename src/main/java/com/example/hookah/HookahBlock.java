package com.example.hookah;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A hookah. Players take hoses from it with an empty hand, up to the style's limit, and load
 * tobacco into its block entity (see {@link HookahBlockEntity}).
 */
public class HookahBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** Whether a hose is currently taken from this hookah. */
    public static final BooleanProperty TAKEN = BooleanProperty.m_61465_("taken");
    /** The tobacco loaded in the bowl. */
    public static final EnumProperty<TobaccoType> TOBACCO = EnumProperty.m_61587_("tobacco", TobaccoType.class);

    protected final HookahStyle style;

    public HookahBlock(BlockBehaviour.Properties properties, HookahStyle style) {
        super(properties);
        this.style = style;
        // Default state: facing north, no hose out, empty bowl.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(TAKEN, false)
                .m_61124_(TOBACCO, TobaccoType.NONE));
    }

    public HookahStyle style() {
        return style;
    }

    /** Whether the state belongs to any hookah block. */
    public static boolean isHookah(BlockState state) {
        return state.m_60734_() instanceof HookahBlock;
    }

    /**
     * The position of the base block that a clicked part belongs to. This block is its own base;
     * subclasses may redirect it.
     */
    public BlockPos basePos(BlockState state, BlockPos pos) {
        return pos;
    }

    /** Whether this state is a base block, the one that carries the block entity. */
    public boolean isBase(BlockState state) {
        return true;
    }

    public static @Nullable HookahBlockEntity entity(Level level, BlockPos base) {
        return level.m_7702_(base) instanceof HookahBlockEntity be ? be : null;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, TAKEN, TOBACCO);
    }

    /**
     * Returning null cancels the placement.
     */
    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        // The classic hookah needs the block above its base to be free.
        if (style == HookahStyle.CLASSIC
                && !context.m_43725_().m_46859_(context.m_8083_().m_7494_())) {
            return null;
        }
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(TAKEN, false)
                .m_61124_(TOBACCO, TobaccoType.NONE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return style.shape(state.m_61143_(FACING), 0);
    }

    /**
     * Collision uses the same style shape as the outline.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    // ---------- block entity ----------

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // only the base block holds the block entity
        return isBase(state) ? new HookahBlockEntity(pos, state) : null;
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                            BlockEntityType<T> type) {
        // The ticker runs only on the server and only for the hookah block entity type; clients
        // get none.
        if (level.f_46443_ || type != ModBlockEntities.HOOKAH_BLOCK_ENTITY) {
            return null;
        }
        return (blockLevel, pos, blockState, blockEntity) ->
                HookahBlockEntity.serverTick(blockLevel, pos, blockState, (HookahBlockEntity) blockEntity);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block becomes a different block, not on its own state
        // changes such as TAKEN or TOBACCO. A lounge hookah's contents never drop.
        if (!state.m_60713_(newState.m_60734_())) {
            if (isBase(state) && level.m_7702_(pos) instanceof HookahBlockEntity be && !be.isLounge()) {
                Containers.m_19002_(level, pos, be);
                level.m_46717_(pos, this);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // An empty list means nothing drops, the block itself included.
        if (builder.m_287159_(LootContextParams.f_81462_) instanceof HookahBlockEntity h
                && h.isLounge()) {
            return List.of(); // lounge hookahs drop nothing
        }
        return super.m_49635_(state, builder);
    }

    // ---------- interaction ----------

    @Override
    public InteractionResult m_6227_(BlockState clicked, Level level, BlockPos clickedPos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // every part leads back to the base block
        BlockPos pos = basePos(clicked, clickedPos);
        // The state is read again at the base, since the clicked part may not be the base.
        BlockState state = level.m_8055_(pos);
        if (!isHookah(state)) {
            return InteractionResult.PASS; // base already broken - let the click through
        }
        ItemStack held = player.m_21120_(hand);

        // clicking a lounge hookah shows how long until it can be picked up
        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            HookahBlockEntity lounge = entity(level, pos);
            if (lounge != null && lounge.isLounge()) {
                // Ticks are rounded up to whole seconds: 21 ticks shows as 0:02, and 1250 ticks as
                // 1:03.
                long sec = (lounge.ticksUntilPickup() + 19L) / 20L;
                player.m_5661_(Component.m_237110_("message.hookah.lounge.pickup_in",
                        String.format("%d:%02d", sec / 60, sec % 60)).m_130940_(ChatFormatting.GOLD), true);
            }
        }

        // load one tobacco into the bowl, returning the previous one
        if (held.m_41720_() instanceof TobaccoItem) {
            HookahBlockEntity be = entity(level, pos);
            if (be == null) {
                return InteractionResult.PASS;
            }
            if ( be.isLounge()) {
                player.m_5661_(Component.m_237115_("message.hookah.lounge.own_hookah"), true);
                return InteractionResult.m_19078_(level.f_46443_);
            }
            ItemStack old = be.tobacco();
            boolean sameTobacco = !old.m_41619_() && ItemStack.m_150942_(old, held);
            // CONSUME with nothing swapped, so the held stack is never spent on a duplicate.
            if (sameTobacco) { return InteractionResult.CONSUME; }// the same tobacco is already loaded
            if (!level.f_46443_) {
                // a single copy of the held tobacco goes into the bowl
                ItemStack in = held.m_255036_(1);
                if (!player.m_150110_().f_35937_) {// free in creative
                    held.m_41774_(1);
                }
                be.m_6836_(1, in);
                // The previous tobacco goes back only when the bowl was not empty.
                if (!old.m_41619_() && !player.m_150109_().m_36054_(old)) {
                    player.m_36176_(old, false); // full inventory: drop it at the player's feet
                }
                level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.8f, 1.1f);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Hoses are taken only with an empty main hand; other clicks pass on.
        if (hand != InteractionHand.MAIN_HAND || !held.m_41619_()) {
            return InteractionResult.PASS;
        }

        // an empty main hand takes a free hose, linked to this base by its tag
        if (!level.f_46443_) {
            // -1 means every hose of this style is already held.
            int index = freeHoseIndex(level, pos);
            if (index < 0) {
                player.m_5661_(Component.m_237110_("message.hookah.no_free_hose", style.hoses), true);
                return InteractionResult.CONSUME;
            }
            ItemStack hose = new ItemStack(ModItems.HOSE);
            // The hose records the base, its index and the style by name. Anchor is the packed
            // position of the base.
            hose.m_41784_().m_128356_("Anchor", pos.m_121878_());
            hose.m_41784_().m_128405_("Index", index);
            hose.m_41784_().m_128359_("Style", style.name());
            // The main hand is known to be empty here, so nothing is overwritten.
            player.m_21008_(InteractionHand.MAIN_HAND, hose);
            // Flag 3 updates neighbours and sends the change to clients.
            level.m_7731_(pos, state.m_61124_(TAKEN, true), 3);
            level.m_5594_(null, pos, SoundEvents.f_11745_, SoundSource.BLOCKS, 0.8f, 1.2f);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Starts the scheduled tick loop when a base block is placed.
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a fresh placement starts the loop. A state change on the same block keeps oldState
        // a hookah, so the loop is not scheduled twice.
        if (!level.f_46443_ && !oldState.m_60713_(this) && isBase(state)) {
            level.m_186460_(pos, this, 10);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only the base block keeps the loop running; other parts return without rescheduling.
        if (!isBase(state)) {
            return;
        }
        // clear TAKEN once nobody holds a hose for this hookah any more
        if (state.m_61143_(TAKEN) && hoseHolders(level, pos) == 0) {
            level.m_7731_(pos, state.m_61124_(TAKEN, false), 3);
        }
        // a lit bowl sends smoke upward
        HookahBlockEntity be = entity(level, pos);
        if (be != null && be.isLit()) {
            TobaccoType type = state.m_61143_(TOBACCO).orNone();
            level.m_8767_(type.particle(TobaccoType.fadeLevel(be.tobaccoUnits())),
                    pos.m_123341_() + 0.5, pos.m_123342_() + style.bowlTop() + 0.05, pos.m_123343_() + 0.5,
                    0, 0.0, 1.0, 0.0, 0.02);// lit bowl
            AddonTobacco addon = type.addon();// addon tobaccos may add their own particle
            if (addon != null && addon.hookahParticle != null && be.tobaccoUnits() > 0
                    && random.m_188501_() < addon.hookahParticleChance) {
                level.m_8767_(addon.hookahParticle.get(),
                        pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.15, pos.m_123342_() + style.bowlTop() + 0.1,
                        pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.15, 0, 0.0, 1.0, 0.0, 0.03);
            }
        }
        // The delay is 10 ticks plus a random part, so hookahs do not all tick in step.
        level.m_186460_(pos, this, 10 + random.m_188503_(10));
    }

    /**
     * Counts the players holding, in their main hand, a hose anchored at this base.
     */
    public static int hoseHolders(Level level, BlockPos base) {
        // This counts players, not hoses, and only main-hand hoses.
        int n = 0;
        for (Player p : level.m_6907_()) {
            ItemStack held = p.m_21205_();
            if (held.m_150930_(ModItems.HOSE) && base.equals(HoseItem.getAnchor(held))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Whether any player is currently using a hose anchored at this base.
     */   
    public static boolean isSomeoneDragging(Level level, BlockPos base) {
        // This checks the item in use, which may be in either hand, unlike hoseHolders.
        for (Player p : level.m_6907_()) {
            if (p.m_6117_() && p.m_21211_().m_150930_(ModItems.HOSE) && base.equals(HoseItem.getAnchor(p.m_21211_()))) {
                return true;
            }
        }
        return false;
    }

   private int freeHoseIndex(Level level, BlockPos base) {
        // Returns the lowest index no main-hand hose holds. Stored indexes outside the style's
        // range are ignored.
        boolean[] used = new boolean[style.hoses];
        for (Player p : level.m_6907_()) {
            ItemStack held = p.m_21205_();
            if (held.m_150930_(ModItems.HOSE) && base.equals(HoseItem.getAnchor(held))) {
                int i = HoseItem.getIndex(held);
                if (i >= 0 && i < used.length) {
                    used[i] = true;
                }
            }
        }
        for (int i = 0; i < used.length; i++) {
            if (!used[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A hose went away: clears TAKEN on the anchor if it was the last one held.
     */
    public static void release(Level level, BlockPos anchor) {
        if (!level.m_46805_(anchor) ) {
            return;
        }
        BlockState s = level.m_8055_(anchor);
        // TAKEN stays set while any other player still holds a hose for this anchor.
        if (isHookah(s) && s.m_61143_(TAKEN) && hoseHolders(level, anchor) == 0) {
            level.m_7731_(anchor, s.m_61124_(TAKEN, false), 3);
        }
    }

}
