/*
 * Lets a player sit on a bottom-half stair by spawning an invisible entity and mounting the player
 * on it. init registers a USE_BLOCK listener that filters the click, places one seat centered in
 * the stair block and turns the player to the stair's yaw. The tick override ends the seat on the
 * server side, and m_7688_ picks where the rider lands when leaving. The seat stores no data of
 * its own.
 */
package com.example.hookah;

import com.example.hookah.platform.Events;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Invisible mount for sitting on stair blocks.
 * <p>
 * Spawned server-side via {@link Events#USE_BLOCK}. Removed automatically
 * when it has no passenger or the block it stands in is no longer a stair.
 */
public class SeatEntity extends Entity {

    /* Height of the seat above the stair block's base. */
    private static final double HEIGHT = 0.15D;

    public SeatEntity(EntityType<? extends SeatEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public static void init() {
        // Every rejected case returns PASS so the click carries on to other handling; only
        // main-hand clicks get past the first guard.
        Events.USE_BLOCK.add((player, level, hand, hit) -> {
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (player.m_20159_()) return InteractionResult.PASS;
            if (player.m_36341_() || player.m_5833_()) return InteractionResult.PASS;
            if (!player.m_21205_().m_41619_()) return InteractionResult.PASS;

            BlockPos pos = hit.m_82425_();
            BlockState state = level.m_8055_(pos);
            // Only a StairBlock whose half property equals Half.BOTTOM qualifies, and the next
            // check tests the shape of the block directly above.
            if (!(state.m_60734_() instanceof StairBlock)) return InteractionResult.PASS;
            if (state.m_61143_(StairBlock.f_56842_) != Half.BOTTOM) return InteractionResult.PASS;
            if (!level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()) {
                return InteractionResult.PASS;
            }
            // Any seat already inside this block's box stops a new one, so the listener spawns at
            // most one seat per stair position.
            if (!level.m_45976_(SeatEntity.class, new AABB(pos)).isEmpty()) {
                return InteractionResult.PASS;
            }
            if (player.m_20238_(pos.m_252807_()) > 16D) {
                return InteractionResult.PASS;
            }
            // The f_46443_ branch returns before an entity is made, so only the other side spawns
            // the seat and mounts the player.
            if (level.f_46443_) return InteractionResult.m_19078_(true);

            SeatEntity seat = new SeatEntity(ModEntities.SEAT, level);
            // The yaw comes from the stair's facing property after m_122424_; the same value is
            // given to the seat and passed to the player through m_146922_ and m_5616_.
            float yaw = state.m_61143_(StairBlock.f_56841_).m_122424_().m_122435_();
            // Centers the seat horizontally in the block and raises it by HEIGHT: a stair at (10,
            // 64, -3) gives a seat at (10.5, 64.15, -2.5).
            seat.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + HEIGHT, pos.m_123343_() + 0.5D, yaw, 0.0F);
            level.m_7967_(seat);
            player.m_146922_(yaw);
            player.m_5616_(yaw);
            // Mounting comes only after m_7967_ has added the seat to the level.
            player.m_7998_(seat, true);
            return InteractionResult.m_19078_(false);
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check runs every tick only off the f_46443_ side, so a broken or replaced stair ends
        // the seat on the next tick.
        if (m_9236_().f_46443_) return;
        if (m_20197_().isEmpty() || !(m_9236_().m_8055_(m_20183_()).m_60734_() instanceof StairBlock)) {
            m_20153_();
            m_146870_();
        }
    }

    @Override
    public double m_6048_() {
        return 0D;
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        // Uses the stair's facing after m_122424_ while the block is still a stair, and otherwise
        // the direction derived from the seat's own yaw.
        BlockPos pos = m_20183_();
        BlockState state = m_9236_().m_8055_(pos);
        Direction front = state.m_60734_() instanceof StairBlock
                ? state.m_61143_(StairBlock.f_56841_).m_122424_()
                : Direction.m_122364_(m_146908_());
        // Tries four neighbouring positions in order, starting with front and ending with
        // front.m_122424_(), and returns the first spot DismountHelper accepts.
        for (Direction side : new Direction[]{front, front.m_122427_(), front.m_122428_(), front.m_122424_()}) {
            Vec3 dismount = DismountHelper.m_38441_(
                    passenger.m_6095_(), m_9236_(), pos.m_121945_(side), true);
            if (dismount != null) return dismount;
        }
        // If every side fails, the rider goes to the seat's x and z one block above the stair's
        // base, for example y 65 for a stair at y 64.
        return new Vec3(m_20185_(), pos.m_123342_() + 1D, m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Both tag methods are empty, so nothing is written to or read from the CompoundTag, and a
     * reloaded seat carries no stored fields.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
