// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.serialization;

/** Plain codec: builds a value from already-read input (a structure's codec takes its StructureSettings). */
@FunctionalInterface
public interface Codec<A> {
    A decode(Object input);
}
