// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag of(int value) {
        // Each call makes a new tag, while the game's valueOf reuses cached tags from -128 to
        // 1024.
        return new IntTag(value);
    }

    @Override
    public byte typeId() {
        return 3;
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
        return value + "";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
