// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

/** Packs block and sky light (0..15 each) as the game does: block in bits 4..7, sky in bits 20..23. */
public class LightTexture {
    public static int m_109885_(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int m_109883_(int packed) {
        return (packed & 0xFFFF) >> 4;
    }

    public static int m_109894_(int packed) {
        return packed >> 20 & 0xFFFF;
    }

    public void m_109896_() {
    }

    public void m_109891_() {
    }
}
