// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type; the first element fixes the type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    /**
     * Only add is overridden, so set and remove throw UnsupportedOperationException here; the
     * game's list supports both and clears its element type once it is empty.
     */
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public Tag get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int i, Tag tag) {
        check(tag);
        list.add(i, tag);
    }

    private void check(Tag tag) {
        if (type != 0 && tag.typeId() != type)
            throw new UnsupportedOperationException("a list of type " + type + " takes no tag of type " + tag.typeId());
        type = tag.typeId();
    }

    public int elementType() {
        return type;
    }

    @Override
    public byte typeId() {
        return 9;
    }

    @Override
    public String m_7916_() {
        return list.toString();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
}
