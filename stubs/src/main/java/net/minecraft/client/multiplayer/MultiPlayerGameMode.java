// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/** The local player's game mode, as the client sees it. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Survival and adventure show the experience bar; creative and spectator do not. */
    public boolean m_105288_() {
        return minecraft.f_91074_ != null && !minecraft.f_91074_.m_7500_() && !minecraft.f_91074_.m_5833_();
    }
}
