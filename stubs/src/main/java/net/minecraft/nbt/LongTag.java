// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    /**
     * Each call makes a new tag, while the game's valueOf reuses cached tags from -128 to 1024.
     */
    public static LongTag of(long value) {
        return new LongTag(value);
    }

    @Override
    public byte typeId() {
        return 4;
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
        return value + "L";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }
}
