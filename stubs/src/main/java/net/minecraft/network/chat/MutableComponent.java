// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** A component whose formatting can be changed. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** withStyle: adds a colour (replacing the old one) or a style; RESET clears all */
    public MutableComponent m_130940_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) formats.clear();
        else {
            if (f.m_126761_()) formats.removeIf(ChatFormatting::m_126761_);
            formats.add(f);
        }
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
        MutableComponent copy = new MutableComponent(text, translatable, args.clone());
        copy.formats.addAll(formats);
        return copy;
    }

    public boolean isTranslatable() {
        return translatable;
    }

    /** The translation arguments. */
    public Object[] args() {
        return args;
    }

    /** The colour and styles set on this text. */
    public Set<ChatFormatting> formats() {
        return formats;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.text.equals(text) && m.translatable == translatable
                && Arrays.equals(m.args, args) && m.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + formats.hashCode();
    }

    @Override
    public String toString() {
        return (translatable ? "translation{" + text + ", " + Arrays.toString(args) + "}" : "literal{" + text + "}") + formats;
    }
}
