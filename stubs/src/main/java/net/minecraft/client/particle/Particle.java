// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A client particle: position, velocity, age and lifetime, colour, roll; ticks and collides as in the game. */
public abstract class Particle {
    private static final double MAX_COLLISION_SPEED_SQ = 100.0 * 100.0;

    protected final ClientLevel f_107208_;
    protected double f_107209_; // xo
    protected double f_107210_; // yo
    protected double f_107211_; // zo
    protected double f_107212_; // x
    protected double f_107213_; // y
    protected double f_107214_; // z
    protected double f_107215_; // xd
    protected double f_107216_; // yd
    protected double f_107217_; // zd
    protected boolean onGround;
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean removed;
    private boolean stoppedByCollision;
    protected float bbWidth;
    protected float bbHeight;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F; // rCol
    protected float f_107228_ = 1.0F; // gCol
    protected float f_107229_ = 1.0F; // bCol
    protected float f_107230_ = 1.0F; // alpha
    protected float f_107231_; // roll
    protected float f_107204_; // oRoll
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (onGround) {
            f_107215_ *= 0.7;
            f_107217_ *= 0.7;
        }
    }

    /**
     * Moves by the given amount, stopped at the faces of blocks with a collision shape (Y first,
     * then X and Z). Once a vertical move is fully blocked the particle stops moving for good.
     */
    public void m_6257_(double dx, double dy, double dz) {
        if (stoppedByCollision) return;
        double ox = dx, oy = dy, oz = dz;
        if (f_107219_ && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < MAX_COLLISION_SPEED_SQ) {
            double h = bbWidth / 2.0;
            double[] box = {f_107212_ - h, f_107213_, f_107214_ - h, f_107212_ + h, f_107213_ + bbHeight, f_107214_ + h};
            dy = collide(box, 1, dy);
            dx = collide(box, 0, dx);
            dz = collide(box, 2, dz);
        }
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
        if (Math.abs(oy) >= 1.0E-5 && Math.abs(dy) < 1.0E-5) stoppedByCollision = true;
        onGround = oy != dy && oy < 0.0;
        if (ox != dx) f_107215_ = 0.0;
        if (oz != dz) f_107217_ = 0.0;
    }

    /** Shortens a move along one axis (0 x, 1 y, 2 z) so the box stops at the first block in the way, then moves the box. */
    private double collide(double[] box, int axis, double d) {
        if (d == 0) return 0;
        double[] swept = box.clone();
        if (d > 0) swept[axis + 3] += d; else swept[axis] += d;
        Direction.Axis along = Direction.Axis.values()[axis];
        for (int x = (int) Math.floor(swept[0]); x <= (int) Math.floor(swept[3] - 1.0E-7); x++) {
            for (int y = (int) Math.floor(swept[1]); y <= (int) Math.floor(swept[4] - 1.0E-7); y++) {
                for (int z = (int) Math.floor(swept[2]); z <= (int) Math.floor(swept[5] - 1.0E-7); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = f_107208_.m_8055_(pos);
                    VoxelShape shape = state.m_60812_(f_107208_, pos);
                    if (shape.m_83281_()) continue;
                    // The shape is taken to start at the block's low face and reach its highest point.
                    double lo = axis == 0 ? x : axis == 1 ? y : z;
                    double hi = lo + shape.m_83297_(along);
                    if (d > 0 && box[axis + 3] <= lo + 1.0E-7) d = Math.min(d, lo - box[axis + 3]);
                    else if (d < 0 && box[axis] >= hi - 1.0E-7) d = Math.max(d, hi - box[axis]);
                }
            }
        }
        box[axis] += d;
        box[axis + 3] += d;
        return d;
    }

    /** Host: where the particle is. */
    public Vec3 position() {
        return new Vec3(f_107212_, f_107213_, f_107214_);
    }

    /** Host: its roll as a frame between two ticks draws it. */
    public float roll(float partialTick) {
        return Mth.m_14179_(partialTick, f_107204_, f_107231_);
    }

    public void m_107250_(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public boolean m_107276_() {
        return !removed;
    }

    public void m_107274_() {
        removed = true;
    }

    /** Light at the particle's block, or 0 where the level has no chunk. */
    protected int m_6355_(float partialTick) {
        BlockPos pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
        return f_107208_.m_46805_(pos) ? LevelRenderer.m_109541_(f_107208_, pos) : 0;
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();
}
