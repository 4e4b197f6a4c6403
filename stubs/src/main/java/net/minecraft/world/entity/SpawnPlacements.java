// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

public final class SpawnPlacements {
    public enum Type {
        ON_GROUND
    }
}
