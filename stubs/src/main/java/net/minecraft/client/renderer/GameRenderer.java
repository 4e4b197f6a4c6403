// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final LightTexture lightTexture = new LightTexture();
    private final Camera mainCamera = new Camera();

    public LightTexture m_109154_() {
        return lightTexture;
    }

    public Camera camera() {
        return mainCamera;
    }
}
