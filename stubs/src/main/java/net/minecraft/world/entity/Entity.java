// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * An entity of a level: type, position, velocity, rotation, a box from its type's size, synced
 * data, riding and removal. The level's loop calls m_8119_ once a tick.
 */
public abstract class Entity {
    private static final EntityDataAccessor<Byte> FLAGS =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData f_19804_; // entityData
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public int f_19797_; // tickCount
    public boolean f_19862_; // horizontalCollision
    public boolean f_19794_; // noPhysics
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private double xo, yo, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround, noGravity, removed;
    private float fallDistance;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(FLAGS, (byte) 0);
        m_8097_();
        setPos(0, 0, 0);
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public Level m_9236_() { // level
        return level;
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource m_217043_() { // getRandom
        return f_19796_;
    }

    @Nullable
    public MinecraftServer m_20194_() { // getServer
        return level.m_7654_();
    }

    public Component m_5446_() { // getDisplayName
        return type.m_20676_();
    }

    public Set<String> m_19880_() { // getTags
        return tags;
    }

    // ---- ticking and removal ----

    /** tick: the base tick (counters, old position, riding); subclasses add their work. */
    public void m_8119_() {
        xo = x;
        yo = y;
        zo = z;
        f_19797_++;
        if (vehicle != null) {
            if (vehicle.removed) m_8127_();
            else vehicle.positionRider(this);
        }
    }

    public void m_146870_() { // discard
        removed = true;
        m_8127_();
        m_20153_();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }

    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return removed;
    }

    /** shouldBeSaved */
    public boolean m_142391_() {
        return !removed && vehicle == null;
    }

    public boolean m_6087_() { // isPickable
        return false;
    }

    /** What happens when a player right-clicks the entity (Player.interactOn). */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- position, box, rotation ----

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public Vec3 m_20182_() { // position
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20318_(float partialTicks) { // getPosition
        return new Vec3(Mth.m_14139_(partialTicks, xo, x), Mth.m_14139_(partialTicks, yo, y), Mth.m_14139_(partialTicks, zo, z));
    }

    /** Host: the synced data, for the client to follow the server. */
    public SynchedEntityData entityData() {
        return f_19804_;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        bb = type.boxAt(x, y, z);
    }

    /** moveTo: places the entity and turns it, leaving no interpolation behind. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        m_146922_(yRot);
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) { // teleportTo
        m_7678_(x, y, z, yRot, xRot);
    }

    public AABB m_20191_() { // getBoundingBox
        return bb;
    }

    public float getBbWidth() {
        return type.width;
    }

    public float m_20206_() { // getBbHeight
        return type.height;
    }

    public float m_20192_() { // getEyeHeight
        return type.height * 0.85F;
    }

    public double m_20188_() { // getEyeY
        return y + m_20192_();
    }

    public Vec3 m_146892_() { // getEyePosition
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20299_(float partialTicks) { // getEyePosition(partialTicks)
        return m_20318_(partialTicks).m_82520_(0, m_20192_(), 0);
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public void m_146922_(float yRot) { // setYRot
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Direction facing() { // the horizontal way it faces
        return Direction.m_122364_(yRot);
    }

    public Vec3 m_20252_(float partialTicks) { // getViewVector
        return Vec3.m_82498_(xRot, yRot);
    }

    public Vec3 m_20154_() { // getLookAngle
        return m_20252_(1.0F);
    }

    /** turn: mouse movement, scaled as the game does. */
    public void m_19884_(double yaw, double pitch) {
        yRot += (float) yaw * 0.15F;
        xRot = Mth.m_14036_(xRot + (float) pitch * 0.15F, -90.0F, 90.0F);
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 v) { // distanceToSqr
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    // ---- motion ----

    public Vec3 m_20184_() { // getDeltaMovement
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) { // setDeltaMovement
        deltaMovement = v;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() { // onGround
        return onGround;
    }

    public boolean m_20068_() { // isNoGravity
        return noGravity;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity
        this.noGravity = noGravity;
    }

    public boolean m_20069_() { // isInWater
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
    }

    public void m_183634_() { // resetFallDistance
        fallDistance = 0;
    }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public DamageSources m_269291_() { // damageSources
        return DAMAGE_SOURCES;
    }

    /**
     * Moves by the vector, stopped by the collision boxes of blocks (each block's shape taken as
     * a box from its floor to its shape's top). Sets the collision and ground flags, and on
     * landing hands the fall distance to m_142535_.
     */
    public void move(Vec3 delta) {
        if (f_19794_) {
            setPos(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
            return;
        }
        double dy = clip(1, delta.f_82480_);
        setPos(x, y + dy, z);
        double dx = clip(0, delta.f_82479_);
        setPos(x + dx, y, z);
        double dz = clip(2, delta.f_82481_);
        setPos(x, y, z + dz);
        f_19862_ = dx != delta.f_82479_ || dz != delta.f_82481_;
        onGround = delta.f_82480_ < 0 && dy != delta.f_82480_;
        deltaMovement = new Vec3(dx != delta.f_82479_ ? 0 : deltaMovement.f_82479_,
                dy != delta.f_82480_ ? 0 : deltaMovement.f_82480_, dz != delta.f_82481_ ? 0 : deltaMovement.f_82481_);
        if (onGround) {
            if (fallDistance > 0) m_142535_(fallDistance, 1.0F, m_269291_().fall());
            m_183634_();
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    /** How far the box may go along one axis (0 x, 1 y, 2 z) before a block stops it. */
    private double clip(int axis, double d) {
        if (d == 0) return 0;
        double[] lo = {bb.minX, bb.minY, bb.minZ}, hi = {bb.maxX, bb.maxY, bb.maxZ};
        double[] from = lo.clone(), to = hi.clone();
        if (d > 0) to[axis] += d; else from[axis] += d;
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(from[0], from[1] - 1, from[2]),
                BlockPos.m_274561_(to[0] - 1e-7, to[1] - 1e-7, to[2] - 1e-7))) {
            VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
            if (shape.m_83281_()) continue;
            double[] bl = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
            double[] bh = {bl[0] + 1, bl[1] + shape.m_83297_(Direction.Axis.Y), bl[2] + 1};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++)
                if (a != axis && (bh[a] <= lo[a] + 1e-7 || bl[a] >= hi[a] - 1e-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && bl[axis] >= hi[axis] - 1e-7) d = Math.min(d, bl[axis] - hi[axis]);
            if (d < 0 && bh[axis] <= lo[axis] + 1e-7) d = Math.max(d, bh[axis] - lo[axis]);
        }
        return d;
    }

    /** Whether a box is free of block collision boxes. */
    public static boolean noCollision(Level level, AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ),
                BlockPos.m_274561_(box.maxX - 1e-7, box.maxY - 1e-7, box.maxZ - 1e-7))) {
            VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
            if (!shape.m_83281_() && pos.m_123342_() + shape.m_83297_(Direction.Axis.Y) > box.minY) return false;
        }
        return true;
    }

    // ---- shared flags (synced): 1 crouching, 4 swimming, 5 invisible, 6 glowing, 7 fall flying ----

    protected boolean m_20291_(int flag) { // getSharedFlag
        return (f_19804_.m_135370_(FLAGS) & 1 << flag) != 0;
    }

    protected void m_20115_(int flag, boolean set) { // setSharedFlag
        byte b = f_19804_.m_135370_(FLAGS);
        f_19804_.m_135381_(FLAGS, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean isShiftKeyDown() {
        return m_20291_(1);
    }

    public void setShiftKeyDown(boolean down) {
        m_20115_(1, down);
    }

    public boolean m_6069_() { // isSwimming
        return m_20291_(4);
    }

    public boolean m_20145_() { // isInvisible
        return m_20291_(5);
    }

    public boolean m_5833_() { // isSpectator
        return false;
    }

    // ---- riding ----

    public boolean m_20159_() { // isPassenger
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public List<Entity> m_20197_() { // getPassengers
        return List.copyOf(passengers);
    }

    /** startRiding */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void m_8127_() { // stopRiding
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() { // ejectPassengers
        for (Entity p : m_20197_()) p.m_8127_();
    }

    protected void positionRider(Entity passenger) {
        passenger.setPos(x, y + m_6048_() + passenger.myRidingOffset(), z);
    }

    /** getMyRidingOffset: how far below the vehicle's seat point the passenger sits. */
    protected double myRidingOffset() {
        return 0.0;
    }

    public double m_6048_() { // getPassengersRidingOffset
        return type.height * 0.75;
    }

    /** getDismountLocationForPassenger: on top of the vehicle by default. */
    public Vec3 m_7688_(LivingEntity passenger) {
        return new Vec3(x, bb.maxY, z);
    }

    // ---- sound ----

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    // ---- saving ----

    /** Writes what saving to a chunk does, for load to read back: the type's id, the common fields, its own. */
    public CompoundTag save(CompoundTag tag) {
        tag.m_128359_("id", String.valueOf(BuiltInRegistries.registry(Registries.f_256939_).m_7981_(type)));
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Glowing", m_20291_(6));
        ListTag saved = new ListTag();
        for (String t : tags) saved.add(StringTag.m_129297_(t));
        tag.m_128365_("Tags", saved);
        m_7380_(tag);
        return tag;
    }

    /** Reads the saved common fields, then the entity's own (as loading from a chunk does). */
    public void load(CompoundTag tag) {
        noGravity = tag.m_128471_("NoGravity");
        m_20115_(6, tag.m_128471_("Glowing"));
        tags.clear();
        for (Tag t : tag.m_128437_("Tags", 8)) tags.add(t.m_7916_());
        m_7378_(tag);
    }
}
