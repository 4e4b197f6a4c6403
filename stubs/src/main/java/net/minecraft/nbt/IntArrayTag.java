// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    /** The array itself, not a copy. */
    public int[] data() {
        return data;
    }

    @Override
    public byte typeId() {
        return 11;
    }

    @Override
    public String m_7916_() {
        // Prints [1, 2, 3] here, while the game's text form is [I;1,2,3].
        return Arrays.toString(data);
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
