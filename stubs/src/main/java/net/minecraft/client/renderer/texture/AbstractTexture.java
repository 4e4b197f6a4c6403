// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.texture;

/** A GPU texture; nothing is uploaded, so filtering does nothing. */
public class AbstractTexture {
    public void m_117960_(boolean blur, boolean mipmap) {
    }
}
