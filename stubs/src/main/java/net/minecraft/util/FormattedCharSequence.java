// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.util;

/** One line of text as the font lays it out. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** The characters of the line. */
    String text();
}
