// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key m_84895_(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
    }
}
