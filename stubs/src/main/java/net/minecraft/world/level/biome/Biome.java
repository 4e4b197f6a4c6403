// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.biome;

/** A biome; the flat world has one and reads nothing from it, so it only names itself through its holder's key. */
public final class Biome {
}
