// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.vertex;

/** Takes vertices between begin and end; nothing is uploaded or drawn. */
public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }
}
