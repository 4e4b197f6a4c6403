// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON;

    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
