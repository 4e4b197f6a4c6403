// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

/** The player this client plays, with its connection to the server. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    /** displayClientMessage: the chat, or the action bar when overlay is set. */
    @Override
    public void m_5661_(Component message, boolean overlay) {
        Minecraft client = Minecraft.m_91087_();
        if (overlay) client.actionBar = message;
        else client.chat.add(message);
    }
}
