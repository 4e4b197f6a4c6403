// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

/** The server's side of a player; no connection: what the game would send is kept in fields. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) m_9236_();
    }

    public ServerStatsCounter m_8951_() { // getStats
        return stats;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(stat, amount);
    }

    /** openMenu: closes any open menu and opens the provider's, under a new container id. */
    public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, m_150109_(), this);
        return f_36096_ == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }

    /** The player closes the open screen: the menu's m_6877_, or the end of a trade. */
    public void closeContainer() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
        if (merchant != null) merchant.m_7189_(null);
        merchant = null;
    }

    /** tick: also closes a menu that is no longer valid (m_6875_) or a trade the merchant ended. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this) || merchant != null && merchant.getTradingPlayer() != this) closeContainer();
    }
}
