// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.platform;

/** The game window: framebuffer size in pixels and the GUI scale the HUD is laid out with. */
public class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public double m_85449_() {
        return guiScale;
    }

    public int width() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    // Scaled sizes round up, as the game does: 1001 px at scale 2 give 501.
    public int guiWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int guiHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
