// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkHooks;

/** The server's side of a player; what the game would send its client reaches the local client directly. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private int lastMenuId;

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
        return openMenu(provider, new FriendlyByteBuf(Unpooled.buffer()));
    }

    /**
     * Host (openMenu, and Forge's openScreen with its open data): the provider's menu opens under a new
     * container id; the client of this player opens its copy from the open data, and from then on the
     * menu's slots, data and cursor stack reach that copy.
     */
    public OptionalInt openMenu(MenuProvider provider, FriendlyByteBuf extraData) {
        if (openMenu != null) closeContainer();
        lastMenuId = lastMenuId % 100 + 1;
        openMenu = provider.m_7208_(lastMenuId, m_150109_(), this);
        if (openMenu == null) return OptionalInt.empty();
        AbstractContainerMenu client = LocalConnection.player() != this || NetworkHooks.clientMenuOpener == null ? null
                : NetworkHooks.clientMenuOpener.open(openMenu.getType(), lastMenuId, provider.m_5446_(), extraData);
        if (client != null) openMenu.setRemote(client);
        return OptionalInt.of(lastMenuId);
    }

    /**
     * Host: the player breaks the block, as the game's server does: the block's playerWillDestroy, its
     * removal, then its drops unless the player is in creative.
     */
    public boolean breakBlock(BlockPos pos) {
        Level level = m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, this);
        if (!level.m_7471_(pos, false)) return false;
        if (!m_7500_()) Block.dropResources(state, level, pos, blockEntity);
        return true;
    }

    /** displayClientMessage: reaches the chat or the action bar of this player's client. */
    @Override
    public void m_5661_(Component message, boolean overlay) {
        LocalPlayer client = client();
        if (client != null) client.m_5661_(message, overlay);
    }

    public void m_213846_(Component message) { // sendSystemMessage
        m_5661_(message, false);
    }

    /** The player closes the open screen: the menu's m_6877_ (its client copy and screen close too), or the end of a trade. */
    public void closeContainer() {
        if (openMenu != null) openMenu.m_6877_(this);
        LocalPlayer client = client();
        if (openMenu != null && client != null && client.openMenu != null && client.openMenu.containerId == openMenu.containerId) {
            client.openMenu = null; // the client's screen closes with it
            Minecraft.m_91087_().m_91152_(null);
        }
        openMenu = null;
        if (merchant != null) merchant.m_7189_(null);
        merchant = null;
    }

    /** Host: the player of this JVM's client when it plays as this player, else null. */
    LocalPlayer client() {
        Minecraft client = Minecraft.m_91087_();
        return LocalConnection.player() == this && client != null ? client.f_91074_ : null;
    }

    /** tick: also closes a menu that is no longer valid (m_6875_) or a trade the merchant ended. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (openMenu != null && !openMenu.m_6875_(this) || merchant != null && merchant.getTradingPlayer() != this) closeContainer();
        if (openMenu != null) openMenu.broadcastChanges();
    }
}
