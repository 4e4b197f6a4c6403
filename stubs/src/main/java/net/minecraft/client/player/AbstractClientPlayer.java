// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A player as the client knows it. */
public abstract class AbstractClientPlayer extends Player {
    private static final String[] SKINS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    public final ClientLevel f_108545_;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }

    /** "slim" or "default", as the skin m_108560_ picks. */
    public String modelName() {
        return Math.floorMod(m_20148_().hashCode(), SKINS.length * 2) < SKINS.length ? "slim" : "default";
    }

    /** No skin is downloaded here: the default skin the player's UUID picks, slim or wide. */
    public ResourceLocation m_108560_() {
        int i = Math.floorMod(m_20148_().hashCode(), SKINS.length * 2);
        return new ResourceLocation("textures/entity/player/" + (i < SKINS.length ? "slim/" : "wide/") + SKINS[i % SKINS.length] + ".png");
    }
}
