// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A draw state: its name and, for entity types, the texture. Equal types share one buffer. */
public record RenderType(String name, ResourceLocation texture) {
    private static final RenderType TRANSLUCENT = new RenderType("translucent", null);
    private static final RenderType CUTOUT = new RenderType("cutout", null);

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }
}
