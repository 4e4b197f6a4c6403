/*
 * Drives a cat through its catnip high, using a random sequence of acts: spinning, running,
 * flopping, bouncing, biting, hissing and flying. m_8037_ counts down the high-tick timer stored
 * on CatnipCat once per call and runs the current act. When actTicks runs out, next picks the
 * following act and sets up its fields. m_8056_ always opens with a SPIN of SPIN_TICKS. The pose
 * byte written to CatnipCat is 1 for spin, 2 for flop, 3 for hiss, 4 for fly and 0 otherwise.
 * m_8041_ clears the pose and the timer and calls land, so a flight never outlives the goal.
 */
package com.example.hookah.catnip;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Поведение кошки под катнипом: кружится, носится, плюхается с разбега,
 * прыгает, кусает или шипит на ближайшее существо, летает. Поза передаётся
 * через {@link CatnipCat}.
 */
public class CatnipHighGoal extends Goal {

    private enum Act { SPIN, RUN, FLOP, BOUNCE, BITE, HISS, FLY }

    private static final int SPIN_TICKS = 100; // ~5 с
    private static final int FLY_TICKS = 100;
    private static final int HISS_TICKS = 100;
    private static final double SPIN_RADIUS = 1.0;
    private static final double SPIN_SPEED = 0.26;  // рад/тик ≈ один оборот за 1.2 c
    private static final double FLOP_SLIDE = 0.28;  // блоков/тик — бросок «рыбкой»

    private final Cat cat;

    private Act act = Act.SPIN;
    private int actTicks;
    private int repath;

    /**
     * Chosen by nearby() when next enters BITE or HISS; cleared in m_8041_.
     */
    @Nullable
    private LivingEntity target;
    /**
     * bites counts the bites left in a BITE act, and fleeTicks counts down the retreat after each
     * bite.
     */
    private int bites;
    private int fleeTicks;

    /**
     * m_8056_ places spinCenter one SPIN_RADIUS from the cat, so the circle passes through the
     * cat's starting position.
     */
    private Vec3 spinCenter = Vec3.f_82478_;
    private double spinAngle;

    private int runup;          // тиков разбега перед броском
    /**
     * slideDir is a horizontal unit vector fixed at the moment of the throw; slide is the current
     * speed along it.
     */
    private Vec3 slideDir = Vec3.f_82478_;
    private double slide;

    /**
     * heading is the flight yaw in degrees, and cruise is the height above the ground that the
     * flight aims for; next sets both.
     */
    private float heading;
    private double cruise;

    public CatnipHighGoal(Cat cat) {
        this.cat = cat;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    private CatnipCat state() { return (CatnipCat) cat; }

    @Override
    public boolean m_8036_() {
        return state().hookah$highTicks() > 0;
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() {
        act = Act.SPIN;
        actTicks = SPIN_TICKS;
        cat.m_21573_().m_26573_();
        spinAngle = cat.m_217043_().m_188500_() * Math.PI * 2;
        // Subtracting the offset at spinAngle puts the cat exactly on the circle at that angle, so
        // spin() starts without a jump.
        spinCenter = cat.m_20182_().m_82492_(Math.cos(spinAngle) * SPIN_RADIUS, 0, Math.sin(spinAngle) * SPIN_RADIUS);
        state().hookah$setCatnipPose((byte) 1);
    }

    @Override
    public void m_8041_() {
        state().hookah$setCatnipPose((byte) 0);
        // Zeroing the timer keeps an interrupted high from resuming, because m_8036_ tests nothing
        // but highTicks.
        state().hookah$setHighTicks(0);
        land();
        cat.m_21573_().m_26573_();
        target = null;
    }

    @Override
    public void m_8037_() {
        // The timer lives on the cat rather than on the goal, so a high of HIGH_TICKS = 1200 lasts
        // 1200 calls of this method.
        int left = state().hookah$highTicks() - 1;
        state().hookah$setHighTicks(left);
        if (left <= 0) {
            land();
            return;
        }
        RandomSource r = cat.m_217043_();
        // изредка частицы над кошкой
        if (cat.m_9236_() instanceof ServerLevel level && r.m_188503_(12) == 0) {
            level.m_8767_(ParticleTypes.f_123748_, cat.m_20185_(), cat.m_20186_() + 0.6, cat.m_20189_(),
                1, 0.3, 0.2, 0.3, 0.0);
        }
        switch (act) {
            case SPIN -> spin();
            case RUN -> run(1.6);
            case FLOP -> flop();
            case BOUNCE -> {
                run(1.5);
                if (cat.m_20096_()) cat.m_21569_().m_24901_();
            }
            case BITE -> bite();
            case HISS -> hiss();
            case FLY -> fly();
        }
        // When a FLY act ends, land runs before next so that flight is switched off before the
        // next act starts.
        if (--actTicks <= 0) {
            if (act == Act.FLY) land();
            next();
        }
    }

    private void land() {
        // When m_20068_ is true, the flag that FLY set through m_20242_(true) is cleared and
        // CatnipCat records a safe fall.
        if (cat.m_20068_()) {
            cat.m_20242_(false);
            state().hookah$setSafeFall(true);
        }
        cat.m_183634_();
    }

    private void next() {
        RandomSource r = cat.m_217043_();
        // With roll in 0..99, below 22 gives RUN, 22-37 FLOP, 38-55 BOUNCE, 56-71 BITE, 72-87 HISS
        // and 88 or more FLY. BITE and HISS need a nearby entity, and FLY is refused right after a
        // flight; both cases fall through to RUN.
        int roll = r.m_188503_(100);
        boolean flew = act == Act.FLY;
        state().hookah$setCatnipPose((byte) 0);
        cat.m_21573_().m_26573_();
        if (roll < 22) {
            act = Act.RUN;
            actTicks = 40 + r.m_188503_(40);
        } else if (roll < 38) {
            act = Act.FLOP;
            runup = 15 + r.m_188503_(15);
            slide = 0;
            // FLOP lasts for its runup plus a slide-and-lie phase of at least 50 ticks.
            actTicks = runup + 50 + r.m_188503_(30);
        } else if (roll < 56) {
            act = Act.BOUNCE;
            actTicks = 60 + r.m_188503_(60);
        } else if (roll < 72 && (target = nearby()) != null) {
            act = Act.BITE;
            bites = 3;
            fleeTicks = 0;
            actTicks = 400;
        } else if (roll < 88 && (target = nearby()) != null) {
            act = Act.HISS;
            actTicks = HISS_TICKS;
            state().hookah$setCatnipPose((byte) 3);
        } else if (roll >= 88 && !flew) {
            act = Act.FLY;
            actTicks = FLY_TICKS;
            heading = cat.m_146908_();
            cruise = 5 + r.m_188503_(4);
            cat.m_20242_(true);
            state().hookah$setCatnipPose((byte) 4);
            cat.m_5496_(SoundEvents.f_12230_, 1.0F, 1.3F);
        } else {
            // рядом никого нет или полёт сразу после полёта — просто бегаем
            act = Act.RUN;
            actTicks = 40 + r.m_188503_(40);
        }
    }

    private void spin() {
        cat.m_21573_().m_26573_();
        spinAngle += SPIN_SPEED;
        // Velocity is the gap to the next point on the circle, clamped to ±0.5 per tick. With
        // radius 1 and a step of 0.26 rad the gap is about 0.26, so the clamp only matters when
        // the cat has been pushed off the circle.
        double vx = Mth.m_14008_(spinCenter.f_82479_ + Math.cos(spinAngle) * SPIN_RADIUS - cat.m_20185_(), -0.5, 0.5);
        double vz = Mth.m_14008_(spinCenter.f_82481_ + Math.sin(spinAngle) * SPIN_RADIUS - cat.m_20189_(), -0.5, 0.5);
        cat.m_20334_(vx, cat.m_20184_().f_82480_, vz);
        float yaw = (float)(Mth.m_14136_(vz, vx) * 57.295776F) - 90F;   // радианы в градусы
        cat.m_146922_(yaw);
        cat.m_5618_(yaw);
        cat.m_5616_(yaw);
    }

    private void run(double speed) {
        // A new random destination is picked only when repath has run out or navigation reports
        // m_26571_ true; otherwise the current path continues.
        if (--repath > 0 && !cat.m_21573_().m_26571_()) return;
        RandomSource r = cat.m_217043_();
        // Makes up to 8 tries at a random point around the cat at its own height and stops at the
        // first one that navigation accepts.
        for (int i = 0; i < 8; i++) {
            double x = cat.m_20185_() + r.m_188503_(17) - 8;
            double z = cat.m_20189_() + r.m_188503_(17) - 8;
            if (cat.m_21573_().m_26519_(x, cat.m_20186_(), z, speed)) break;
        }
        repath = 20 + r.m_188503_(20);
    }

    private void flop() {
        // During the runup the cat runs at speed 1.8 to build horizontal motion for the throw;
        // when runup reaches zero, fall launches it.
        if (runup > 0) {
            run(1.8);
            if (--runup == 0) fall();
            return;
        }
        // после броска скользим по инерции, затем тормозим
        cat.m_21573_().m_26573_();
        Vec3 v = cat.m_20184_();
        // Example: slide starts at 0.28 and is multiplied by 0.75 on each grounded tick (0.21,
        // 0.1575, ...). It drops below 0.03 after 8 grounded ticks, and from then on horizontal
        // velocity is cut to 20% each tick.
        if (slide > 0.03) {
            cat.m_20334_(slideDir.f_82479_ * slide, v.f_82480_, slideDir.f_82481_ * slide);
            if (cat.m_20096_()) slide *= 0.75;
        } else {
            cat.m_20256_(v.m_82542_(0.2, 1, 0.2));
        }
    }

    private void fall() {
        Vec3 v = cat.m_20184_();
        Vec3 h = new Vec3(v.f_82479_, 0, v.f_82481_);
        // The direction comes from the current horizontal motion. If the cat is nearly still
        // (squared length at most 1e-4), it comes from the cat's facing instead.
        slideDir = h.m_82556_() > 1.0E-4 ? h.m_82541_() : Vec3.m_82498_(0, cat.m_146908_());
        slide = FLOP_SLIDE;
        cat.m_21573_().m_26573_();
        // The small upward 0.16 gives the dive a hop.
        cat.m_20334_(slideDir.f_82479_ * slide, 0.16, slideDir.f_82481_ * slide);
        state().hookah$setCatnipPose((byte) 2);
        cat.m_5496_(SoundEvents.f_11792_, 1.0F, 1.0F);
    }

    /** Гонится за ближайшим существом, кусает и отбегает. */
    private void bite() {
        // The act ends by setting actTicks to 0 if there is no target, the target fails m_6084_,
        // or it is more than 24 blocks away (compared squared).
        if (target == null || !target.m_6084_() || cat.m_20280_(target) > 24.0 * 24.0) {
            actTicks = 0;
            return;
        }
        if (fleeTicks > 0) {
            // отбегает после укуса
            fleeTicks--;
            // Once the retreat after the last of the 3 bites finishes, the act ends early instead
            // of running out its 400 ticks.
            if (fleeTicks == 0 && bites <= 0) actTicks = 0;
            return;
        }
        cat.m_21563_().m_24960_(target, 30, 30);
        // Within 1.6 blocks the bite lands; otherwise the chase path is refreshed every 5 ticks at
        // speed 1.8.
        if (cat.m_20280_(target) > 1.6 * 1.6) {
            if (--repath <= 0) {
                cat.m_21573_().m_5624_(target, 1.8);
                repath = 5;
            }
            return;
        }
        // укус
        target.m_6469_(cat.m_269291_().m_269333_(cat), 1.0F);
        cat.m_5496_(SoundEvents.f_11789_, 1.0F, 1.4F);
        bites--;
        // The retreat point lies 8 blocks from the cat, directly away from the target: the
        // target-to-cat direction scaled to 8 and added to the cat's position.
        Vec3 away = cat.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(8).m_82549_(cat.m_20182_());
        cat.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 2.0);
        fleeTicks = 35;
    }

    /** Шипит на кого-то рядом. */
    private void hiss() {
        cat.m_21573_().m_26573_();
        if (target != null) cat.m_21563_().m_24960_(target, 60, 30);
        // hiss() sees actTicks from 100 down to 1 before the decrement in m_8037_, so it hisses at
        // 100, 80, 60, 40 and 20, five times in all.
        if (actTicks % 20 == 0) {
            cat.m_5496_(SoundEvents.f_11789_, 1.0F, 0.9F + cat.m_217043_().m_188501_() * 0.2F);
        }
    }

    /** Полёт на высоте над землёй с виляющим курсом. */
    private void fly() {
        cat.m_21573_().m_26573_();
        RandomSource r = cat.m_217043_();
        // A random drift of up to ±5 degrees per tick makes the course wander.
        heading += (r.m_188501_() - 0.5F) * 10F;
        // в стену — заворачивает
        if (cat.f_19862_) heading += 90F;
        BlockPos ground = cat.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING, cat.m_20183_());
        // The target height is cruise above the top motion-blocking block under the cat, bobbing
        // ±1.5 with the tick counter. vy closes 8% of the gap per tick, clamped to ±0.25.
        double want = ground.m_123342_() + cruise + Math.sin(cat.f_19797_ * 0.05) * 1.5;
        double rad = Math.toRadians(heading);
        double vy = Mth.m_14008_((want - cat.m_20186_()) * 0.08, -0.25, 0.25);
        // Horizontal speed is a fixed 0.45 blocks per tick along heading.
        cat.m_20334_(-Math.sin(rad) * 0.45, vy, Math.cos(rad) * 0.45);
        cat.m_146922_(heading);
        cat.m_5618_(heading);
        cat.m_5616_(heading);
        cat.m_183634_();
        if (cat.f_19797_ % 16 == 0) cat.m_5496_(SoundEvents.f_12230_, 0.6F, 1.4F);
    }

    @Nullable
    private LivingEntity nearby() {
        // Candidates lie in a box reaching 10 blocks out from the cat's block. The cat itself,
        // entities failing m_6084_, and players with m_7500_ or m_5833_ true are excluded, and the
        // closest by squared distance is returned.
        var list = cat.m_9236_().m_6443_(LivingEntity.class,
            new AABB(cat.m_20183_()).m_82400_(10),
            e -> e != cat && e.m_6084_() &&
                (!(e instanceof Player p) || (!p.m_7500_() && !p.m_5833_())));
        LivingEntity best = null;
        double d = Double.MAX_VALUE;
        for (LivingEntity e : list) {
            double dd = cat.m_20280_(e);
            if (dd < d) { d = dd; best = e; }
        }
        return best;
    }
}
