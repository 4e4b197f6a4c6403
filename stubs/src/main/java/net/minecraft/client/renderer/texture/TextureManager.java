// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    private final ReloadableResourceManager resources;

    public TextureManager(ReloadableResourceManager resources) {
        this.resources = resources;
    }

    /** Host: registers a texture (e.g. an atlas) under its location. */
    public void register(ResourceLocation id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    /** The texture under the id; an unknown id is loaded from its file (a missing one is reported) and kept. */
    public AbstractTexture m_118506_(ResourceLocation id) {
        return textures.computeIfAbsent(id, k -> {
            resources.check(id, "a texture bound");
            return new AbstractTexture();
        });
    }
}
