// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    /** Mods add tint providers for their blocks; tints only colour drawing, which is not rebuilt here. */
    public static class Block extends RegisterColorHandlersEvent {
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
        }
    }
}
