// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Drops every stack of the container at the block, in item entities of 10 to 30 items. */
    public static void m_19002_(Level level, BlockPos pos, Container container) { // dropContents
        RandomSource random = level.f_46441_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            while (!stack.m_41619_()) {
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5, stack.m_41620_(random.m_188503_(21) + 10)));
            }
        }
    }
}
