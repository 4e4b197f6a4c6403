// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

/**
 * An atlas of sprites, stitched at resource load, each into the next free cell of a 32 x 32 grid, so every
 * sprite has its own UV rectangle. A sprite it does not hold is reported missing and shows the missing one.
 */
public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");
    private static final ResourceLocation MISSING = new ResourceLocation("missingno");
    private static final int CELLS = 32;

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private ReloadableResourceManager resources;

    /** Host (resource load): the atlas starts anew with the missing sprite alone; what it misses is reported to these resources. */
    public void clear(ReloadableResourceManager resources) {
        this.resources = resources;
        sprites.clear();
        stitch(MISSING);
    }

    /** Host (resource load): the sprite, stitched into the next free cell unless the atlas holds it. */
    public TextureAtlasSprite stitch(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size();
            float u = (i % CELLS) / (float) CELLS;
            float v = (i / CELLS) / (float) CELLS;
            return new TextureAtlasSprite(u, u + 1.0F / CELLS, v, v + 1.0F / CELLS);
        });
    }

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite != null) return sprite;
        resources.missing.add("sprite " + name + " (for an atlas lookup)");
        return sprites.get(MISSING);
    }
}
