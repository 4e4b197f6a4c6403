// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    float unclamped(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);

    /** Host: the value that model overrides compare, clamped to 0..1 as the game does. */
    default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        return Mth.m_14036_(unclamped(stack, level, entity, seed), 0.0F, 1.0F);
    }
}
