// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

/** A registered kind of structure: its codec builds the structure from its settings. */
@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
