/*
 * Carries any number of custom packet ids over a single Forge SimpleChannel by wrapping each
 * payload as an id plus a byte copy. A sender fills a buffer from create, then sendToServer or
 * send snapshots its readable bytes into a Packet. On arrival, handle wraps those bytes in a fresh
 * buffer and passes it to the receiver registered for that id on the receiving side. init must run
 * first to register the one message type, and receivers are added per id through registerServer or
 * registerClient.
 */
package com.example.hookah.platform;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Custom C2S/S2C packets wrapping a raw payload over Forge {@link SimpleChannel}. */
public final class Net {
    private Net() {}

    public interface ServerReceiver {
        void receive(MinecraftServer server, ServerPlayer player, FriendlyByteBuf buf);
    }

    public interface ClientReceiver {
        void receive(FriendlyByteBuf buf);
    }

    /**
     * Client and server are accepted only when both report exactly this protocol string.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hookah", "main"), () -> PROTOCOL,
            PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Keyed by packet id; registering the same id again replaces the earlier receiver.
     */
    private static final Map<ResourceLocation, ServerReceiver> SERVER = new HashMap<>();
    private static final Map<ResourceLocation, ClientReceiver> CLIENT = new HashMap<>();

    private record Packet(ResourceLocation id, byte[] data) {
        /**
         * getBytes reads at an absolute index without moving the reader index, so the caller's
         * buffer is not consumed; 10 written and 0 read bytes give a 10-byte array.
         */
        static Packet of(ResourceLocation id, FriendlyByteBuf buf) {
            var data = new byte[buf.readableBytes()];
            buf.getBytes(buf.readerIndex(), data);
            return new Packet(id, data);
        }

        void encode(FriendlyByteBuf out) {
            out.m_130085_(id);
            out.m_130087_(data);
        }

        static Packet decode(FriendlyByteBuf in) {
            return new Packet(in.m_130281_(), in.m_130052_());
        }

        /**
         * Registered with consumerNetworkThread, so receivers run on the network thread.
         */
        void handle(Supplier<NetworkEvent.Context> supplier) {
            var ctx = supplier.get();
            var buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
            // A packet with an unknown id, or a server-bound packet without a sending player, is
            // dropped without error.
            if (ctx.getDirection().getReceptionSide().isServer()) {
                var r = SERVER.get(id);
                var player = ctx.getSender();
                if (r != null && player != null) r.receive(player.f_8924_, player, buf);
            } else {
                var r = CLIENT.get(id);
                if (r != null) r.receive(buf);
            }
            // Set on every path, including dropped packets.
            ctx.setPacketHandled(true);
        }
    }

    public static void init() {
        // Discriminator 0 is the only message type, so every id shares this one registration.
        CHANNEL.messageBuilder(Packet.class, 0)
                .encoder(Packet::encode).decoder(Packet::decode)
                .consumerNetworkThread(Packet::handle)
                .add();
    }

    /** New mutable payload buffer. */
    public static FriendlyByteBuf create() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    /** An empty payload. */
    public static FriendlyByteBuf empty() {
        return create();
    }

    public static void registerServer(ResourceLocation id, ServerReceiver receiver) {
        SERVER.put(id, receiver);
    }

    public static void registerClient(ResourceLocation id, ClientReceiver receiver) {
        CLIENT.put(id, receiver);
    }

    /** Client sends a packet to the server. */
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        CHANNEL.sendToServer(Packet.of(id, buf));
    }

    /** Server sends a packet to one player. */
    public static void send(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), Packet.of(id, buf));
    }
}
