// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding: counts presses until they are consumed and knows whether it is held. */
public class KeyMapping {
    private final int keyCode;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Host (the keyboard handler): the bound key went down (one more press) or up. */
    public void key(int code, boolean down) {
        if (code != keyCode) return;
        if (down) clickCount++;
        isDown = down;
    }

    /** Takes one queued press; false once none are left. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() {
        return isDown;
    }

    public void m_7249_(boolean down) {
        isDown = down;
    }
}
