// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** A list of block processors; the mod only uses the empty one, which changes nothing. */
public class StructureProcessorList {
}
