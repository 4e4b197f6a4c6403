// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A string -> tag map. Typed getters answer the game's defaults (0, "", empty) for a missing or mistyped key. */
public class CompoundTag implements Tag {
    /**
     * Keeps the order in which keys were put, and write and m_7916_ follow it; the game's compound
     * is hash-ordered, and its text form sorts the keys.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        // A null tag is stored here, while the game's put throws IllegalArgumentException for one.
        return tags.put(key, tag);
    }

    public void putByte(String key, byte v) {
        tags.put(key, ByteTag.of(v));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) {
        putByte(key, (byte) (v ? 1 : 0));
    }

    /** putInt */
    public void m_128405_(String key, int v) {
        tags.put(key, IntTag.of(v));
    }

    /** putLong */
    public void m_128356_(String key, long v) {
        tags.put(key, LongTag.of(v));
    }

    public void putFloat(String key, float v) {
        tags.put(key, FloatTag.m_128566_(v));
    }

    /** putString */
    public void m_128359_(String key, String v) {
        tags.put(key, StringTag.m_129297_(v));
    }

    /** putIntArray */
    public void m_128385_(String key, int[] v) {
        tags.put(key, new IntArrayTag(v));
    }

    /** putLongArray */
    public void m_128388_(String key, long[] v) {
        tags.put(key, new LongArrayTag(v));
    }

    /** putUUID: stored as four ints, most significant first */
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type); type 99 matches any number */
    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.typeId() == type || type == 99 && t instanceof NumericTag);
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte getByte(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : (byte) n.asLong();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return getByte(key) != 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        // A FloatTag is cut toward zero here and in getByte, so -1.5 gives -1; the game floors it
        // in both, giving -2.
        NumericTag n = number(key);
        return n == null ? 0 : (int) n.asLong();
    }

    /** getLong */
    public long m_128454_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.asLong();
    }

    public float getFloat(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : (float) n.asDouble();
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.data() : new int[0];
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag t ? t.data() : new long[0];
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return m_128465_(key).length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("a UUID is 4 ints, not " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getCompound: the stored compound (not a copy), or a new empty one */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list if its elements have the given type (or it is empty), else a new empty one */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type)) return l;
        return new ListTag();
    }

    /** Host: the keys, in the order they were put */
    public Set<String> keys() {
        return tags.keySet();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    /** Copies the other's entries in, merging nested compounds */
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.merge(c);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }

    @Override
    public byte typeId() {
        return 10;
    }

    @Override
    public String m_7916_() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (b.length() > 1) b.append(',');
            // Keys are never quoted here, unlike the game's text form, which quotes keys that need
            // it.
            b.append(e.getKey()).append(':').append(e.getValue() instanceof StringTag s ? s.toString() : e.getValue().m_7916_());
        }
        return b.append('}').toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().typeId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
