// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;

public final class NetworkHooks {
    private NetworkHooks() {}

    /** Host hook, filled by the client: opens the menu and screen from the server's open data; the client menu, or null. */
    public interface ClientMenuOpener {
        @Nullable
        AbstractContainerMenu open(MenuType<?> type, int windowId, Component title, FriendlyByteBuf extraData);
    }

    /** Set by the client host; while null, opened menus stay server-side only. */
    public static ClientMenuOpener clientMenuOpener;

    /**
     * Opens the provider's menu for the player on the server (closing any open one), with the
     * extra open data the writer writes for the client's copy of the menu.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        player.openMenu(provider, extra);
    }
}
