// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /** Host: registers a texture (e.g. an atlas) under its location. */
    public void register(ResourceLocation id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    /** The texture under the id; an unknown id gets a new plain texture, kept from then on. */
    public AbstractTexture m_118506_(ResourceLocation id) {
        return textures.computeIfAbsent(id, k -> new AbstractTexture());
    }
}
