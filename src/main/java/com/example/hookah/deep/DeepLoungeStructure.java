/*
 * Finds a spot for an underground lounge and builds it. Starting from a random rotation, it places
 * the room around the chunk middle, then walks outward from the turned door. At each distance it
 * searches three noise columns for the cave floor closest to a random target height. The first
 * distance with a floor ends the search, unless the biome check there rejects the structure
 * outright. The returned stub adds the room and then one tunnel piece per step when the structure
 * is assembled.
 */
package com.example.hookah.deep;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * the deep lounge. a room placed underground at the floor level of a nearby cave, with a tunnel of pieces
 * leading out from it. the room is tried in each rotation, and the tunnel length is the first distance out
 * from the door at which three columns in a row have an open cave floor in the allowed height range
 */
public class DeepLoungeStructure extends Structure {

    public static final Codec<DeepLoungeStructure> CODEC = m_226607_(DeepLoungeStructure::new);

    public static final StructureType<DeepLoungeStructure> TYPE = () -> CODEC;

    /**
     * MIN_Y and MAX_Y bound both the random target height and the floor search, inclusive;
     * MAX_TUNNEL is the farthest distance tried.
     */
    public static final int MIN_Y = -50;
    public static final int MAX_Y = -20;
    public static final int MAX_TUNNEL = 20;

    private static final String TEMPLATE = "hookah:lounge/hookah_deep_lounge";
    private static final String TUNNEL = "hookah:lounge/hookah_deep_tunnel";
    /** the door, in the lounge's own unrotated frame */
    private static final BlockPos MOUTH = new BlockPos(0, 0, 3);
    /** outward from the door, the direction the cave search runs in */
    private static final BlockPos OUTWARD = new BlockPos(-1, 0, 0);
    private static final ResourceKey<StructureProcessorList> EMPTY_PROCESSORS = ResourceKey.m_135785_(Registries.f_257011_, new ResourceLocation("minecraft", "empty"));

    public DeepLoungeStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureType<?> m_213658_() {
        return TYPE;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext ctx) {
        StructureTemplateManager templates = ctx.f_226625_();
        Holder<StructureProcessorList> empty = ctx.f_226621_().m_175515_(Registries.f_257011_).m_246971_(EMPTY_PROCESSORS);
        StructurePoolElement element = single(TEMPLATE, empty);

        // Passing 31 to m_188503_ picks a target within MIN_Y through MAX_Y; it only decides which
        // floor wins, not where floors may be.
        int target = MIN_Y + ctx.f_226626_().m_188503_(MAX_Y - MIN_Y + 1);
        // Floors start at least two above m_141937_, so a world bottom of -64 still gives -50, but
        // one at -51 gives -49.
        int minFloor = Math.max(MIN_Y, ctx.f_226629_().m_141937_() + 2);
        int cx = ctx.f_226628_().m_151390_();
        int cz = ctx.f_226628_().m_151393_();
        Rotation[] rotations = Rotation.values();
        int first = ctx.f_226626_().m_188503_(rotations.length);

        for (int i = 0; i < rotations.length; i++) {
            // The modulo wraps the start so every rotation is tried once; first = 3 gives the
            // order 3, 0, 1, 2.
            Rotation rotation = rotations[(first + i) % rotations.length];
            BoundingBox origin = element.m_214015_(templates, BlockPos.f_121853_, rotation);
            // The corner comes from the box built at the origin for this rotation, so it differs
            // per rotation; its y stays 0 until a floor is chosen.
            BlockPos corner0 = new BlockPos(cx - origin.m_71056_() / 2 - origin.m_162395_(), 0, cz - origin.m_71058_() / 2 - origin.m_162398_());
            BlockPos mouth = corner0.m_121955_(turn(MOUTH, rotation));
            BlockPos out = turn(OUTWARD, rotation);
            // Index d + 2 reaches MAX_TUNNEL + 2 = 22, so 23 slots fit, with slot 0 unused; the
            // cache is rebuilt per rotation because mouth and out change.
            NoiseColumn[] cols = new NoiseColumn[MAX_TUNNEL + 3];

            for (int d = 1; d <= MAX_TUNNEL; d++) {
                int floor = Integer.MIN_VALUE;

                // Only a strictly closer y replaces the floor, so ties keep the lower one: with
                // target -30, -33 is found before -27 and stays.
                for (int y = minFloor; y <= MAX_Y; y++) {
                    if (cave(column(ctx, cols, mouth, out, d), y)
                            && cave(column(ctx, cols, mouth, out, d + 1), y)
                            && cave(column(ctx, cols, mouth, out, d + 2), y)
                            && (floor == Integer.MIN_VALUE || Math.abs(y - target) < Math.abs(floor - target))) {
                        floor = y;
                    }
                }

                if (floor == Integer.MIN_VALUE) {
                    continue;
                }

                // The biome is sampled at the room's center three above the floor, in quart
                // coordinates; a match rejects the whole structure without trying later distances
                // or rotations.
                if (ctx.f_226623_().m_203407_(QuartPos.m_175400_(cx), QuartPos.m_175400_(floor + 3), QuartPos.m_175400_(cz), ctx.f_226624_().m_224579_()).m_203565_(Biomes.f_220594_)) {
                    return Optional.empty();
                }

                return Optional.of(stub(templates, empty, element, rotation, corner0.m_175288_(floor), d));
            }
        }

        return Optional.empty();
    }

    private static GenerationStub stub(StructureTemplateManager templates, Holder<StructureProcessorList> empty, StructurePoolElement element, Rotation rotation, BlockPos corner, int tunnel) {
        return new GenerationStub(corner, builder -> {
            builder.m_142679_(piece(templates, element, corner, rotation));

            for (int k = 1; k <= tunnel; k++) {
                // The last piece is the mouth, then k % 3 == 2 gives a frame and k % 6 == 0 a
                // torch; a tunnel of 7 gives plain, frame, plain, plain, frame, torch, mouth.
                String kind = (k == tunnel) ? "_mouth" : (k % 3 == 2) ? "_frame" : (k % 6 == 0) ? "_torch" : "";
                // (-k, 0, 0) is k steps of OUTWARD, turned like the room, so the tunnel runs from
                // the corner in the search direction.
                BlockPos pos = corner.m_121955_(turn(new BlockPos(-k, 0, 0), rotation));
                builder.m_142679_(piece(templates, single(TUNNEL + kind, empty), pos, rotation));
            }
        });
    }

    private static PoolElementStructurePiece piece(StructureTemplateManager templates, StructurePoolElement element, BlockPos pos, Rotation rotation) {
        return new PoolElementStructurePiece(templates, element, pos, element.m_210540_(), rotation, element.m_214015_(templates, pos, rotation));
    }

    private static StructurePoolElement single(String template, Holder<StructureProcessorList> processors) {
        return StructurePoolElement.m_210531_(template, processors).apply(StructureTemplatePool.Projection.RIGID);
    }

    private static BlockPos turn(BlockPos local, Rotation rotation) {
        return StructureTemplate.m_74593_(local, Mirror.NONE, rotation, BlockPos.f_121853_);
    }

    private static NoiseColumn column(GenerationContext ctx, NoiseColumn[] cols, BlockPos mouth, BlockPos out, int d) {
        if (cols[d] == null) {
            // Column d lies d steps of out from the mouth; with Rotation.NONE, out is (-1, 0, 0),
            // so d = 3 is at mouth's x minus 3 and the same z.
            cols[d] = ctx.f_226622_().m_214184_(mouth.m_123341_() + out.m_123341_() * d, mouth.m_123343_() + out.m_123343_() * d, ctx.f_226629_(), ctx.f_226624_());
        }

        return cols[d];
    }

    /** solid, fluid-free ground at y with three blocks of air above it */
    private static boolean cave(NoiseColumn col, int y) {
        // Each check reads y through y + 3, so a floor at MAX_Y reads up to -17.
        BlockState ground = col.m_183556_(y);
        return !ground.m_60795_()
                && ground.m_60819_().m_76178_()
                && col.m_183556_(y + 1).m_60795_()
                && col.m_183556_(y + 2).m_60795_()
                && col.m_183556_(y + 3).m_60795_();
    }
}
