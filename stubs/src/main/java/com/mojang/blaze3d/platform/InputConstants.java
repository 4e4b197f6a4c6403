// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
