// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * An atlas of sprites. Sprites are stitched on first request, each into the next free cell of a
 * 32 x 32 grid, so every sprite has its own UV rectangle.
 */
public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");
    private static final int CELLS = 32;

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size();
            float u = (i % CELLS) / (float) CELLS;
            float v = (i / CELLS) / (float) CELLS;
            return new TextureAtlasSprite(u, u + 1.0F / CELLS, v, v + 1.0F / CELLS);
        });
    }
}
