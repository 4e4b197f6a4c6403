// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The server's level. Each tick() advances the game time and runs the due scheduled block
 * ticks, random ticks (randomTickSpeed in 4096 per randomly ticking block, 3 by default), the
 * entities and the block entity tickers.
 */
public class ServerLevel extends Level {
    private record TickKey(long pos, Block block) {}

    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager(this);
    /** Pending block ticks and their due game time, in the order they were scheduled. */
    private final Map<TickKey, Long> scheduledTicks = new LinkedHashMap<>();
    /** Blocks changed with flag 2 since the host last synced clients. */
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getPoiManager */
    public PoiManager m_8904_() {
        return poiManager;
    }

    public void tick() {
        gameTime++;
        runScheduledTicks();
        int randomTickSpeed = m_46469_().getInt(GameRules.RANDOM_TICK_SPEED);
        for (long key : new ArrayList<>(randomTicking)) {
            if (f_46441_.m_188503_(4096) >= randomTickSpeed) continue;
            BlockPos pos = BlockPos.m_122022_(key);
            BlockState state = m_8055_(pos);
            if (state.m_60734_().m_6724_(state)) state.m_60734_().m_213898_(state, this, pos, f_46441_);
        }
        tickEntities();
        tickBlockEntities();
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.putIfAbsent(new TickKey(pos.m_121878_(), block), gameTime + delay);
    }

    private void runScheduledTicks() {
        List<Map.Entry<TickKey, Long>> due = new ArrayList<>();
        for (Map.Entry<TickKey, Long> e : scheduledTicks.entrySet()) if (e.getValue() <= gameTime) due.add(Map.entry(e.getKey(), e.getValue()));
        due.sort(Map.Entry.comparingByValue());
        for (Map.Entry<TickKey, Long> e : due) scheduledTicks.remove(e.getKey());
        for (Map.Entry<TickKey, Long> e : due) {
            BlockPos pos = BlockPos.m_122022_(e.getKey().pos());
            BlockState state = m_8055_(pos);
            if (state.m_60713_(e.getKey().block())) state.m_60734_().m_213897_(state, this, pos, f_46441_);
        }
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        changedBlocks.add(pos.m_7949_());
    }

    /** The blocks changed since the last call, for the host to send to clients. */
    public List<BlockPos> takeChangedBlocks() {
        List<BlockPos> out = new ArrayList<>(changedBlocks);
        changedBlocks.clear();
        return out;
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        return m_6443_(ServerPlayer.class, null, p -> true);
    }

    /** getRandomPlayer: one of the living players, or null */
    @Nullable
    public ServerPlayer m_8890_() {
        List<ServerPlayer> alive = m_6443_(ServerPlayer.class, null, ServerPlayer::m_6084_);
        return alive.isEmpty() ? null : alive.get(f_46441_.m_188503_(alive.size()));
    }

    /** getEntity */
    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.m_20148_().equals(id)) return e;
        return null;
    }

    /** sendParticles: to each player within 32 blocks, whose client makes them; returns how many players */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) >= 32 * 32) continue;
            seen++;
            LocalPlayer client = p.client();
            if (client != null) client.f_108617_.handleParticles(particle, x, y, z, count, dx, dy, dz, speed);
        }
        return seen;
    }

    /** playSound: kept, and sent to the players in range (16 blocks, more when louder) but the one who played it */
    @Override
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.m_6263_(player, x, y, z, sound, source, volume, pitch);
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (ServerPlayer p : m_6907_()) {
            LocalPlayer client = p == player || p.m_20275_(x, y, z) >= range * range ? null : p.client();
            if (client != null) client.m_9236_().m_7785_(x, y, z, sound, source, volume, pitch, false);
        }
    }
}
