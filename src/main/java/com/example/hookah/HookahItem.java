package com.example.hookah;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Held hookah: hold use to charge a drag, and release after at least 12 ticks to get smoke, a
 * 30-tick cooldown and one point of wear.
 */
public class HookahItem extends Item {

    /** Maximum use duration in ticks (1 hour). */
    private static final int MAX_USE = 72000;
    /** Minimum charge to count as a real drag (~0.6s). */
    private static final int MIN_DRAG_TICKS = 12;
    /** Charge past which the visuals stop escalating (~3s). */
    private static final int MAX_DRAG_TICKS = 60;

    public HookahItem(Item.Properties properties) {
        super(properties);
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
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Use is refused once m_41773_ reaches m_41776_ - 1.
        if (stack.m_41773_() >= stack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
        // Sound every 10 ticks while the drag charges.
        int used = MAX_USE - remainingUseTicks;
        if (!level.f_46443_ && used % 10 == 0) {
            float pitch = 0.9f + level.f_46441_.m_188501_() * 0.3f;
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_11774_, SoundSource.PLAYERS, 0.7f, pitch);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        int used = MAX_USE - remainingUseTicks;
        // Releases under 12 ticks do nothing at all: no smoke, no cooldown, no wear.
        if (used < MIN_DRAG_TICKS) return;

        if (level instanceof ServerLevel serverLevel) {
            // Drag strength (charge ticks, capped at MAX_DRAG_TICKS) scales the particle payoff:
            // short pulls give a thin wisp, a full drag a larger cloud.
            int strength = Math.min(used, MAX_DRAG_TICKS);
            RandomSource rnd = level.f_46441_;
            Vec3 look = user.m_20154_();
            Vec3 origin = user.m_146892_()
                    .m_82549_(look.m_82490_(0.45))
                    .m_82520_(0, -0.12, 0);

            // Release sound.
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_11914_, SoundSource.PLAYERS, 0.35f, 1.4f);

            // Smoke puffs from just in front of the face along the look direction, with a little
            // spread so a long drag fans into a cloud rather than one line.
            int puffs = 10 + strength;
            for (int i = 0; i < puffs; i++) {
                double dx = look.f_82479_ + (rnd.m_188500_() - 0.5) * 0.25;
                double dy = look.f_82480_ + (rnd.m_188500_() - 0.5) * 0.25 + 0.03;
                double dz = look.f_82481_ + (rnd.m_188500_() - 0.5) * 0.25;
                double speed = 0.04 + rnd.m_188500_() * 0.08 * (strength / 30.0 + 0.5);
                // The count is 0, so dx, dy, dz give the puff's direction and speed scales it.
                serverLevel.m_8767_(ParticleTypes.f_123796_, origin.f_82479_, origin.f_82480_,
                        origin.f_82481_, 0, dx, dy, dz, speed);
            }

            // A few extra particles a bit further ahead.
            for (int i = 0; i < 4 + strength / 8; i++) {
                serverLevel.m_8767_(ParticleTypes.f_123777_, origin.f_82479_ + look.f_82479_ * 0.6,
                        origin.f_82480_ + look.f_82480_ * 0.6, origin.f_82481_ + look.f_82481_ * 0.6, 0,
                        0.0, 0.05, 0.0, 0.2);
            }
        }

        if (user instanceof Player player) {
            // Brief cooldown, then wear the item unless the player has instabuild.
            player.m_36335_().m_41524_(this, 30);
            if (!player.m_150110_().f_35937_) {
                stack.m_41622_(1, player, p -> p.m_21190_(p.m_7655_()));
            }
        }
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        return repairCandidate.m_150930_(Items.f_42413_) || repairCandidate.m_150930_(Items.f_42414_);
    }
}
