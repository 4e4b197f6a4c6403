// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT value. Type ids as the game's: 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface Tag {
    byte typeId();

    /** getAsString */
    String m_7916_();

    Tag copy();

    /** Writes the payload in the game's binary format. */
    void write(DataOutput out) throws IOException;
}
