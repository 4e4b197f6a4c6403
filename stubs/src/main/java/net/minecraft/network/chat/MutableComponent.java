// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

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
        if (f.isColor()) formats.removeIf(ChatFormatting::isColor);
        formats.add(f);
        return this;
    }

    /** withStyle(several) */
    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }

    /** The text in the language in use, the arguments put in for its %s and %1$s. */
    @Override
    public String getString() {
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++) texts[i] = args[i] instanceof Component c ? c.getString() : args[i];
        String format = Language.get(text);
        try {
            return String.format(Locale.ROOT, format, texts);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    /** The translation key. */
    public String key() {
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
