/*
 * A four-slot coal heater block, facing one horizontal way and tracking redstone power, lit status
 * and loaded-coal count in its state. Outline shapes for each facing are built once from a
 * north-facing set of boxes; collision is empty. Neighbour updates keep POWERED in step with the
 * redstone signal, and using the block opens the block entity's menu on the server. Heating runs
 * in CoalHeaterBlockEntity.serverTick through a ticker that exists only on the server. While LIT,
 * the client adds flame, smoke and crackle at the heater's turned flame point.
 */
package com.example.hookah;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Heater stand for hookah coals.
 *
 * <p>Four coal slots feed a {@link CoalHeaterBlockEntity}, which turns the loaded coals into
 * {@code HOT_HOOKAH_COAL} after {@link CoalHeaterBlockEntity#HEAT_TICKS} ticks. The block state
 * tracks facing, redstone power, whether it is lit and how many coals are loaded.</p>
 */
public class CoalHeaterBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    /** Number of coals currently loaded (0..4). */
    public static final IntegerProperty COALS = IntegerProperty.m_61631_("coals", 0, CoalHeaterBlockEntity.INPUTS);

    /* North-facing outline boxes, in pixels. */
    private static final VoxelShape NORTH_SHAPE = Shapes.m_83124_(
            Block.m_49796_(3.6, 0.0, 2.6, 15.2, 2.7, 14.2),
            Block.m_49796_(4.2, 2.7, 3.2, 14.6, 13.4, 13.6),
            Block.m_49796_(0.0, 8.8, 7.4, 5.0, 12.4, 9.4));

    /**
     * Filled once by the static block below with one rotated shape for each of the four horizontal
     * directions.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            SHAPES.put(d, rotate(NORTH_SHAPE, d));
        }
    }

    /** Rotate a north-facing shape to the given horizontal direction (about the block centre). */
    private static VoxelShape rotate(VoxelShape shape, Direction d) {
        // Single-element array so the box lambda can reassign the running union; it starts from
        // the same empty shape that collision returns.
        VoxelShape[] out = {Shapes.m_83040_()};
        // Clockwise quarter turns away from north. The default arm covers NORTH, and the static
        // loop never passes a vertical direction.
        int turns = switch (d) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        shape.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
            double ax0 = minX, az0 = minZ, ax1 = maxX, az1 = maxZ;
            for (int i = 0; i < turns; i++) {
                // Each quarter turn maps (x, z) to (1 - z, x) about the block centre, swapping min
                // and max so the box stays ordered. Example: the side box x 0..0.3125, z
                // 0.4625..0.5875 becomes x 0.4125..0.5375, z 0..0.3125 after one turn.
                double nx0 = 1.0 - az1, nx1 = 1.0 - az0;
                double nz0 = ax0, nz1 = ax1;
                ax0 = nx0; ax1 = nx1; az0 = nz0; az1 = nz1;
            }
            // Each turned box is joined into the result; Y bounds never change.
            out[0] = Shapes.m_83110_(out[0], Shapes.m_83048_(ax0, minY, az0, ax1, maxY, az1));
        });
        return out[0];
    }

    public CoalHeaterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: facing north, unpowered, unlit, no coals.
        m_49959_(
                f_49792_.m_61090_()
                        .m_61124_(FACING, Direction.NORTH)
                        .m_61124_(POWERED, false)
                        .m_61124_(LIT, false)
                        .m_61124_(COALS, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED, LIT, COALS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Power comes from the signal already present at the placed position, so a heater put next
        // to a live signal starts out powered.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // Outline = the per-facing silhouette; no collision
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline comes from the precomputed map, keyed by the state's FACING.
        return SHAPES.get(state.m_61143_(FACING));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Returns true for every path computation type, which matches the empty collision shape.
        return true;
    }

    // ----- rotation -----

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING changes under rotation; POWERED, LIT and COALS are kept.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation the mirror applies to the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    // ----- redstone -----

    /** Keeps POWERED in step with the neighbour signal and clicks when it changes. */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean movedByPiston) {
        // The client returns at once, so only the server writes POWERED and plays the click.
        if (level.f_46443_) {
            return;
        }
        boolean powered = level.m_276867_(pos);
        // Writes and sounds happen only on an actual change, so repeated neighbour updates with
        // the same signal do nothing.
        if (powered != state.m_61143_(POWERED)) {
            level.m_7731_(pos, state.m_61124_(POWERED, powered), 2);
            // Higher pitch (1.2) when power turns on, lower (0.9) when it turns off.
            level.m_5594_(null, pos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.3f, powered ? 1.2f : 0.9f);
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Comparator signal is derived from the block entity's stored items.
        return AbstractContainerMenu.m_38918_(level.m_7702_(pos));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // The menu opens only on the server and only for a ServerPlayer; the client side just
        // reports the interaction.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof CoalHeaterBlockEntity be
                && player instanceof ServerPlayer sp) {
            sp.m_5893_(be);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Items drop only when the block is replaced by a different block. The block entity's own
        // LIT and COALS updates keep the same block, so they never spill the coals.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof CoalHeaterBlockEntity be) {
            Containers.m_19002_(level, pos, be);
            level.m_46717_(pos, this);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CoalHeaterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // On the client the ticker is null, so the heating counter advances only on the server.
        return level.f_46443_ ? null
                : m_152132_(type, ModBlockEntities.COAL_HEATER_BLOCK_ENTITY,
                        (l, p, s, be) -> CoalHeaterBlockEntity.serverTick(l, p, s, be));
    }

    // ----- client effects (flame, smoke and crackle while lit) -----

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Effects appear only while the block entity has set LIT.
        if (!state.m_61143_(LIT)) {
            return;
        }
        Direction facing = state.m_61143_(FACING);

        // Flame offset from the block centre for a north-facing heater, turned to the facing: the
        // centre of the body box, (9.4, 8.4) px.
        double lx = 9.4 / 16 - 0.5, lz = 8.4 / 16 - 0.5;
        int turns = switch (facing) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        // Same quarter-turn as rotate, written on centre offsets: (x, z) becomes (-z, x). Example:
        // north offset (0.0875, 0.025) becomes (-0.025, 0.0875) when facing east.
        for (int i = 0; i < turns; i++) {
            double nx = -lz, nz = lx;
            lx = nx; lz = nz;
        }
        // X and Z get up to ±0.2 blocks of jitter; the height is fixed at 0.86 above the base.
        double x = pos.m_123341_() + 0.5 + lx + (random.m_188500_() - 0.5) * 0.4;
        double y = pos.m_123342_() + 0.86;
        double z = pos.m_123343_() + 0.5 + lz + (random.m_188500_() - 0.5) * 0.4;

        // Each display call rolls separately: 60% for the first particle, 12% for the second, 8%
        // for the sound.
        if (random.m_188501_() < 0.6f) {
            level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0, 0.02, 0);
        }
        if (random.m_188501_() < 0.12f) {
            level.m_7106_(ParticleTypes.f_175834_, x, y, z, 0, 0.01, 0);
        }
        if (random.m_188501_() < 0.08f) {
            level.m_7785_(x, y, z, SoundEvents.f_11784_,
                    SoundSource.BLOCKS, 0.4f, 1.3f, false);
        }
    }
}
