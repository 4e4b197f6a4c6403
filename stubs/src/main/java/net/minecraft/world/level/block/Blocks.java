// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The game's blocks that the mod names, and the few the stand-in's own behaviour needs. */
public final class Blocks {
    private Blocks() {}

    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().replaceable()));
    /** WATER */
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().replaceable()));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_()).tag(BlockTags.f_144274_));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_()).tag(BlockTags.f_144274_));
    /** FARMLAND */
    public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_()));
    /** GOLD_BLOCK */
    public static final Block f_50074_ = register("gold_block", new Block(Properties.m_284310_()));
    /** GLASS */
    public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_().m_60955_()));
    /** SPRUCE_PLANKS */
    public static final Block f_50741_ = register("spruce_planks", new Block(Properties.m_284310_()));
    /** DARK_OAK_PLANKS */
    public static final Block f_50745_ = register("dark_oak_planks", new Block(Properties.m_284310_()));
    /** MANGROVE_PLANKS */
    public static final Block f_220865_ = register("mangrove_planks", new Block(Properties.m_284310_()));
    /** POLISHED_DIORITE */
    public static final Block f_50281_ = register("polished_diorite", new Block(Properties.m_284310_()));
    /** POLISHED_ANDESITE */
    public static final Block f_50387_ = register("polished_andesite", new Block(Properties.m_284310_()));
    /** POLISHED_BASALT */
    public static final Block f_50138_ = register("polished_basalt", new Block(Properties.m_284310_()));
    /** POLISHED_BLACKSTONE_BRICKS */
    public static final Block f_50735_ = register("polished_blackstone_bricks", new Block(Properties.m_284310_()));
    /** POLISHED_DEEPSLATE */
    public static final Block f_152555_ = register("polished_deepslate", new Block(Properties.m_284310_()));
    /** DEEPSLATE_TILES */
    public static final Block f_152559_ = register("deepslate_tiles", new Block(Properties.m_284310_()));
    /** DEEPSLATE_BRICKS */
    public static final Block f_152589_ = register("deepslate_bricks", new Block(Properties.m_284310_()));
    /** MUD_BRICKS */
    public static final Block f_220844_ = register("mud_bricks", new Block(Properties.m_284310_()));
    /** SMOOTH_QUARTZ_SLAB */
    public static final Block f_50650_ = register("smooth_quartz_slab", new SlabBlock(Properties.m_284310_()));
    /** BARREL */
    public static final Block f_50618_ = register("barrel", new Block(Properties.m_284310_()));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(Properties.m_284310_().m_60955_()));
    /** A village meeting point (PoiTypes); on the floor its frame is narrower than the block, so its top is no floor to spawn on */
    public static final Block BELL = register("bell", new Block(Properties.m_284310_().m_60955_()) {
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // The shape is fixed to a floor bell facing north or south, whatever the state; the
            // game's bell shape depends on its attachment and facing.
            return m_49796_(0, 0, 4, 16, 16, 12);
        }
    });
    /** FROSTED_ICE */
    public static final Block f_50449_ = register("frosted_ice", new FrostedIceBlock(Properties.m_284310_().m_60955_()));
    /** A full redstone signal towards every side */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.m_284310_()) {
        @Override
        public int signal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
            return 15;
        }
    });
    /**
     * A plain block here, so it neither grows under bone meal nor checks the ground below, as the
     * game's tall-grass block does.
     */
    public static final Block GRASS = register("grass", new Block(Properties.m_284310_().m_60910_().replaceable()));
    public static final Block FERN = register("fern", new Block(Properties.m_284310_().m_60910_().replaceable()));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(Properties.m_284310_().m_60910_().replaceable()));
    public static final Block LARGE_FERN = register("large_fern", new DoublePlantBlock(Properties.m_284310_().m_60910_().replaceable()));
    /** The stand-in world's rock, and the few blocks its village and the mod's templates are built of. */
    public static final Block STONE = register("stone", new Block(Properties.m_284310_()));
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(Properties.m_284310_()));
    /**
     * A plain block with no light and no support check, unlike the game's torch, which gives light
     * 14 and breaks without a block beneath.
     */
    public static final Block TORCH = register("torch", new Block(Properties.m_284310_().m_60910_()));
    /** LIGHT */
    public static final Block f_152480_ = register("light", new LightBlock(Properties.m_284310_().m_60955_().replaceable()));

    private static Block register(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), block);
    }
}
