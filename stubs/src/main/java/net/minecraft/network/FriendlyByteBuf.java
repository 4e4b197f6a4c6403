// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A netty buffer with the game's encodings (var ints, strings, ids, positions, NBT, item stacks). */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // ---- the ByteBuf methods in use ----

    public int readableBytes() {
        return source.readableBytes();
    }

    public int readerIndex() {
        return source.readerIndex();
    }

    public FriendlyByteBuf getBytes(int index, byte[] dst) {
        source.getBytes(index, dst);
        return this;
    }

    public FriendlyByteBuf readBytes(byte[] dst) {
        source.readBytes(dst);
        return this;
    }

    public FriendlyByteBuf writeBytes(byte[] src) {
        source.writeBytes(src);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        source.writeBoolean(v);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    public FriendlyByteBuf writeByte(int v) {
        source.writeByte(v);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeInt(int v) {
        source.writeInt(v);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeLong(long v) {
        source.writeLong(v);
        return this;
    }

    // ---- the game's encodings ----

    /** writeVarInt: 7 bits a byte, high bit set while more follow */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) {
            source.writeByte(v & 127 | 128);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("a VarInt runs past 5 bytes");
            byte b = source.readByte();
            v |= (b & 127) << shift;
            if ((b & 128) == 0) return v;
        }
    }

    /** writeByteArray: length, then bytes */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readByteArray */
    public byte[] m_130052_() {
        int n = m_130242_();
        // Throws IndexOutOfBoundsException here, where the game throws netty's DecoderException.
        if (n > readableBytes()) throw new IndexOutOfBoundsException(n + " bytes asked for, fewer left");
        byte[] bytes = new byte[n];
        readBytes(bytes);
        return bytes;
    }

    /** UTF-8 byte length, then bytes */
    public FriendlyByteBuf writeString(String s) {
        // There is no length cap here; the game's writeUtf rejects text over 32767 characters with
        // an EncoderException, and its reader checks the same cap.
        return m_130087_(s.getBytes(StandardCharsets.UTF_8));
    }

    public String readString() {
        return new String(m_130052_(), StandardCharsets.UTF_8);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return writeString(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(readString());
    }

    /** writeBlockPos: packed long */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    /** writeEnum: ordinal as a var int */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** Binary NBT, a single end byte for null */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        try {
            NbtIo.write(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        if (source.getByte(source.readerIndex()) == 0) {
            source.readByte();
            return null;
        }
        try {
            // There is no size cap here; the game's readNbt stops past 2 MiB of tag data, and it
            // wraps read and write failures in netty's EncoderException rather than
            // UncheckedIOException.
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Present flag, item id, count, tag */
    public FriendlyByteBuf writeItem(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // Writes the item's name as a string here; the game writes its numeric registry id as a
        // var int, so these bytes differ from the game's.
        m_130085_(items().m_7981_(stack.m_41720_()));
        writeByte(stack.m_41613_());
        return writeNbt(stack.m_41783_());
    }

    public ItemStack readItem() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = items().m_7745_(m_130281_());
        ItemStack stack = new ItemStack(item, readByte());
        CompoundTag tag = readNbt();
        if (tag != null) stack.m_41784_().merge(tag);
        return stack;
    }

    private static Registry<Item> items() {
        return BuiltInRegistries.registry(Registries.f_256913_);
    }
}
