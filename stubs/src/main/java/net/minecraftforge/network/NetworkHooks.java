// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {}

    /** Host hook, filled by the client: opens the menu and screen from the server's open data. */
    public interface ClientMenuOpener {
        void open(MenuType<?> type, int windowId, Component title, FriendlyByteBuf extraData);
    }

    /** Set by the client host; while null, opened menus stay server-side only. */
    public static ClientMenuOpener clientMenuOpener;

    /**
     * Opens the provider's menu for the player on the server (closing any open one), writes the
     * extra open data with the given writer, and hands type, window id, title and those bytes to
     * the client opener.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        OptionalInt windowId = player.m_5893_(provider);
        if (windowId.isEmpty()) return;
        byte[] data = new byte[extra.readableBytes()];
        extra.readBytes(data);
        if (clientMenuOpener != null)
            clientMenuOpener.open(player.f_36096_.getType(), windowId.getAsInt(), provider.m_5446_(),
                    new FriendlyByteBuf(Unpooled.wrappedBuffer(data)));
    }
}
