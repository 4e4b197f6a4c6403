// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

/** The layer each block's chunk geometry is drawn in; drawing itself is not rebuilt here. */
public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    /** Host: the layer set for the block, or null for the default solid layer. */
    public static RenderType renderLayer(Block block) {
        return LAYERS.get(block);
    }
}
