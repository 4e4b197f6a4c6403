// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft;

/** Text colours and styles; a colour carries its RGB value. */
public enum ChatFormatting {
    GOLD(0xFFAA00), GRAY(0xAAAAAA), GREEN(0x55FF55), RED(0xFF5555), YELLOW(0xFFFF55), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public boolean isColor() {
        return color != null;
    }
}
