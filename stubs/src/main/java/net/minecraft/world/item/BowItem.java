// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** A bow: drawn while use is held (with an arrow in the inventory, or in creative), it shoots on release. */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.m_21120_(hand);
        if (!player.m_7500_() && arrow(player).m_41619_()) return InteractionResultHolder.m_19100_(bow);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(bow);
    }

    /** releaseUsing: the draw's power (full after 20 ticks) shoots an arrow along the look at three times it. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        float t = (m_8105_(stack) - remainingUseTicks) / 20.0F;
        float power = Math.min((t * t + t * 2.0F) / 3.0F, 1.0F);
        if (!(user instanceof Player player) || power < 0.1F || level.f_46443_) return;
        Arrow arrow = new Arrow(level, player);
        arrow.shoot(player.m_20154_(), power * 3.0F);
        level.m_7967_(arrow);
        if (!player.m_7500_()) arrow(player).m_41774_(1);
    }

    private static ItemStack arrow(Player player) {
        for (ItemStack stack : player.m_150109_().f_35974_) if (stack.m_150930_(Items.ARROW)) return stack;
        return ItemStack.f_41583_;
    }
}
