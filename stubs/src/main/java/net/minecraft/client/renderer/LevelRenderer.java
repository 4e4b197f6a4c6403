// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class LevelRenderer {
    /** Packed light at a position: block light, and full sky light where the sky is seen. */
    public static int m_109541_(LevelReader level, BlockPos pos) {
        // With the sky darkened by 15, the raw brightness is the block light alone.
        int block = level.m_45524_(pos, 15);
        return LightTexture.m_109885_(block, level.m_45527_(pos) ? 15 : 0);
    }

    /** The separate particle target exists only with "fabulous" graphics, which this client does not use. */
    public RenderTarget m_109830_() {
        return null;
    }
}
