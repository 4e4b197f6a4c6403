// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.packs.resources;

/** Where game resources (shaders, textures) are read from; nothing is read here. */
public interface ResourceProvider {
}
