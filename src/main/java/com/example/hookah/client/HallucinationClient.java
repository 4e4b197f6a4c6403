package com.example.hookah.client;

import com.example.hookah.HookahMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client side of the hallucination effect: schedules each appearance over the
 * effect duration, places the phantom on a free spot beside the player's gaze,
 * and renders it as a player model with a face overlay, standing still.
 */
public final class HallucinationClient {

    private static final ResourceLocation SOLDIER_SKIN =
            new ResourceLocation("hookah", "textures/entity/hallucination_soldier.png");
    private static final ResourceLocation FACE =
            new ResourceLocation("hookah", "textures/entity/hallucination_face.png");

    private static final int APPEARANCES = 3;
    private static final int VANISH_AFTER_LOOK_TICKS = 20;
    private static final int MAX_LIFE_TICKS = 200;
    private static final double MIN_DIST = 10.0;
    private static final double MAX_DIST = 20.0;
    private static final double TIGHT_MIN_DIST = 2.0;
    private static final float MIN_ANGLE = 15f;
    private static final float MAX_ANGLE = 32f;
    private static final float SCARE_VOLUME = 1f;
    private static final int MIN_BLOCK_LIGHT = 4;

    private static final RandomSource RANDOM = RandomSource.m_216327_();

    private static int[] schedule; // tick moments measured in elapsed effect ticks
    private static int nextAppearance;
    private static int effectTotal;
    private static int lastRemaining = -1;
    private static ClientLevel lastLevel;
    private static Phantom phantom;
    private static PlayerModel<AbstractClientPlayer> model;

    /** Shuffled bag so the scare cry does not repeat back to back. */
    private static final List<Integer> SOUND_BAG = new ArrayList<>();
    private static int lastSound = -1;

    private HallucinationClient() {
    }

    /** Body state of the phantom; angles in the model's convention (0 = south). */
    private static final class Phantom {
        final double x, y, z;
        float bodyYaw, oBodyYaw;
        float headYaw, oHeadYaw;
        float pitch, oPitch;
        int age;
        /** -1 while unobserved, >= 0 counting after being seen. */
        int lookedTicks = -1;

        Phantom(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        Vec3 at(double h) {
            return new Vec3(x, y + h, z);
        }
    }

    public static void init() {
        ClientEvents.CLIENT_TICK_END.add(HallucinationClient::tick);
        ClientEvents.AFTER_ENTITIES.add(HallucinationClient::render);
    }

    private static void reset() {
        schedule = null;
        nextAppearance = 0;
        lastRemaining = -1;
        phantom = null;
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            reset();
            lastLevel = null;
            return;
        }
        if (mc.f_91073_ != lastLevel) {
            reset();
            lastLevel = mc.f_91073_;
        }
        if (mc.m_91104_()) {
            return;
        }

        MobEffectInstance effect = player.m_21124_(HookahMod.HALLUCINATION);
        if (effect == null) {
            reset();
            return;
        }
        int remaining = effect.m_19557_();
        // Rebuilds when there is no schedule yet or the remaining count rose, so a renewed effect
        // starts a fresh set of appearances and drops any phantom on screen.
        if (schedule == null || remaining > lastRemaining) {
            buildSchedule(remaining);
        }
        lastRemaining = remaining;
        // Example: effectTotal 1200 and remaining 900 give elapsed 300.
        int elapsed = effectTotal - remaining;

        if (phantom != null) {
            tickPhantom(player);
        } else if (nextAppearance < schedule.length && elapsed >= schedule[nextAppearance]) {
            Phantom p = trySpawn(mc.f_91073_, player);
            if (p != null) {
                phantom = p;
                nextAppearance++;
                playScare(mc, p);
            }
        }
    }

    private static void buildSchedule(int duration) {
        effectTotal = duration;
        schedule = new int[APPEARANCES];
        int segment = duration / APPEARANCES;
        // keep every appearance at least 7 s after the previous one (140 elapsed ticks)
        int window = Math.max(1, segment - 140);
        for (int i = 0; i < APPEARANCES; i++) {
            // Example: duration 1200 gives segment 400 and window 260, so moments fall in 10..269,
            // 410..669 and 810..1069. The smallest gap is 141 ticks. Below segment 141 the window
            // is 1 and each moment is exactly i * segment + 10.
            schedule[i] = i * segment + 10 + RANDOM.m_188503_(window);
        }
        nextAppearance = 0;
        phantom = null;
    }

    private static void tickPhantom(LocalPlayer player) {
        Phantom p = phantom;
        p.age++;

        Vec3 eye = player.m_146892_();
        double dx = eye.f_82479_ - p.x;
        double dz = eye.f_82481_ - p.z;
        // the phantom's eye height is about 1.52 blocks above the feet
        double dy = eye.f_82480_ - (p.y + 1.52);
        // model convention: yaw 0 faces south (+Z), 90 faces west, -90 faces east
        float aimYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
        float aimPitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);

        // The previous angles are saved before updating so that rendering can interpolate between
        // ticks.
        p.oHeadYaw = p.headYaw;
        p.oBodyYaw = p.bodyYaw;
        p.oPitch = p.pitch;

        // the head turns fast and the body lazily follows, at most 60 degrees behind
        p.headYaw = Mth.m_14148_(p.headYaw, aimYaw, 15f);
        p.bodyYaw = Mth.m_14148_(p.bodyYaw, aimYaw, 3f);
        float diff = Mth.m_14177_(p.headYaw - p.bodyYaw);
        if (Math.abs(diff) > 60f) {
            p.bodyYaw = p.headYaw - Math.copySign(60f, diff);
        }
        p.pitch = Mth.m_14121_(p.pitch, Mth.m_14036_(aimPitch, -60f, 60f), 10f);

        // Once seen, the phantom stays exactly VANISH_AFTER_LOOK_TICKS more ticks whatever the
        // gaze does, and MAX_LIFE_TICKS no longer applies.
        if (p.lookedTicks >= 0) {
            if (++p.lookedTicks >= VANISH_AFTER_LOOK_TICKS) {
                phantom = null;
            }
            return;
        }
        if (isLookedAt(player.f_108545_, player, p)) {
            p.lookedTicks = 0;
            return;
        }
        // An unseen phantom still counts as used up, because nextAppearance advanced when it
        // spawned.
        if (p.age >= MAX_LIFE_TICKS) {
            phantom = null;
        }
    }

    /** Finds a spot beside the gaze, ideally >= 10 blocks away and free
     *  ahead. Tunnels shorter than that still get a closer phantom (never below 2)
     *  so the effect does not go silent indoors; null only without any place at all. */
    private static Phantom trySpawn(ClientLevel level, LocalPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Phantom tight = null;
        double bestTight = -1;
        // The first open candidate at ideal range returns at once. Otherwise the farthest tight
        // candidate from all 32 tries wins.
        for (int attempt = 0; attempt < 32; attempt++) {
            float side = RANDOM.m_188499_() ? 1f : -1f;
            float angle = MIN_ANGLE + RANDOM.m_188501_() * (MAX_ANGLE - MIN_ANGLE);
            float yawRad = (player.m_146908_() + side * angle) * 0.017453292F;
            Vec3 dir = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));

            double free = freeDistance(level, player, eye, dir);
            // The 0.6 margin keeps the target short of the obstacle. Example: free 15 gives a
            // target in 10..14.4. Free 8 gives 5.4..7.4. Free 3 gives 2..2.4.
            boolean open = free >= MIN_DIST + 0.6;
            double target;
            if (open) {
                double max = Math.min(MAX_DIST, free - 0.6);
                target = MIN_DIST + RANDOM.m_188500_() * (max - MIN_DIST);
            } else if (free >= TIGHT_MIN_DIST + 0.6) {
                double max = free - 0.6;
                target = Math.max(TIGHT_MIN_DIST,
                        max - RANDOM.m_188500_() * Math.min(TIGHT_MIN_DIST, max - TIGHT_MIN_DIST));
            } else {
                continue; // dead end or wall right next to us: no place at all
            }

            BlockPos feet = findStandingSpot(level, eye.f_82479_ + dir.f_82479_ * target, eye.f_82480_,
                    eye.f_82481_ + dir.f_82481_ * target);
            if (feet == null) {
                continue;
            }
            Phantom p = new Phantom(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
            double horiz = Math.sqrt(Mth.m_144952_(p.x - player.m_20185_()) + Mth.m_144952_(p.z - player.m_20189_()));
            // The distance is measured again from the snapped block centre, because the standing
            // spot can differ from the target.
            if (horiz < TIGHT_MIN_DIST) {
                continue; // found spot is too close to the player
            }
            // the eye-to-torso line must not be aligned with the gaze, nor too far off it
            double gazeAngle = angleDeg(look, p.at(1.2).m_82546_(eye));
            // Below 11 degrees the player would see it straight on at once, and above 40 it would
            // sit too far off the gaze to notice. The look test elsewhere triggers under at least
            // 7 degrees.
            if (gazeAngle < 11 || gazeAngle > 40) {
                continue;
            }
            // both the upper body and the legs must be in clear view
            if (!canSee(level, player, eye, p.at(1.6)) || !canSee(level, player, eye, p.at(0.9))) {
                continue;
            }
            faceTowards(p, eye);
            // An open candidate off the ideal range by more than 0.75 is dropped entirely, not
            // kept as a tight one.
            if (open && horiz >= MIN_DIST - 0.75 && horiz <= MAX_DIST + 0.75) {
                return p; // full scare at ideal range
            }
            if (!open && horiz > bestTight) {
                bestTight = horiz;
                tight = p;
            }
        }
        return tight;
    }

    /** Horizontal distance from the eyes to the first obstacle along the ray, checked at
     *  two heights so a lower obstacle can tighten it; capped at MAX_DIST. */
    private static double freeDistance(ClientLevel level, LocalPlayer player, Vec3 eye, Vec3 dir) {
        double best = MAX_DIST;
        // The second ray, 1.1 below the eyes, catches obstacles lower than eye level.
        for (double yOffset : new double[]{0.0, -1.1}) {
            Vec3 from = eye.m_82520_(0, yOffset, 0);
            Vec3 to = from.m_82549_(dir.m_82490_(MAX_DIST));
            BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player));
            if (hit.m_6662_() != HitResult.Type.MISS) {
                best = Math.min(best, hit.m_82450_().m_82546_(from).m_165924_());
            }
        }
        return best;
    }

    /** Turns the phantom's body and head towards the player's eyes. */
    private static void faceTowards(Phantom p, Vec3 eye) {
        double dx = eye.f_82479_ - p.x;
        double dz = eye.f_82481_ - p.z;
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
        p.bodyYaw = p.headYaw = p.oBodyYaw = p.oHeadYaw = yaw;
        double dy = eye.f_82480_ - (p.y + 1.52);
        p.pitch = p.oPitch = Mth.m_14036_(
                (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875), -60f, 60f);
    }

    /** Moves down from a few blocks above eye level until a free spot standing on solid ground appears. */
    private static BlockPos findStandingSpot(ClientLevel level, double x, double eyeY, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                Mth.m_14107_(x), Mth.m_14107_(eyeY) + 4, Mth.m_14107_(z));
        // This scans 17 rows, from 4 above eye level down to 12 below, and returns null on the
        // first row that fails the level check.
        for (int i = 0; i < 17; i++) {
            if (!level.m_46805_(pos)) {
                return null;
            }
            BlockPos below = pos.m_7495_();
            BlockState floor = level.m_8055_(below);
            // It needs a solid top below and two free blocks, for the feet and the head of a
            // two-block figure.
            if (floor.m_60783_(level, below, Direction.UP)
                    && isFree(level, pos) && isFree(level, pos.m_7494_())) {
                return pos.m_7949_();
            }
            pos.m_122173_(Direction.DOWN);
        }
        return null;
    }

    private static boolean isFree(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Free means no collision shape and no fluid.
        return state.m_60812_(level, pos).m_83281_() && state.m_60819_().m_76178_();
    }

    private static boolean canSee(ClientLevel level, LocalPlayer player, Vec3 from, Vec3 to) {
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS;
    }

    private static double angleDeg(Vec3 a, Vec3 b) {
        double la = a.m_82553_();
        double lb = b.m_82553_();
        // A zero-length vector gives 180, so it never counts as looked at or as inside the gaze
        // window.
        if (la < 1.0e-6 || lb < 1.0e-6) {
            return 180.0;
        }
        // Clamping keeps rounding from pushing acos outside [-1, 1], where it would return NaN.
        double cos = Mth.m_14008_(a.m_82526_(b) / (la * lb), -1.0, 1.0);
        return Math.toDegrees(Math.acos(cos));
    }

    /** True when the gaze lands near any body part and there is a clear line left. */
    private static boolean isLookedAt(ClientLevel level, LocalPlayer player, Phantom p) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        // angular radius of the body seen from the eye, never below 7 degrees
        double dist = eye.m_82554_(p.at(1.0));
        // Example: at distance 10 atan2 gives about 4 degrees, so 7 is used. At distance 5 it
        // gives about 8 degrees.
        double threshold = Math.max(7.0, Math.toDegrees(Math.atan2(0.7, dist)));
        double best = 180.0;
        // Four heights, from the feet to the head, so looking at the legs also counts.
        for (double h : new double[]{0.2, 0.7, 1.2, 1.7}) {
            best = Math.min(best, angleDeg(look, p.at(h).m_82546_(eye)));
        }
        return best < threshold
                && (canSee(level, player, eye, p.at(1.6)) || canSee(level, player, eye, p.at(0.9)));
    }

    /** Next cry for the jumpscare: a shuffled bag guarantees every cry is heard
     *  before any repeats and never plays the same one twice in a row. */
    private static SoundEvent nextScareSound() {
        // HALLUCINATION_SCARES must not be empty, or remove(0) throws. With one entry, that same
        // sound repeats.
        if (SOUND_BAG.isEmpty()) {
            for (int i = 0; i < HookahMod.HALLUCINATION_SCARES.length; i++) {
                SOUND_BAG.add(i);
            }
            // This is a Fisher-Yates shuffle.
            for (int i = SOUND_BAG.size() - 1; i > 0; i--) {
                int j = RANDOM.m_188503_(i + 1);
                Integer tmp = SOUND_BAG.get(i);
                SOUND_BAG.set(i, SOUND_BAG.get(j));
                SOUND_BAG.set(j, tmp);
            }
            // Moving a bag start equal to the last played cry to the end prevents a repeat across
            // refills.
            if (SOUND_BAG.size() > 1 && SOUND_BAG.get(0) == lastSound) {
                SOUND_BAG.add(SOUND_BAG.remove(0));
            }
        }
        lastSound = SOUND_BAG.remove(0);
        return HookahMod.HALLUCINATION_SCARES[lastSound];
    }

    private static void playScare(Minecraft mc, Phantom p) {
        SoundEvent sound = nextScareSound();
        // With no attenuation the cry plays at full volume whatever the distance. The phantom's
        // position is still passed.
        mc.m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(),
                SoundSource.HOSTILE, SCARE_VOLUME, 1f, RandomSource.m_216327_(), false, 0,
                SoundInstance.Attenuation.NONE, p.x, p.y + 1.6, p.z, false));
    }

    // ---- rendering: vanilla player geometry ----

    private static void render(ClientEvents.RenderContext ctx) {
        Phantom p = phantom;
        if (p == null || ctx.consumers() == null) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        if (model == null) {
            model = new PlayerModel<>(mc.m_167973_().m_171103_(ModelLayers.f_171162_), false);
            model.f_102610_ = false;
            model.f_102609_ = false;
        }

        float pt = ctx.tickDelta();
        // a statue: no leg swing, no bob, no held item, no sleeve animation
        float bodyYaw = Mth.m_14189_(pt, p.oBodyYaw, p.bodyYaw);
        float headYaw = Mth.m_14189_(pt, p.oHeadYaw, p.headYaw);
        float pitch = Mth.m_14179_(pt, p.oPitch, p.pitch);
        // Head yaw is relative to the body, since the pose stack already turns by bodyYaw.
        model.f_102808_.f_104203_ = pitch * 0.017453292F;
        model.f_102808_.f_104204_ = Mth.m_14177_(headYaw - bodyYaw) * 0.017453292F;
        // The hat copies the head pose before being hidden.
        model.f_102809_.m_104315_(model.f_102808_);
        model.f_102809_.f_104207_ = false; // hat layer hidden

        Vec3 cam = ctx.camera().m_90583_();
        PoseStack ps = ctx.matrixStack();
        // This push pairs with the final pop. The inner push at the face pairs with the pop just
        // after the face quad.
        ps.m_85836_();
        ps.m_85837_(p.x - cam.f_82479_, p.y - cam.f_82480_, p.z - cam.f_82481_);
        ps.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw));
        // Model geometry has Y pointing down, so X and Y are flipped. Then the 0.9375 scale and
        // the -1.501 shift bring the feet down to p.y.
        ps.m_85841_(-1f, -1f, 1f);
        ps.m_85841_(0.9375f, 0.9375f, 0.9375f);
        ps.m_252880_(0f, -1.501f, 0f);

        int light = LevelRenderer.m_109541_(level, BlockPos.m_274561_(p.x, p.y + 1.5, p.z));
        // Block light is raised to at least MIN_BLOCK_LIGHT so the phantom shows in darkness,
        // while sky light is kept.
        light = LightTexture.m_109885_(Math.max(LightTexture.m_109883_(light), MIN_BLOCK_LIGHT),
                LightTexture.m_109894_(light));

        VertexConsumer body = ctx.consumers().m_6299_(RenderType.m_110458_(SOLDIER_SKIN));
        model.m_7695_(ps, body, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // face texture drawn just in front of the head's front side
        ps.m_85836_();
        model.f_102808_.m_104299_(ps);
        Matrix4f m = ps.m_85850_().m_252922_();
        Matrix3f n = ps.m_85850_().m_252943_();
        VertexConsumer face = ctx.consumers().m_6299_(RenderType.m_110458_(FACE));
        // The head's front side is at -0.25. The extra 0.00125 keeps the face quad just in front
        // of it instead of overlapping.
        float z = -0.25125f;
        float x0 = -0.25f, x1 = 0.25f, y0 = -0.5f, y1 = 0f;
        // Y grows downward here, so y0 = -0.5 is the top of the head and gets v = 0.
        faceVertex(face, m, n, x0, y0, z, 0f, 0f, light);
        faceVertex(face, m, n, x0, y1, z, 0f, 1f, light);
        faceVertex(face, m, n, x1, y1, z, 1f, 1f, light);
        faceVertex(face, m, n, x1, y0, z, 1f, 0f, light);
        ps.m_85849_();

        ps.m_85849_();
    }

    private static void faceVertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                                   float x, float y, float z, float u, float v, int light) {
        vc.m_252986_(m, x, y, z).m_85950_(1f, 1f, 1f, 1f).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(n, 0f, 0f, -1f).m_5752_();
    }
}
