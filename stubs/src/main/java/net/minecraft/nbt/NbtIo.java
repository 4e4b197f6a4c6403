// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Reads and writes compounds in the game's binary format (named root tag). */
public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(tag.typeId());
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("the file does not start with a compound");
        in.readUTF();
        return (CompoundTag) payload(type, in);
    }

    private static Tag payload(byte type, DataInput in) throws IOException {
        switch (type) {
            case 1: return ByteTag.of(in.readByte());
            case 3: return IntTag.of(in.readInt());
            case 4: return LongTag.of(in.readLong());
            case 5: return FloatTag.m_128566_(in.readFloat());
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte element = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(payload(element, in));
                return list;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.m_128365_(key, payload(t, in));
                }
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            // Short, double and byte array tags (types 2, 6 and 7) end the read here with an
            // IOException, while the game's reader accepts them.
            default: throw new IOException("tag type " + type + " is not read here");
        }
    }
}
