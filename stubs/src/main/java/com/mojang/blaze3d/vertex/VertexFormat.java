// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.vertex;

/** A vertex layout; nothing is uploaded, so it holds no elements. */
public class VertexFormat {
    public enum Mode { QUADS }
}
