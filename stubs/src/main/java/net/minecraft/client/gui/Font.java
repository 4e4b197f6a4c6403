// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures text with one fixed advance per character (6 px, as most characters of the game font). */
public class Font {
    private static final int ADVANCE = 6;

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    /** The longest start of the text that fits in the width. */
    public String m_92834_(String text, int width) {
        int n = Math.min(text.codePointCount(0, text.length()), Math.max(0, width / ADVANCE));
        return text.substring(0, text.offsetByCodePoints(0, n));
    }

    /** Wraps the text into lines no wider than the width, breaking after spaces where it can. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            do {
                String fit = m_92834_(rest, maxWidth);
                // Always take at least one character, so a too-narrow width still ends.
                if (fit.isEmpty() && !rest.isEmpty()) fit = rest.substring(0, rest.offsetByCodePoints(0, 1));
                int space = fit.lastIndexOf(' ');
                if (fit.length() < rest.length() && space > 0) fit = fit.substring(0, space + 1);
                boolean wrapped = fit.length() < rest.length();
                String line = wrapped ? fit.stripTrailing() : fit;
                lines.add(() -> line);
                rest = rest.substring(fit.length());
                // The space a line breaks at belongs to neither line.
                if (wrapped && rest.startsWith(" ")) rest = rest.substring(1);
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
