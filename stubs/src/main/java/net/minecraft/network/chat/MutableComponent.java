// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** A component whose formatting can be changed. */
public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** withStyle: adds a colour (replacing the old one) or a style */
    public MutableComponent m_130940_(ChatFormatting f) {
        if (f.m_126761_()) formats.removeIf(ChatFormatting::m_126761_);
        formats.add(f);
        return this;
    }

    /** withStyle(several) */
    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, args.clone());
        copy.formats.addAll(formats);
        return copy;
    }

    /** The translation arguments. */
    public Object[] args() {
        return args;
    }

    /** The colour and styles set on this text. */
    public Set<ChatFormatting> formats() {
        return formats;
    }
}
