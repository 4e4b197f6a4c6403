/*
 * Checks the mod's platform helpers Net, Events and Reg inside the running game that InGame
 * supplies as game. Packets are sent each way and must reach only the receiver registered under
 * their id. Use-block listeners are called in the order they were added, and the first answer
 * other than PASS ends the chain. Registration events must write each entry only into its own
 * registry and build lazy entries only then. The finally block resets the captured answer and
 * sneaking, so the added listeners keep passing on later clicks.
 */
package com.example.hookah.platform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.example.hookah.InGame;
import com.example.hookah.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class PlatformTest extends InGame {
    /**
     * Each int is written as one byte, so only its low 8 bits are kept.
     */
    private static FriendlyByteBuf payload(int... bytes) {
        FriendlyByteBuf buf = Net.create();
        for (int b : bytes) buf.writeByte(b);
        return buf;
    }

    @Test
    void packetsReachTheReceiverOfTheirIdOnTheOtherSide() {
        ResourceLocation toServer = new ResourceLocation("hookahtest", "to_server");
        ResourceLocation toClient = new ResourceLocation("hookahtest", "to_client");
        List<Object> got = new ArrayList<>();
        // Records the server, the player and both bytes in order, so the assertion checks the
        // context and the byte order together.
        Net.registerServer(toServer, (MinecraftServer server, ServerPlayer player, FriendlyByteBuf buf) -> {
            got.add(server);
            got.add(player);
            got.add(buf.readByte());
            got.add(buf.readByte());
        });
        // Records only the readable byte count, so payload(1, 2, 3) gives 3.
        Net.registerClient(toClient, buf -> got.add(buf.readableBytes()));

        FriendlyByteBuf sent = payload(7, 42);
        Net.sendToServer(toServer, sent);
        // The bytes arrive boxed as Byte, so they must be cast; an Integer 7 is not equal to a
        // Byte 7.
        assertEquals(List.of(game.server, game.player, (byte) 7, (byte) 42), got);
        // The receiver read two bytes, yet the sender's buffer still holds both.
        assertEquals(2, sent.readableBytes(), "the sender's buffer is not consumed");

        got.clear();
        Net.send(game.player, toClient, payload(1, 2, 3));
        assertEquals(List.of(3), got);

        got.clear();
        // Ids with no receiver in either direction must deliver nothing, and the test also expects
        // no exception.
        Net.sendToServer(new ResourceLocation("hookahtest", "unknown"), payload(1));
        Net.send(game.player, new ResourceLocation("hookahtest", "unknown"), payload(1));
        assertTrue(got.isEmpty());
    }

    @Test
    void useBlockStopsAtTheFirstAnswerOtherThanPass() {
        // A one-element array lets the lambda return whatever answer the test sets later.
        InteractionResult[] first = {InteractionResult.PASS};
        AtomicInteger laterCalls = new AtomicInteger();
        Events.USE_BLOCK.add((player, level, hand, hit) -> first[0]);
        Events.USE_BLOCK.add((player, level, hand, hit) -> {
            laterCalls.incrementAndGet();
            return InteractionResult.PASS;
        });
        BlockPos pos = new BlockPos(5, -61, 5);
        BlockHitResult hit = new BlockHitResult(new Vec3(5.5, -60, 5.5), Direction.UP, pos, false);
        try {
            // The first listener's FAIL becomes useItemOn's result, and the counting listener is
            // never reached.
            first[0] = InteractionResult.FAIL;
            assertEquals(InteractionResult.FAIL, game.player.useItemOn(InteractionHand.MAIN_HAND, hit));
            assertEquals(0, laterCalls.get());

            // With PASS the call goes on to the counting listener, so the count becomes 1.
            first[0] = InteractionResult.PASS;
            game.player.useItemOn(InteractionHand.MAIN_HAND, hit);
            assertEquals(1, laterCalls.get());

            // a sneaking click on a hookah is taken by the mod's own listener, first in the list
            game.level.m_46597_(pos.m_7494_(), ModBlocks.HOOKAH_BLOCK.m_49966_());
            game.player.setShiftKeyDown(true);
            // Clicks the top face of the block placed above pos.
            BlockHitResult onHookah = new BlockHitResult(new Vec3(5.5, -59, 5.5), Direction.UP, pos.m_7494_(), false);
            assertEquals(InteractionResult.CONSUME, game.player.useItemOn(InteractionHand.MAIN_HAND, onHookah));
            // The count stays at 1 because the CONSUME answer ended the chain before the counting
            // listener.
            assertEquals(1, laterCalls.get());
        } finally {
            game.player.setShiftKeyDown(false);
            first[0] = InteractionResult.PASS;
        }
    }

    @Test
    void registrationWritesEachEntryIntoItsOwnRegistryOnly() {
        var things = ResourceKey.<String>registryKey(new ResourceLocation("hookahtest", "things"));
        var others = ResourceKey.<String>registryKey(new ResourceLocation("hookahtest", "others"));
        AtomicInteger made = new AtomicInteger();
        // The supplier is not called when the entry is added, so made stays 0 until registration.
        Reg.addLazy(things, new ResourceLocation("hookahtest", "lazy"), () -> "lazy" + made.incrementAndGet());
        Reg.add(others, new ResourceLocation("hookahtest", "plain"), "plain");
        assertEquals(0, made.get());

        // The event for others writes only the plain entry, and the supplier for things still does
        // not run.
        Reg.onRegister(new RegisterEvent(others));
        assertEquals(0, made.get());
        assertEquals("plain", BuiltInRegistries.registry(others).m_7745_(new ResourceLocation("hookahtest", "plain")));
        assertNull(BuiltInRegistries.registry(others).m_7745_(new ResourceLocation("hookahtest", "lazy")));

        Reg.onRegister(new RegisterEvent(things));
        // The supplier runs once when things is registered, which gives the value "lazy1".
        assertEquals(1, made.get());
        assertEquals("lazy1", BuiltInRegistries.registry(things).m_7745_(new ResourceLocation("hookahtest", "lazy")));
        assertNull(BuiltInRegistries.registry(things).m_7745_(new ResourceLocation("hookahtest", "plain")));
    }
}
