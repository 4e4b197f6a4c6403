// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    /** Numeric ids of block states, handed out on first use. */
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private final Set<TagKey<Block>> tags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }

    /** asItem: the item made for this block, or air */
    @Override
    public Item m_5456_() {
        return Item.byBlock(this);
    }

    public String descriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName */
    public MutableComponent m_49954_() {
        return Component.m_237115_(descriptionId());
    }

    /** getStateForPlacement */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** setPlacedBy */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** playerWillDestroy: the break particles (level event 2001) */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the break event 2001 is sent; the game's version also emits a block-destroy game
        // event and angers nearby piglins when they guard this block.
        level.m_5898_(player, 2001, pos, m_49956_(state));
    }

    /** animateTick: client-side effects */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** box: a shape in sixteenths of a block */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** canSupportCenter: the collision covers the middle 2x2 pixels of that face */
    public static boolean m_49863_(LevelReader level, BlockPos pos, Direction side) {
        return level.m_8055_(pos).m_60812_(level, pos).coversFace(side, 7 / 16.0, 9 / 16.0);
    }

    /** getId: the numeric id of a state */
    public static synchronized int m_49956_(@Nullable BlockState state) {
        // Ids follow the order in which states are first asked for, not the game's fixed registry
        // order, so a state's number can differ from the game's.
        return state == null ? 0 : STATE_IDS.computeIfAbsent(state, s -> STATE_IDS.size());
    }

    /** dropResources: on the server, the drops of the state as item entities at the block */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        // Unlike the game, this ignores the block-drop game rule and skips the after-break step
        // that can release experience, and the loot parameters carry only the block entity.
        if (!(level instanceof ServerLevel server)) return;
        LootParams.Builder params = new LootParams.Builder(server).withOptional(LootContextParams.f_81462_, blockEntity);
        for (ItemStack stack : state.m_60734_().m_49635_(state, params)) {
            double x = pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
            double y = pos.m_123342_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
            double z = pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
            if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, stack));
        }
    }

    /** Puts this block in a tag. */
    public Block tag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
