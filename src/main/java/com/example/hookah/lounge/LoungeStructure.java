/*
 * Places a single-template lounge next to a village that starts in the same chunk. The generation
 * hook asks village for such a start, collects the bounding boxes of all its pieces and takes its
 * center. For each of 8 compass directions it walks outward until the rotated template clears
 * every house by GAP, then has terrain check and score that one spot. The lowest score across
 * directions becomes one rigid pool piece. If no village or no acceptable spot is found, nothing
 * is generated.
 */
package com.example.hookah.lounge;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Кальянная у деревни: находит деревню, которая начинается в этом же чанке,
 * и ставит домик снаружи её застройки, лицом к ней, на ровной сухой земле.
 * <p>
 * Сам домик — <i>single pool</i>: одна заготовка без продолжений.
 */
public class LoungeStructure extends Structure {
    /**
     * The codec carries only the common structure settings, and TYPE just hands that codec back.
     */
    public static final Codec<LoungeStructure> CODEC = m_226607_(LoungeStructure::new);
    public static final StructureType<LoungeStructure> TYPE = () -> CODEC;

    private static final String TEMPLATE = "hookah:lounge/hookah_lounge";

    /**
     * Suffixes after "village_" in the minecraft namespace, tried in this order; the first one
     * that starts in the chunk is used.
     */
    private static final String[] VILLAGES = {"plains", "desert", "savanna", "snowy", "taiga"};
    /**
     * The empty processor list is resolved from the registry, so the template is placed without
     * processors.
     */
    private static final ResourceKey<StructureProcessorList> EMPTY_PROCESSORS = ResourceKey.m_135785_(
            Registries.f_257011_, new ResourceLocation("minecraft", "empty"));

    /** зазор между домиком и домами деревни, он же шаг отодвигания */
    private static final int GAP = 4;
    /** насколько рельеф под домиком может «гулять» */
    private static final int MAX_SLOPE = 5;

    public LoungeStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureType<?> m_213658_() {
        return TYPE;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext ctx) {
        StructureStart village = village(ctx);
        if (village == null) return Optional.empty();

        // Every village piece counts as a house for the clearance test, not just buildings.
        List<BoundingBox> houses = new ArrayList<>();
        for (StructurePiece p : village.m_73602_()) {
            houses.add(p.m_73547_());
        }
        BlockPos center = village.m_73601_().m_162394_();
        StructureTemplateManager templates = ctx.f_226625_();
        Holder<StructureProcessorList> empty = ctx.f_226621_()
                .m_175515_(Registries.f_257011_).m_246971_(EMPTY_PROCESSORS);
        StructurePoolElement element = StructurePoolElement
                .m_210531_(TEMPLATE, empty)
                .apply(StructureTemplatePool.Projection.RIGID);

        // перебираем 8 направлений, начиная со случайного
        Placement best = null;
        // Ties in score keep the earlier direction because of the strict comparison below, so the
        // random start decides which direction wins a tie.
        int start = ctx.f_226626_().m_188503_(8);
        for (int k = 0; k < 8; k++) {
            // Directions step by 45 degrees; with start 5 and k 4 the index is 9 % 8 = 1, that is
            // 45 degrees.
            double angle = Math.PI / 4 * ((start + k) % 8);
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            // лицом к деревне
            Direction toVillage = Direction.m_122366_(-dx, 0, -dz);
            Rotation rotation = rotationFacing(toVillage);
            // The box at the zero position is used only for the rotated size and the offset of its
            // minimum corner.
            BoundingBox origin = element.m_214015_(templates, BlockPos.f_121853_, rotation);
            int halfX = origin.m_71056_() / 2;
            int halfZ = origin.m_71058_() / 2;

            // начинаем у деревни и отодвигаемся, пока домик не перестанет задевать дома
            for (int dist = 12; dist <= 140; dist += GAP) {
                int cx = center.m_123341_() + (int) Math.round(dx * dist);
                int cz = center.m_123343_() + (int) Math.round(dz * dist);
                // Subtracting half the size and the rotated minimum offset centers the box on (cx,
                // cz); the height stays 0 until terrain supplies it.
                BlockPos corner = new BlockPos(cx - halfX - origin.m_162395_(), 0, cz - halfZ - origin.m_162398_());
                BoundingBox box = element.m_214015_(templates, corner, rotation);
                if (overlaps(box, houses)) continue;
                Placement p = terrain(ctx, element, templates, corner, rotation, box, dist);
                if (p != null && (best == null || p.score < best.score)) {
                    best = p;
                }
                // The loop stops at the first clear distance whether or not terrain accepted it,
                // so bad ground there discards the whole direction rather than moving farther out.
                break;
            }
        }
        if (best == null) return Optional.empty();

        // A final copy so the lambda can capture it.
        Placement chosen = best;
        return Optional.of(new GenerationStub(chosen.pos, builder -> builder.m_142679_(
                new PoolElementStructurePiece(templates, element, chosen.pos,
                        element.m_210540_(), chosen.rotation,
                        element.m_214015_(templates, chosen.pos, chosen.rotation)))));
    }

    /** где встанет домик и насколько удобно. */
    private record Placement(BlockPos pos, Rotation rotation, int score) {}

    /** деревня, которая начинается в этом же чанке, или null. */
    private static StructureStart village(GenerationContext ctx) {
        // Runs each village type's own generation against this same context and returns the first
        // start that reports valid. Registry names with no entry are skipped, and null means no
        // village starts here.
        Registry<Structure> structures = ctx.f_226621_().m_175515_(Registries.f_256944_);
        for (String v : VILLAGES) {
            Structure s = structures.m_7745_(new ResourceLocation("minecraft", "village_" + v));
            if (s == null) continue;
            StructureStart start = s.m_226596_(ctx.f_226621_(), ctx.f_226622_(), ctx.f_226623_(),
                    ctx.f_226624_(), ctx.f_226625_(), ctx.f_226627_(),
                    ctx.f_226628_(), 0, ctx.f_226629_(), s.m_226559_()::m_203333_);
            if (start.m_73603_()) return start;
        }
        return null;
    }

    /**
     * Picks the rotation that turns NORTH into the wanted direction, so the template's north side
     * faces the village; NONE is the fallback.
     */
    private static Rotation rotationFacing(Direction toVillage) {
        for (Rotation r : Rotation.values()) {
            if (r.m_55954_(Direction.NORTH) == toVillage) return r;
        }
        return Rotation.NONE;
    }

    /**
     * Each house box is widened by GAP on every side, with inclusive bounds, and only X and Z are
     * compared. With box max X 100 and house min X 104, 104 >= 104 still counts as touching, so at
     * least 5 blocks must separate them.
     */
    private static boolean overlaps(BoundingBox box, List<BoundingBox> houses) {
        for (BoundingBox h : houses) {
            if (box.m_162399_() + GAP >= h.m_162395_() && box.m_162395_() - GAP <= h.m_162399_()
                    && box.m_162401_() + GAP >= h.m_162398_() && box.m_162398_() - GAP <= h.m_162401_()) {
                return true;
            }
        }
        return false;
    }

    /** ровная ли под домиком земля и в сухом ли месте; иначе null. */
    private static Placement terrain(GenerationContext ctx, StructurePoolElement element,
                                     StructureTemplateManager templates, BlockPos corner,
                                     Rotation rotation, BoundingBox box, int dist) {
        // Height is sampled at the four corners and the center of the box.
        int[][] pts = {
                {box.m_162395_(), box.m_162398_()}, {box.m_162399_(), box.m_162398_()},
                {box.m_162395_(), box.m_162401_()}, {box.m_162399_(), box.m_162401_()},
                {(box.m_162395_() + box.m_162399_()) / 2, (box.m_162398_() + box.m_162401_()) / 2}
        };
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int sum = 0;
        for (int[] p : pts) {
            int h = ctx.f_226622_().m_223235_(p[0], p[1], Heightmap.Types.WORLD_SURFACE_WG,
                    ctx.f_226629_(), ctx.f_226624_());
            int floor = ctx.f_226622_().m_223235_(p[0], p[1], Heightmap.Types.OCEAN_FLOOR_WG,
                    ctx.f_226629_(), ctx.f_226624_());
            // A difference between surface and floor height means water stands above the ground.
            if (h != floor) {
                return null; // домик не топят
            }
            NoiseColumn column = ctx.f_226622_().m_214184_(p[0], p[1],
                    ctx.f_226629_(), ctx.f_226624_());
            if (!column.m_183556_(h).m_60819_().m_76178_()) {
                return null; // и не ставят в жидкость
            }
            min = Math.min(min, h);
            max = Math.max(max, h);
            sum += h;
        }
        if (max - min > MAX_SLOPE) return null;

        // The average height is rounded; for example heights 64, 64, 65, 66, 64 sum to 323, and
        // 64.6 rounds to 65.
        int y = Math.round((float) sum / pts.length);
        BlockPos pos = new BlockPos(corner.m_123341_(), y, corner.m_123343_());
        // чем ровнее и ближе к деревне — тем лучше
        return new Placement(pos, rotation, (max - min) * 12 + dist);
    }
}
