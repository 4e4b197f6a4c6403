// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    /** How a pool element meets the terrain; the flat world places every element rigid. */
    public enum Projection {
        RIGID
    }
}
