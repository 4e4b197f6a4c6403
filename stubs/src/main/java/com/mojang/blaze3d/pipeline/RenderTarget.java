// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.pipeline;

/** A frame buffer; binding it does nothing. */
public class RenderTarget {
    public void m_83947_(boolean setViewport) {
    }
}
