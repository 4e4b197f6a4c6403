// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
