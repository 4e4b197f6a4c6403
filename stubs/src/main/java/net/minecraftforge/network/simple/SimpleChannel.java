// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of indexed message types. Sending encodes the message to bytes (index byte first),
 * then the receiving side decodes those bytes and calls the message's handler, in this JVM:
 * client -> server packets carry LocalConnection's player as sender; server -> client packets
 * reach the client when they are for the player it plays as (or no player is connected).
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(type, index);
    }

    /** Client: sends to the server. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, LocalConnection.player());
    }

    /** Server: sends to the target player's client. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer local = LocalConnection.player();
        if (local == null || local == target.player()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        @SuppressWarnings("unchecked")
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException(name + " has no " + message.getClass().getSimpleName() + " registered");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index());
        out.encoder().accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);

        FriendlyByteBuf in = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Message<?> msg = byIndex.get(in.readByte() & 0xFF);
        if (msg != null) receive(msg, in, new NetworkEvent.Context(direction, sender));
    }

    private static <M> void receive(Message<M> msg, FriendlyByteBuf in, NetworkEvent.Context ctx) {
        M decoded = msg.decoder().apply(in);
        if (msg.consumer() != null) msg.consumer().accept(decoded, () -> ctx);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int index) {
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler, called on the thread the packet arrives on. */
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (byIndex.containsKey(index)) throw new IllegalStateException(name + " has a message at index " + index + " already");
            Message<M> m = new Message<>(index, encoder, decoder, consumer);
            byIndex.put(index, m);
            byType.put(type, m);
        }
    }
}
