/*
 * Ties a hose stack to one connection of a hookah, whose position, connection index and style live
 * in the stack's tag. Using the hose first checks the hookah's water and coal, lights it, then
 * starts a use that counts ticks drawn. Each tick of use either ends the drag in a cough or puffs
 * smoke from the bowl. A release after enough ticks starts an exhale and burns one unit of
 * tobacco. Every tick in an inventory, the hose is discarded when unselected or orphaned, and
 * snaps when the hand strays past the maximum hose length.
 */
package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A hookah hose. The anchor hookah, the connection index and the style are
 * kept in the stack's tag.
 */
public class HoseItem extends Item {
    /**
     * Tag keys written elsewhere and read back by getAnchor, getIndex and getStyle.
     */
    public static final String ANCHOR = "Anchor";
    public static final String INDEX = "Index";
    public static final String STYLE = "Style";

    /**
     * Use duration; the methods below recover ticks drawn as MAX_USE minus the remaining ticks, so
     * 71960 remaining means 40 ticks drawn.
     */
    private static final int MAX_USE = 72000;
    /** Minimum drag to count: anything shorter was just a tap. */
    private static final int MIN_DRAG_TICKS = 12;

    public HoseItem(Item.Properties properties) {
        super(properties);
    }

    /** The hookah this hose hangs from, or null for an unbound hose. */
    public static BlockPos getAnchor(ItemStack stack) {
        var tag = stack.m_41783_();
        // No tag or no anchor key yields null, which tobaccoAt, unitsAt and the use methods all
        // check before touching the level.
        if (tag == null || !tag.m_128441_(ANCHOR)) {
            return null;
        }
        return BlockPos.m_122022_(tag.m_128454_(ANCHOR));
    }

    /** Which of the anchor hookah's connections this hose uses. */
    public static int getIndex(ItemStack stack) {
        var tag = stack.m_41783_();
        // A hose with no tag uses connection 0.
        return tag == null ? 0 : tag.m_128451_(INDEX);
    }

    /** The style stored on the hose, or {@code CLASSIC} if missing or unknown. */
    public static HookahStyle getStyle(ItemStack stack) {
        var tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(STYLE)) {
            try {
                // valueOf throws for a name no constant has; the catch lets such a hose fall
                // through to CLASSIC.
                return HookahStyle.valueOf(tag.m_128461_(STYLE));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return HookahStyle.CLASSIC;
    }

    /** The tobacco currently in the hookah, from the blockstate. */
    public static TobaccoType tobaccoAt(Level level, BlockPos anchor) {
        if (anchor == null) {
            return TobaccoType.NONE;
        }
        BlockState s = level.m_8055_(anchor);
        return HookahBlock.isHookah(s) ? s.m_61143_(HookahBlock.TOBACCO).orNone() : TobaccoType.NONE;
    }

    /** How much of the tobacco is left, from the block entity. */
    public static int unitsAt(Level level, BlockPos anchor) {
        if (anchor == null) {
            return 0;
        }
        var be = HookahBlock.entity(level, anchor);
        // A hookah blockstate without a block entity counts as empty, 0 units.
        return be == null ? 0 : be.tobaccoUnits();
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return MAX_USE;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11774_;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockPos anchor = getAnchor(stack);
        // be is null both for an unbound hose and for an anchor with no hookah block entity, and
        // either case refuses the use.
        HookahBlockEntity be = anchor == null ? null : HookahBlock.entity(level, anchor);
        if (be == null) {
            // unbound or orphaned: nothing to smoke
            return InteractionResultHolder.m_19100_(stack);
        }
        // First the water, then the coal.
        if (!be.hasWater()) {
            player.m_5661_(Component.m_237115_("message.hookah.no_water"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!be.canLight()) {
            player.m_5661_(Component.m_237115_("message.hookah.no_coal"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            be.ensureLit();
        }
        // The use starts on both sides, though only one branch of the level check lights the
        // hookah.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
        // With used counted up from 0, the thresholds below compare against how long this drag has
        // lasted.
        int used = MAX_USE - remainingUseTicks;
        BlockPos hookah = getAnchor(stack);
        TobaccoType type = tobaccoAt(level, hookah);
        int units = unitsAt(level, hookah);
        int fade = TobaccoType.fadeLevel(units);
        // Drawing on an empty or burnt-out bowl for 20 ticks, or on anything
        // for 80 ticks, ends in a cough.
        boolean burnt = type != TobaccoType.NONE && units <= 0;
        // black needs no tobacco at all; burntOut needs a tobacco type whose units have reached 0
        // or less; over applies to any bowl.
        boolean black = type == TobaccoType.NONE && used >= TobaccoType.EMPTY_HOOKAH_COUGH_TICKS;
        boolean burntOut = burnt && used >= TobaccoType.BURNT_DRAG_TICKS;
        boolean over = used >= TobaccoType.FULL_DRAG_TICKS;

        if (black || burntOut || over) {
            user.m_5810_();
            // When several flags hold, black wins, then burntOut, so a burnt bowl drawn past
            // FULL_DRAG_TICKS coughs as BURNT, not TOBACCO.
            Cough.Kind kind = black ? Cough.Kind.BLACK : burntOut ? Cough.Kind.BURNT : Cough.Kind.TOBACCO;
            if (user instanceof Player pl) {
                // no drawing again until the cough is over, plus a 10-tick margin
                pl.m_36335_().m_41524_(this, kind.durationTicks + 10);
            }
            if (user instanceof ServerPlayer sp) {
                // Only a ServerPlayer gets the cough itself; any other Player still gets the
                // cooldown.
                Cough.start(sp, type, kind, fade);
            }
            // Returning here means a coughing tick never emits smoke.
            return;
        }

        // While drawing, smoke rises from the bowl every 4 ticks.
        if (level instanceof ServerLevel serverLevel) {
            // used of 0, 4, 8 and so on emit smoke; the block check also guards against a null or
            // replaced anchor.
            if (used % 4 == 0 && hookah != null
                    && level.m_8055_(hookah).m_60734_() instanceof HookahBlock block) {
                // bowlTop is already in blocks, so a 31.6 px bowl puts smoke 1.975 above the
                // anchor floor, plus 0.05.
                double top = block.style().bowlTop();
                serverLevel.m_8767_(type.particle(fade),
                        hookah.m_123341_() + 0.5, hookah.m_123342_() + top + 0.05, hookah.m_123343_() + 0.5,
                        0, 0, 1, 0, 0.03);
                serverLevel.m_8767_(ParticleTypes.f_123744_,
                        hookah.m_123341_() + 0.5, hookah.m_123342_() + top, hookah.m_123343_() + 0.5,
                        1, 0.08, 0, 0.08, 0.002);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        int used = MAX_USE - remainingUseTicks;
        // A release before 12 ticks skips the exhale, the tobacco burn and the cooldown alike.
        if (used < MIN_DRAG_TICKS) {
            return;
        }
        if (user instanceof ServerPlayer sp) {
            BlockPos anchor = getAnchor(stack);
            TobaccoType type = tobaccoAt(level, anchor);
            HookahBlockEntity be = anchor == null ? null : HookahBlock.entity(level, anchor);
            int units = be == null ? 0 : be.tobaccoUnits();
            int fade = TobaccoType.fadeLevel(units);

            // The exhale length is capped one tick below FULL_DRAG_TICKS; the last argument says
            // whether tobacco remained.
            Exhale.start(sp, Math.min(used, TobaccoType.FULL_DRAG_TICKS - 1), type, fade, units > 0);
            // each completed drag burns one unit of tobacco
            if (be != null) {
                // The burn happens only for a ServerPlayer and only when the block entity exists.
                be.burnTobacco(1);
            }
        }
        if (user instanceof Player pl) {
            // short pause before the next drag
            pl.m_36335_().m_41524_(this, 30);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_) {
            return;
        }
        BlockPos anchor = getAnchor(stack);
        // valid requires a non-null anchor, a true m_46805_ check for it and a hookah blockstate
        // there.
        boolean valid = anchor != null && level.m_46805_(anchor)
                && HookahBlock.isHookah(level.m_8055_(anchor));
        // A hose that is not the player's selected item, or whose hookah is
        // gone, is discarded.
        if (!(entity instanceof Player player) || !valid || !selected) {
            discard(level, stack, anchor);
            return;
        }

        // The distance is taken from this hose's own connection to the third-person hand point at
        // partial tick 1.
        Vec3 port = HoseGeometry.port(level, anchor, getIndex(stack));
        // The test is strict, so a span of exactly MAX_LENGTH still holds.
        if (port.m_82554_(HoseGeometry.hand(player, 1f)) > HoseGeometry.MAX_LENGTH) {
            snap(level, player, stack, anchor);
        }
    }

    private static void discard(Level level, ItemStack stack, BlockPos anchor) {
        // Emptying the stack removes the hose; the hookah connection is released only when an
        // anchor is known.
        stack.m_41764_(0);
        if (anchor != null) {
            HookahBlock.release(level, anchor);
        }
    }

    private static void snap(Level level, Player player, ItemStack stack, BlockPos anchor) {
        player.m_5810_();
        if (player instanceof ServerPlayer sp) {
            sp.m_5661_(Component.m_237115_("message.hookah.hose_snapped"), true);
        }
        // The sound plays at the player's block position for every snap, and the particles appear
        // only on a ServerLevel.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12033_, SoundSource.PLAYERS, 1f, 0.8f);
        if (level instanceof ServerLevel serverLevel) {
            Vec3 hand = HoseGeometry.hand(player, 1f);
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    hand.f_82479_, hand.f_82480_, hand.f_82481_, 6, 0.1, 0.1, 0.1, 0.02);
        }
        // The stack is emptied last, after the message, sound and particles.
        discard(level, stack, anchor);
    }
}
