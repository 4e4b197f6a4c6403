// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;

/** The local player's game mode, as the client sees it. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Host: the player clicks a slot of the menu open on the client (quickMove: with shift). As in the game
     * the click reaches the server, whose menu of that id acts on it; the result comes back with its sync.
     */
    public void clickSlot(int containerId, int slot, boolean quickMove) {
        ServerPlayer player = LocalConnection.player();
        if (player == null || player.openMenu == null || player.openMenu.containerId != containerId) return;
        player.openMenu.clicked(slot, quickMove, player);
        player.openMenu.broadcastChanges();
    }

    /** Survival and adventure show the experience bar; creative and spectator do not. */
    public boolean m_105288_() {
        return minecraft.f_91074_ != null && !minecraft.f_91074_.m_7500_() && !minecraft.f_91074_.m_5833_();
    }
}
