// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    /**
     * Each call makes a new tag, while the game's valueOf reuses one cached tag per byte value.
     */
    public static ByteTag of(byte value) {
        return new ByteTag(value);
    }

    @Override
    public byte typeId() {
        return 1;
    }

    @Override
    public long asLong() {
        return (long) value;
    }

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public String m_7916_() {
        return value + "b";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }
}
