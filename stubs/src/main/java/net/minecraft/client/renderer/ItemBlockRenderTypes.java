// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

/** Render layers only choose how chunks are drawn, which is not rebuilt here. */
public class ItemBlockRenderTypes {
    public static void setRenderLayer(Block block, RenderType type) {
    }
}
