package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Shared computations for the hose's endpoints and sag.
 */
public final class HoseGeometry {
    /** Beyond this the hose snaps. */
    public static final double MAX_LENGTH = 6.0;

    private HoseGeometry() {
    }

    /**
     * World-space start of a hose, on the {@code index}-th connection of the
     * hookah whose anchor is at {@code pos}.
     */
    public static Vec3 port(BlockPos pos, Direction facing, HookahStyle style, int index) {
        return style.port(pos, facing, index);
    }

    /**
     * Returns null when the block at pos is not a HookahBlock, so callers must check.
     */
    public static Vec3 port(Level level, BlockPos pos, int index) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof HookahBlock block) {
            return port(pos, state.m_61143_(HookahBlock.FACING), block.style(), index);
        }
        return null;
    }

    /**
     * Where the hose ends at the player's hand: at the mouth while using the
     * hose, otherwise in front of the body and to the right.
     */
    public static Vec3 hand(Player player, float pt) {
        Vec3 look = player.m_20252_(pt);
        if (player.m_6117_()) {
            // the hand comes to the mouth
            return player.m_20299_(pt).m_82549_(look.m_82490_(0.35)).m_82520_(0, -0.18, 0);
        }
        Vec3 flat = flat(look);
        // flat × up points to the player's right; the reverse order would give the left. For a
        // player facing +z it gives -x.
        Vec3 right = flat.m_82537_(new Vec3(0, 1, 0));
        return player.m_20318_(pt).m_82520_(0, player.m_20192_() * 0.65, 0)
                .m_82549_(flat.m_82490_(0.4))
                .m_82549_(right.m_82490_(0.3));
    }

    /**
     * Where the hose ends in first person: ahead of and slightly right of and
     * below the eyes.
     */
    public static Vec3 firstPersonHand(Player player, float pt) {
        Vec3 look = player.m_20252_(pt);
        Vec3 right = flat(look).m_82537_(new Vec3(0, 1, 0));
        return player.m_20299_(pt).m_82549_(look.m_82490_(0.55))
                .m_82549_(right.m_82490_(0.14)).m_82520_(0, -0.42, 0);
    }

    private static Vec3 flat(Vec3 look) {
        Vec3 f = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking nearly straight up or down leaves almost no horizontal part, so +z is used
        // instead of normalising a near-zero vector.
        return f.m_82556_() < 1.0e-4 ? new Vec3(0, 0, 1) : f.m_82541_();
    }

    /**
     * The vertical sag of a hose whose ends are {@code d} apart; none once the
     * span reaches {@link #MAX_LENGTH}.
     */
    public static double sag(double d) {
        // Without this guard the root's argument would go negative past this span and yield NaN.
        if (d >= MAX_LENGTH) {
            return 0;
        }
        // The sag is zero at both ends and deepest at half the maximum length: d = 3 gives sqrt(27
        // / 8) ≈ 1.84.
        return Math.sqrt(3.0 * d * (MAX_LENGTH - d) / 8.0);
    }
}
