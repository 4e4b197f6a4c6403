// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

/** A point in the world (Vec3 is one). */
public interface Position {
    /** x */
    double m_7096_();

    /** y */
    double m_7098_();

    /** z */
    double m_7094_();
}
