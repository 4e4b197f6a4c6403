// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding: counts presses until they are consumed and knows whether it is held. */
public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        this.category = category;
    }

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public String getCategory() {
        return category;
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

    /** Host: the key goes down, queueing one click. */
    public void press() {
        clickCount++;
        isDown = true;
    }

    /** Host: the key comes up. */
    public void release() {
        isDown = false;
    }
}
