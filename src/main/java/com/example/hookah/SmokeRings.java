package com.example.hookah;

import com.example.hookah.platform.Events;
import com.example.hookah.platform.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Smoke rings: with a connected hose held, a round allows up to {@link #ATTEMPTS} puffs. Each hit
 * spawns a small ring; when all of them hit, a big ring follows {@link #BIG_RING_DELAY} ticks later.
 *
 * <p>Rounds are tracked on the server in game ticks and verified against the held hookah on every
 * puff. Only the small start/puff/cancel signals cross the network; the rings themselves are
 * server-spawned particles everyone sees.
 */
public final class SmokeRings {
    private SmokeRings() {}

    public static final ResourceLocation START = new ResourceLocation("hookah", "ring_start");
    public static final ResourceLocation PUFF = new ResourceLocation("hookah", "ring_puff");
    /** Server → client (rejected start): clear the client's round state. */
    public static final ResourceLocation CANCEL = new ResourceLocation("hookah", "ring_cancel");

    public static final int ATTEMPTS = 3;
    /** Hard timeout for a round. */
    private static final int MAX_ROUND_TICKS = 15 * 20;
    /** Delay between the last small ring and the big one. */
    private static final int BIG_RING_DELAY = 10;

    private static final class Round {
        long startTick;
        long lastPuffTick;
        int puffs;        // puffs accepted so far, <= ATTEMPTS
        int hits;         // small rings spawned
        TobaccoType type;
        int fade;
    }

    private record BigRing(UUID player, TobaccoType type, long dueTick) {}

    private static final Map<UUID, Round> ROUNDS = new HashMap<>();
    private static final List<BigRing> BIG_RINGS = new ArrayList<>();

    public static void init() {
        // Queued with execute so round state is changed in a server task, in line with the tick
        // that reads it.
        Net.registerServer(START, (server, player, buf) -> server.execute(() -> start(player)));
        Net.registerServer(PUFF, (server, player, buf) -> {
            // The flag is read before queuing; the task only captures the boolean.
            boolean hit = buf.readBoolean();
            server.execute(() -> puff(player, hit));
        });
        Events.SERVER_TICK_END.add(SmokeRings::tick);
    }

    public static void clear() {
        ROUNDS.clear();
        BIG_RINGS.clear();
    }

    private static void tick(MinecraftServer server) {
        if (BIG_RINGS.isEmpty()) return;
        Iterator<BigRing> it = BIG_RINGS.iterator();
        while (it.hasNext()) {
            BigRing big = it.next();
            // Looked up by UUID each tick; a ring whose player is gone is removed instead of
            // waiting forever.
            ServerPlayer player = server.m_6846_().m_11259_(big.player());
            if (player == null) {
                it.remove(); // disconnected before the big ring: drop it
                continue;
            }
            // The due tick is compared against the game time of the level the player is in now.
            if (player.m_284548_().m_46467_() < big.dueTick()) continue;
            it.remove();
            Vec3 look = player.m_20154_();
            Vec3 mouth = mouth(player);
            player.m_284548_().m_8767_(HookahMod.SMOKE_RING_BIG.get(big.type()),
                    mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                    0, look.f_82479_, look.f_82480_, look.f_82481_, 0.13);
            player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                    SoundEvents.f_11914_, SoundSource.PLAYERS, 0.30f, 1.2f);
        }
    }

    /** The mouth particle origin: eye position, a touch forward and down. */
    private static Vec3 mouth(ServerPlayer player) {
        return player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.4)).m_82520_(0, -0.12, 0);
    }

    /** The hookah the player's held hose is connected to; null if no hose is held or it has no anchor. */
    private static HookahBlockEntity hookahOf(ServerPlayer player) {
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.HOSE)) return null;
        BlockPos anchor = HoseItem.getAnchor(held);
        return anchor == null ? null : HookahBlock.entity(player.m_9236_(), anchor);
    }

    private static void start(ServerPlayer player) {
        HookahBlockEntity be = hookahOf(player);
        String problem = null;
        // The check order decides the message: water, then coal, then tobacco. An empty problem
        // rejects without any message.
        if (be == null || player.m_6117_() || player.m_36335_().m_41519_(ModItems.HOSE)) {
            problem = ""; // wrong state
        } else if (!be.hasWater()) problem = "message.hookah.no_water";
        else if (!be.canLight()) problem = "message.hookah.no_coal";
        else if (be.tobaccoUnits() <= 0) problem = be.tobacco().m_41619_()
                ? "message.hookah.no_tobacco" : "message.hookah.tobacco_burnt";

        if (problem != null) {
            if (!problem.isEmpty()) {
                player.m_5661_(Component.m_237115_(problem), true);
            }
            // Tell the client to drop the round it started locally.
            Net.send(player, CANCEL, Net.empty());
            return;
        }

        be.ensureLit();
        Round r = new Round();
        r.startTick = player.m_284548_().m_46467_();
        // Backdated by 100 ticks so the first puff clears the 3-tick spam gap.
        r.lastPuffTick = r.startTick - 100;
        r.type = be.tobaccoType();
        // Taken before burnTobacco, so the fade matches the units left before this round's burn.
        r.fade = TobaccoType.fadeLevel(be.tobaccoUnits());
        // The unit is burned at the start, whether or not any puff follows.
        be.burnTobacco(1); // one unit per round
        // Replaces any round the player already had.
        ROUNDS.put(player.m_20148_(), r);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11774_, SoundSource.PLAYERS, 0.6f, 1.0f);
    }

    private static void puff(ServerPlayer player, boolean hit) {
        Round r = ROUNDS.get(player.m_20148_());
        long now = player.m_284548_().m_46467_();
        if (r == null || hookahOf(player) == null) return; // no round / hose swapped or stowed
        // 15 × 20 = 300 ticks; later puffs are ignored.
        if (now - r.startTick > MAX_ROUND_TICKS) return;
        // A puff less than 3 ticks after the last accepted one is ignored and does not count
        // toward ATTEMPTS.
        if (now - r.lastPuffTick < 3) return; // anti-spam
        r.lastPuffTick = now;
        // The round leaves ROUNDS on the third accepted puff, but r is still used for this puff.
        if (++r.puffs >= ATTEMPTS) ROUNDS.remove(player.m_20148_());

        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();
        Vec3 mouth = mouth(player);
        // Puffs stop at ATTEMPTS, so hits only reach it when every accepted puff hit. The big ring
        // is then due 10 ticks later.
        if (hit && ++r.hits >= ATTEMPTS) {
            BIG_RINGS.add(new BigRing(player.m_20148_(), r.type, now + BIG_RING_DELAY));
        }

        if (hit) {
            level.m_8767_(HookahMod.SMOKE_RING.get(r.type), mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                    0, look.f_82479_, look.f_82480_, look.f_82481_, 0.16);
            level.m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(), SoundEvents.f_11914_,
                    SoundSource.PLAYERS, 0.18f, 1.9f);
        } else {
            // A miss exhales a plain puff instead of a ring.
            Exhale.puff(player, r.type.particle(r.fade), 10, 0.35, 0.3f, r.type);
            level.m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(), SoundEvents.f_11914_,
                    SoundSource.PLAYERS, 0.15f, 1.4f);
        }
    }
}
