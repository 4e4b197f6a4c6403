package com.example.hookah;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One hookah shape: its height in block tiers, how many hoses it can feed,
 * where the hose mouth sits on its body and where the bowl's top is.
 *
 * <p>All geometry is authored for the east facing around the block centre
 * ({@code (8, 8)}) and turned into the block's horizontal facing through
 * {@link #rotate}, so one table serves every direction.</p>
 *
 * <p>Coordinates are in pixels (1/16 block), counted from the anchor block's
 * floor; a tier is 16 px.</p>
 */
public enum HookahStyle {
    // height in tiers, hose count, hose mouth {x, y, z} in px, bowl top in px,
    // hose texture, hose cell {x, y}, rib cell {x, y}, hose half thickness,
    // then the collision boxes {x, y, z, x', y', z'} in px
    CLASSIC       (1, 1, 14.4, 9.4, 8.0, 24.8, "textures/block/hookah.png",          0, 1, 1, 1, 0.075f,
        new double[][] {
            {2.4,  0,    2.4,  13.6, 24,   13.6}}),

    HEART         (1, 1, 8.0,  9.9,  10.9, 15.6, "textures/block/hookah_heart.png",   0, 0, 1, 0, 0.06f,
        new double[][] {
            {4.6,  0,    4.6,  11.4, 2.4,  11.4},
            {5.9,  2.0,  4.2,  10.1, 9.2,  11.8},
            {5.9,  9.2,  5.6,  10.1, 15.6, 11.0}}),

    /**
     * With three hoses the mouths follow quarters(): the authored one 3.8 px south of centre, then
     * the north side, then the west side (for an east facing).
     */
    SKULL         (2, 3, 8.0, 21.8, 11.8, 31.7, "textures/block/hookah_skull.png",   0, 0, 1, 0, 0.072f,
        new double[][] {
            {1.5,  0,    2.0,  14.5, 15.0, 14.0},
            {5.8,  15.0, 5.8,  10.2, 26.6, 12.0},
            {2.7,  26.6, 2.7,  13.3, 27.2, 13.3},
            {5.1,  27.2, 5.1,  10.9, 31.7, 10.9}}),

    ORIENTAL      (2, 2, 8.0, 18.95, 4.6, 31.8,
        "textures/block/hookah_oriental.png", 0, 0, 1, 0, 0.08f,
        new double[][] {
            {3.4,  0,    3.4,  12.6, 9.0,  12.6},
            {6.0,  9.0,  6.0,  10.0, 17.0, 10.0},
            {6.4,  17.0, 4.6,  9.6,  27.6, 11.0},
            {4.25, 27.6, 4.25, 11.75,28.3, 11.75},
            {5.5,  28.3, 5.5,  10.5, 31.8, 10.5}}),

    AK47          (3, 4, 8.0, 11.2, 11.3, 47.8, "textures/block/hookah_ak47.png",     0, 0, 1, 0, 0.075f,
        new double[][] {
            {2.3,  0,    2.3,  13.7, 6.0,  13.7},
            {4.5,  6.0,  4.5,  11.5, 12.6, 11.5},
            {7.0,  12.6, 1.2,  9.0,  43.6, 10.4},
            {1.75, 43.6, 1.75, 14.25,46.1, 14.25},
            {6.0,  46.1, 6.0,  10.0, 47.8, 10.0}}),

    // the PACK_* styles share one outline, each with its own texture
    PACK_CLASSIC    (2, 1, 10.9, 18.5, 8.0, 31.3, "textures/block/hookah_classic.png",     0, 0, 1, 0, 0.053f, new double[][] {
            {3.5,  0,    3.5,  12.5, 11.0, 12.5},
            {5.9,  11.0, 5.9,  10.1, 13.5, 10.1},
            {6.4,  13.5, 6.4,  9.6,  26.0, 9.6},
            {3.2,  26.0, 3.2,  12.8, 27.2, 12.8},
            {5.8,  27.2, 5.8,  10.2, 31.3, 10.2}}),
    PACK_GOLD       (2, 1, 10.9, 18.5, 8.0, 31.3, "textures/block/hookah_gold.png",    0, 0, 1, 0, 0.053f, new double[][] {
            {3.5,  0,    3.5,  12.5, 11.0, 12.5},
            {5.9,  11.0, 5.9,  10.1, 13.5, 10.1},
            {6.4,  13.5, 6.4,  9.6,  26.0, 9.6},
            {3.2,  26.0, 3.2,  12.8, 27.2, 12.8},
            {5.8,  27.2, 5.8,  10.2, 31.3, 10.2}}),
    PACK_CRYSTAL    (2, 1, 10.9, 18.5, 8.0, 31.3, "textures/block/hookah_crystal.png",    0, 0, 1, 0, 0.053f, new double[][] {
            {3.5,  0,    3.5,  12.5, 11.0, 12.5},
            {5.9,  11.0, 5.9,  10.1, 13.5, 10.1},
            {6.4,  13.5, 6.4,  9.6,  26.0, 9.6},
            {3.2,  26.0, 3.2,  12.8, 27.2, 12.8},
            {5.8,  27.2, 5.8,  10.2, 31.3, 10.2}}),
    PACK_MECHANICAL (2, 1, 10.9, 18.5, 8.0, 31.3, "textures/block/hookah_mechanical.png",0, 0, 1, 0, 0.053f, new double[][] {
            {3.5,  0,    3.5,  12.5, 11.0, 12.5},
            {5.9,  11.0, 5.9,  10.1, 13.5, 10.1},
            {6.4,  13.5, 6.4,  9.6,  26.0, 9.6},
            {3.2,  26.0, 3.2,  12.8, 27.2, 12.8},
            {5.8,  27.2, 5.8,  10.2, 31.3, 10.2}}),
    PACK_NETHERITE  (2, 1, 10.9, 18.5, 8.0, 31.3, "textures/block/hookah_netherite.png",0, 0, 1, 0, 0.053f, new double[][] {
            {3.5,  0,    3.5,  12.5, 11.0, 12.5},
            {5.9,  11.0, 5.9,  10.1, 13.5, 10.1},
            {6.4,  13.5, 6.4,  9.6,  26.0, 9.6},
            {3.2,  26.0, 3.2,  12.8, 27.2, 12.8},
            {5.8,  27.2, 5.8,  10.2, 31.3, 10.2}}),
    MOTHER_TEARS    (2, 1, 13.3, 11.6, 8.0, 29.2, "textures/block/hookah_mother_tears.png",  0, 0, 1, 0, 0.053f, new double[][] {
            {1.0,  0,    1.0,  15.0, 1.4,  15.0},
            {2.6,  1.4,  5.2,  7.8,  30.4, 10.8},
            {7.6,  1.4,  5.2,  13.2, 10.0, 10.8},
            {9.6,  10.0, 7.4,  11.2, 19.2, 8.6},
            {7.8,  19.2, 5.6,  13.0, 29.2, 10.4}}),
    BOILERMAKER     (2, 2, 12.4, 18.6, 8.0, 31.6, "textures/block/hookah_boilermaker.png", 0, 0, 1, 0, 0.053f, new double[][] {
            {3.6,  0,    3.6,  12.4, 12.3, 12.4},
            {5.5,  12.3, 5.5,  10.5, 17.6, 10.5},
            {6.6,  17.6, 6.6,  9.4,  28.0, 9.4},
            {2.4,  28.0, 2.4,  13.6, 29.0, 13.6},
            {5.9,  29.0, 5.9,  10.1, 31.6, 10.1}}),
    FRENCH_DREAM    (2, 4, 13.2, 10.2, 8.0, 31.6, "textures/block/hookah_french_dream.png", 0, 0, 1, 0, 0.053f, new double[][] {
            {1.2,  0,    1.2,  14.8, 7.2,  14.8},
            {3.4,  7.2,  3.4,  12.6, 14.8, 12.6},
            {6.0,  14.8, 6.0,  10.0, 27.2, 10.0},
            {2.4,  27.2, 2.4,  13.6, 28.3, 13.6},
            {5.7,  28.3, 5.7,  10.3, 31.6, 10.3}}),
    /**
     * Six hoses use the evenly spaced layout. The mouth lies 3 px east of centre, so hose 1 sits
     * 60° round, at about (9.5, 10.6) px before the facing turn.
     */
    LOYAL_SERVANT   (3, 6, 11.0, 36.8, 8.0, 45.6, "textures/block/hookah_loyal_servant.png",  0, 0, 1, 0, 0.053f, new double[][] {
            {0.4,  0,    0.4,  15.6, 0.5,  15.6},
            {1.2,  0.5,  4.2,  14.4, 26.6, 11.8},
            {2.6,  26.6, 2.6,  13.4, 27.9, 13.4},
            {5.0,  27.9, 5.0,  11.0, 35.6, 11.0},
            {6.2,  35.6, 6.2,  9.8,  45.6, 9.8}}),
    /**
     * Ten hoses are spread 36° apart on a 3.4 px radius about the centre.
     */
    TUTANKHAMUN     (2, 10, 11.4, 13.8, 8.0, 31.6, "textures/block/hookah_tutankhamun.png",  0, 0, 1, 0, 0.053f, new double[][] {
            {3.4,  0,    3.4,  12.6, 11.0, 12.6},
            {5.3,  11.0, 5.3,  10.7, 15.2, 10.7},
            {6.0,  15.2, 6.0,  10.0, 26.6, 10.0},
            {7.0,  19.0, 2.6,  9.0,  23.0, 13.4},
            {2.4,  26.6, 2.4,  13.6, 27.8, 13.6},
            {5.7,  27.8, 5.7,  10.3, 31.6, 10.3}}),
    /**
     * Same numbers as AK47; only the texture differs.
     */
    AK47_DIAMOND    (3, 4, 8.0, 11.2, 11.3, 47.8, "textures/block/hookah_ak47_diamond.png",     0, 0, 1, 0, 0.075f,
        new double[][] {
            {2.3,  0,    2.3,  13.7, 6.0,  13.7},
            {4.5,  6.0,  4.5,  11.5, 12.6, 11.5},
            {7.0,  12.6, 1.2,  9.0,  43.6, 10.4},
            {1.75, 43.6, 1.75, 14.25,46.1, 14.25},
            {6.0,  46.1, 6.0,  10.0, 47.8, 10.0}});

    /**
     * Tiers the block spans. This is also the length of each cached shape array, so it must be at
     * least 1.
     */
    public final int height;
    /**
     * Above four, port() switches from quarter turns to even spacing round the centre.
     */
    public final int hoses;

    /**
     * In px as authored for the east facing. portY and bowlTop are heights and are never rotated.
     */
    private final double portX, portY, portZ, bowlTop;
    public final ResourceLocation hoseTexture;
    /** UV centre of the hose cell in the hose texture. */
    public final float hoseU, hoseV;
    /** UV centre of the rib cell in the hose texture. */
    public final float ribU, ribV;
    /** Half the hose's rendered thickness. */
    public final float hoseHalfThick;
    /**
     * Each row is {x, y, z, x', y', z'} in px. y counts from the anchor floor and may cross tier
     * boundaries, because shape() clips each box per tier.
     */
    private final double[][] boxes;
    /**
     * Filled lazily, with one array of per-tier shapes for each facing.
     */
    private final Map<Direction, VoxelShape[]> shapes = new EnumMap<>(Direction.class);

    HookahStyle(int height, int hoses, double portX, double portY, double portZ, double bowlTop,
                String hoseTexture, int hoseCellX, int hoseCellY, int ribCellX, int ribCellY,
                float hoseHalfThick, double[][] boxes) {
        this.height = height;
        this.hoses = hoses;
        this.portX = portX;
        this.portY = portY;
        this.portZ = portZ;
        this.bowlTop = bowlTop;
        // Texture paths are looked up in the "hookah" namespace.
        this.hoseTexture = new ResourceLocation("hookah", hoseTexture);
        // the cell's centre in a 16 x 16 grid
        this.hoseU = (hoseCellX + 0.5f) / 16f;
        // For example, cell row 1 gives v = (1 + 0.5) / 16 = 0.09375, the middle of the second
        // row.
        this.hoseV = (hoseCellY + 0.5f) / 16f;
        this.ribU = (ribCellX + 0.5f) / 16f;
        this.ribV = (ribCellY + 0.5f) / 16f;
        this.hoseHalfThick = hoseHalfThick;
        this.boxes = boxes;
    }

    /** Turns a point authored facing east about the block centre into the block's facing. */
    private static double[] rotate(double x, double z, Direction facing) {
        // Working in offsets from the centre keeps (8, 8) fixed under every turn.
        double dx = x - 8, dz = z - 8;
        return switch (facing) {
            // A quarter turn clockwise seen from above: the east-edge point (14, 8) lands at (8,
            // 14), on the south side.
            case SOUTH -> new double[] { 8 - dz, 8 + dx };
            case WEST -> new double[] { 8 - dx, 8 - dz };
            case NORTH -> new double[] { 8 + dz, 8 - dx };
            default -> new double[] { x, z };
        };
    }

    public Vec3 port(BlockPos base, Direction facing) {
        return port(base, facing, 0);
    }

    /**
     * The mouth the {@code index}-th hose uses. Up to four hoses sit a quarter
     * or half turn apart; more than four are spaced evenly around the centre.
     */
    public Vec3 port(BlockPos base, Direction facing, int index) {
        double x = portX, z = portZ, dx = x - 8, dz = z - 8;
        double[] p;
        if (hoses > 4) {
            // index % hoses keeps the angle within one turn; with six hoses, index 7 shares the
            // mouth of index 1.
            double a = Math.atan2(dz, dx) + 2 * Math.PI * (index % hoses) / hoses;
            double r = Math.sqrt(dx * dx + dz * dz);
            p = new double[] { 8 + Math.cos(a) * r, 8 + Math.sin(a) * r };
        } else {
            p = rotate(x, z, quarters(index));
        }
        // The block's facing is applied last, so the whole mouth layout turns with the block.
        p = rotate(p[0], p[1], facing);
        // Only x and z were turned. The height is added as authored, and px are converted to
        // blocks.
        return new Vec3(
                base.m_123341_() + p[0] / 16.0, base.m_123342_() + portY / 16.0, base.m_123343_() + p[1] / 16.0);
    }

    /** The turn applied to the {@code index}-th mouth of a style with up to four hoses. */
    private static Direction quarters(int index) {
        // Index 1 gets a half turn, so a second hose sits opposite the first; indices 2 and 3 take
        // the two sides. Indices wrap every four.
        return switch (index % 4) {
            case 1 -> Direction.WEST;
            case 2 -> Direction.SOUTH;
            case 3 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /**
     * Converts px to blocks above the anchor floor; CLASSIC's 24.8 px is 1.55 blocks.
     */
    public double bowlTop() { return bowlTop / 16.0; }

    /**
     * Collision for the tier {@code part} above the anchor block, built from
     * the authored boxes clipped to that tier; a one-tier style keeps
     * everything above its floor. A tier with no boxes gets a thin post.
     */
    public VoxelShape shape(Direction facing, int part) {
        // Built once per facing on first request, then reused.
        var byPart = shapes.computeIfAbsent(facing, f -> {
            var out = new VoxelShape[height];
            for (int i = 0; i < height; i++) {
                var shape = Shapes.m_83040_();
                // A one-tier style has no upper bound, so CLASSIC's 24 px box survives whole and
                // its shape rises above the single block.
                double lo = i * 16.0, hi = height == 1 ? Double.MAX_VALUE : lo + 16.0;
                for (double[] b : boxes) {
                    double y0 = Math.max(b[1], lo), y1 = Math.min(b[4], hi);
                    // This box misses the tier, or only grazes its edge.
                    if (y1 - y0 < 0.01) {
                        continue;
                    }
                    // Turning can swap which corner is smaller, so the corners are ordered again
                    // with min and max.
                    double[] a = rotate(b[0], b[2], f), c = rotate(b[3], b[5], f);
                    shape = Shapes.m_83110_(shape,
                            Shapes.m_83048_(
                                    Math.min(a[0], c[0]) / 16, (y0 - lo) / 16, Math.min(a[1], c[1]) / 16,
                                    Math.max(a[0], c[0]) / 16, (y1 - lo) / 16, Math.max(a[1], c[1]) / 16));
                }
                // The post is centred, 0.2 wide and the full tier high.
                out[i] = shape.m_83281_() ? Shapes.m_83048_(
                        0.4, 0, 0.4, 0.6, 1, 0.6) : shape.m_83296_();
            }
            return out;
        });
        // Parts above the top tier reuse the top tier's shape.
        return byPart[Math.min(part, height - 1)];
    }
}
