// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.vertex;

/** Takes vertices between begin and end and counts them; nothing is uploaded or drawn. */
public class BufferBuilder implements VertexConsumer {
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }

    /** Host: ends the batch, giving the count of vertices it took. */
    public int end() {
        int n = vertices;
        vertices = 0;
        return n;
    }
}
