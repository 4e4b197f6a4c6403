// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.jetbrains.annotations.Nullable;

/**
 * A level: block states (air where none is set), block entities and entities, for a build
 * height of -64..319. Placing a block runs the game's hooks: the old block's onRemove, the new
 * one's onPlace, its block entity, neighbour updates and shape updates, as the flags say
 * (1 neighbours, 2 clients, 16 no shape updates, 32 no drops from those, 64 moved).
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static final Direction[] SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final Map<Long, BlockState> states = new HashMap<>();
    /** Positions of randomly ticking states and of states that give off light. */
    protected final Set<Long> randomTicking = new HashSet<>();
    private final Set<Long> lightSources = new HashSet<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** Every sound played in this level, in order: nothing is heard here, but a test can read them. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getServer: none on a client */
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    @Override
    public int m_143344_() {
        return 384;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = m_151570_(pos) ? null : states.get(pos.m_121878_());
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** isLoaded: inside the build height */
    public boolean m_46749_(BlockPos pos) {
        return !m_151570_(pos);
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        long key = pos.m_121878_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) states.remove(key); else states.put(key, state);
        if (state.m_60734_().m_6724_(state)) randomTicking.add(key); else randomTicking.remove(key);
        if (state.lightEmission() > 0) lightSources.add(key); else lightSources.remove(key);
        boolean moving = (flags & 64) != 0;
        Block block = state.m_60734_();
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        else if (!old.m_60713_(block) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (!m_8055_(pos).m_60713_(block)) return false;
        if (!f_46443_) block.m_6807_(state, this, pos, old, moving);
        if (state.hasBlockEntity()) {
            BlockEntity be = m_7702_(pos);
            if (be == null) {
                be = ((EntityBlock) block).m_142194_(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if (m_8055_(pos) != state) return true;
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        if ((flags & 1) != 0) {
            for (Direction d : UPDATE_ORDER) neighborChanged(pos.m_121945_(d), old.m_60734_(), pos);
            if (!f_46443_ && block.m_7278_(state)) m_46717_(pos, block);
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction d : SHAPE_ORDER) updateShape(pos.m_121945_(d), d.m_122424_(), state, pos, flags & ~33, recursionLeft - 1);
        }
        return true;
    }

    /** Tells the block at pos that a neighbour changed (neighborChanged). */
    private void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos, from, fromPos, false);
    }

    /** The block at pos reacts to its neighbour in that direction (updateShape); air means it breaks. */
    private void updateShape(BlockPos pos, Direction toNeighbor, BlockState neighbor, BlockPos neighborPos, int flags, int recursionLeft) {
        BlockState old = m_8055_(pos);
        BlockState updated = old.m_60734_().m_7417_(old, toNeighbor, neighbor, this, pos, neighborPos);
        if (updated == old) return;
        if (!updated.m_60795_()) setBlock(pos, updated, flags & ~32, recursionLeft);
        else if (!f_46443_) destroyBlock(pos, (flags & 32) == 0, recursionLeft);
    }

    /** destroyBlock: the break particles, the drops if asked, then the block's fluid or air */
    public boolean destroyBlock(BlockPos pos, boolean drop, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.dropResources(state, this, pos, m_7702_(pos));
        return setBlock(pos, m_6425_(pos).m_76188_(), 3, recursionLeft);
    }

    /** removeBlock: the block's fluid or air takes its place */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.m_58899_().m_121878_(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos.m_121878_());
        if (be != null) be.setRemoved();
    }

    /** Runs the ticker each block entity's block hands out (getTicker). */
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (!be.isRemoved()) tickBlockEntity(be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        BlockEntityType<T> type = (BlockEntityType<T>) be.getType();
        if (!type.isValid(state) || !(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, type);
        if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
    }

    /** blockEntityChanged: nothing is saved here, so there is nothing to mark */
    public void m_151543_(BlockPos pos) {
    }

    /** sendBlockUpdated: clients are told on a server level */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** updateNeighbourForOutputSignal: only comparators react to it, and there are none here */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** A comparator's reading of the block at pos: its analog output signal, or 0 if it has none. */
    public int comparatorReading(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.m_60734_().m_7278_(state) ? state.m_60734_().m_6782_(state, this, pos) : 0;
    }

    /** hasNeighborSignal: a neighbour sends a redstone signal */
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos p = pos.m_121945_(d);
            BlockState s = m_8055_(p);
            if (s.m_60734_().signal(s, this, p, d) > 0) return true;
        }
        return false;
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    /** getRawBrightness: sky light where the sky is seen; block light falls off by one a block */
    @Override
    public int m_45524_(BlockPos pos, int skyDarken) {
        int light = m_45527_(pos) ? Math.max(0, 15 - skyDarken) : 0;
        for (long key : lightSources) {
            BlockPos src = BlockPos.m_122022_(key);
            light = Math.max(light, m_8055_(src).lightEmission() - src.m_123333_(pos));
        }
        return light;
    }

    /** isUnobstructed: no living entity stands in the state's collision shape */
    public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) {
        VoxelShape shape = state.m_60812_(this, pos);
        for (double[] b : shape.boxesAt(pos)) {
            AABB box = new AABB(b[0], b[1], b[2], b[3], b[4], b[5]);
            for (Entity e : entities) {
                if (!e.isRemoved() && e instanceof LivingEntity && e.m_20191_().intersects(box)) return false;
            }
        }
        return true;
    }

    // ---- events, sounds, particles ----

    /** levelEvent: effects for clients, none here */
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    /** levelEvent */
    public void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {}

    /** playSound, at the block's centre */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound: kept in sounds */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    /** playSound, at an entity */
    public void m_6269_(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    /** playLocalSound */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    /** addParticle: a client draws it; nothing is drawn here */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- entities ----

    /** Ticks each entity, then lets go of the removed ones. */
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** addFreshEntity: Forge's EntityJoinLevelEvent may keep it out */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, null, p -> true);
    }

    /** getEntitiesOfClass: entities of the class whose box meets the area (any box for a null area) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, @Nullable AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && (area == null || e.m_20191_().intersects(area)) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    /** getEntitiesOfClass, spectators left out */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> !e.m_5833_());
    }

    /** getEntities: the entities other than except whose box meets the area */
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, e -> e != except && filter.test(e));
    }

    /** getNearestPlayer: within distance (any distance if negative) */
    @Nullable
    public Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double sq = p.m_20275_(x, y, z);
            if ((filter == null || filter.test(p)) && sq < bestSq) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    /** getNearestPlayer, spectators left out */
    @Nullable
    public Player m_45930_(Entity entity, double distance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, e -> !e.m_5833_());
    }
}
