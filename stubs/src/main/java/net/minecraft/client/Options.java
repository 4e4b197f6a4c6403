// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** Client options: the key bindings (mods add theirs on registration), the camera view and the hidden-HUD flag. */
public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92089_));
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        cameraType = type;
    }

    /** Host: the binding registered under this name, or null. */
    public KeyMapping key(String name) {
        for (KeyMapping k : keyMappings) if (k.getName().equals(name)) return k;
        return null;
    }
}
