// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

/** Client options: the key bindings (the jump key and the mods' keys), the camera view and the hidden-HUD flag. */
public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92089_));
    public boolean f_92062_;
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }
}
