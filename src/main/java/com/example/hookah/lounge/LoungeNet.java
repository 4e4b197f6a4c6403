/*
 * Carries the lounge ordering exchange between server and client. openOrder packs a lounge block
 * entity's menu, prices, map and table states into one buffer and sends it on OPEN. init registers
 * the ORDER handler, which reads the client's pick and hands it to order on the server. Whatever
 * reads OPEN must consume the fields in exactly the order openOrder writes them, and the ORDER
 * payload must hold a position followed by three ints.
 */
package com.example.hookah.lounge;

import com.example.hookah.HookahStyle;
import com.example.hookah.TobaccoType;
import com.example.hookah.platform.Net;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class LoungeNet {
    public static final ResourceLocation OPEN = new ResourceLocation("hookah", "lounge_open");
    public static final ResourceLocation ORDER = new ResourceLocation("hookah", "lounge_order");

    private LoungeNet() {
    }

    public static void init() {
        // All four values are read from the buffer right away, inside the handler, and only the
        // finished values go into the lambda that execute queues, so order runs on the server
        // thread.
        Net.registerServer(ORDER, (server, player, buf) -> {
            BlockPos pos = buf.m_130135_();
            int menu = buf.m_130242_();
            int tobacco = buf.m_130242_();
            int table = buf.m_130242_();
            server.execute(() -> order(player, pos, menu, tobacco, table));
        });
    }

    /** доска меню + список столов для выбора */
    public static void openOrder(ServerPlayer player, LoungeBlockEntity be) {
        // A closed lounge gets only a red message and no packet, so the client never opens the
        // board.
        if (be.isClosed()) {
            player.m_5661_(
                    Component.m_237115_("message.hookah.lounge.closed_sign").m_130940_(ChatFormatting.RED), true);
            return;
        }
        FriendlyByteBuf buf = Net.create();
        buf.m_130064_(be.m_58899_());
        buf.writeBoolean(be.isDeep());
        HookahStyle[] menu = be.menu();
        // Each menu entry is followed by its own price, so the reader must alternate style and
        // price for the count given here.
        buf.m_130130_(menu.length);
        for (int i = 0; i < menu.length; i++) {
            buf.m_130068_(menu[i]);
            buf.m_130130_(be.menuPrice(i));
        }
        List<TobaccoType> tobaccos = be.menuTobaccos();
        buf.m_130130_(tobaccos.size());
        for (TobaccoType t : tobaccos) {
            // Tobaccos go out as enum ordinals, which order later turns back through
            // TobaccoType.values(), so both sides must share the same enum order.
            buf.m_130130_(t.ordinal());
        }
        buf.m_130130_(be.tobaccoPrice());
        buf.m_130130_(be.servicePrice());
        // карта с маркерами столов
        int[] bounds = new int[4];
        byte[] map = be.map(bounds);
        buf.writeInt(bounds[0]);
        buf.writeInt(bounds[1]);
        buf.m_130130_(bounds[2]);
        buf.m_130130_(bounds[3]);
        buf.m_130087_(map);
        // столы: занят/свободен · через сколько секунд освободится · клетки для рисования
        List<LoungeBlockEntity.Table> tables = be.tables();
        buf.m_130130_(tables.size());
        for (int i = 0; i < tables.size(); i++) {
            LoungeBlockEntity.Table t = tables.get(i);
            buf.writeBoolean(be.isTableBusy(i));
            // Remaining ticks are clamped at zero and turned into whole seconds at 20 ticks each,
            // for example 119 ticks gives 5 and a negative value gives 0.
            buf.m_130130_(Math.max(0, be.ticksUntilFree(i)) / 20);
            buf.m_130130_(t.cells().size());
            for (BlockPos c : t.cells()) {
                // Only X and Z of each table cell are sent; the height is dropped.
                buf.writeInt(c.m_123341_());
                buf.writeInt(c.m_123343_());
            }
        }
        Net.send(player, OPEN, buf);
    }

    private static void order(ServerPlayer player, BlockPos pos, int menu, int tobacco, int table) {
        // A request whose result exceeds 32*32, that is, from farther than 32 blocks from the
        // point above the block's center, is dropped without a reply.
        if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5) > 32 * 32) return;
        // The block at pos must still be a lounge; otherwise the order is ignored.
        if (!(player.m_9236_().m_7702_(pos) instanceof LoungeBlockEntity be)) return;
        TobaccoType[] all = TobaccoType.values();
        // Only the tobacco index is range-checked here before indexing the array; menu and table
        // reach placeOrder as sent.
        if (tobacco < 0 || tobacco >= all.length) return;
        // A null result means the order went through; anything else is shown to the player in red.
        Component error = be.placeOrder(player, menu, all[tobacco], table);
        if (error != null) {
            player.m_5661_(error.m_6881_().m_130940_(ChatFormatting.RED), true);
        }
    }
}
