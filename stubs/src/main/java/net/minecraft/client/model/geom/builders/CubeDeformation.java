// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model.geom.builders;

/** How far each box grows (negative: shrinks) on each side. */
public class CubeDeformation {
    final float growX;
    final float growY;
    final float growZ;

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }
}
