/*
 * Runs a client-side timing minigame drawn on the HUD. A key press starts a round when the held
 * hose's anchored hookah has water, a lightable coal and tobacco left, and three separated marks
 * are then placed at random along a bar. A cursor sweeps back and forth, and each jump press is
 * scored against where the cursor was during the last frame; the result goes to the server. Static
 * state is shared by the frame poll, both tick handlers and the renderer. A nonzero endMs ends
 * play and starts the celebration or fade, after which afterTick clears active.
 */
package com.example.hookah.client;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HoseItem;
import com.example.hookah.ModItems;
import com.example.hookah.SmokeRings;
import com.example.hookah.platform.Net;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.Arrays;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** HUD ring minigame: tap jump while the bouncing cursor is over a mark. */
public final class SmokeRingsHud {
    private SmokeRingsHud() {
    }

    private static final ResourceLocation STAR =
            new ResourceLocation("hookah", "textures/gui/ring_star.png");

    // GEOMETRY
    private static final int WIDTH = 182, HEIGHT = 9, OFFSET_FROM_BOTTOM = 84;

    // GAME TUNING
    private static final float SWEEP_SECONDS = 1.6f;   // one pass across the bar
    /**
     * Seconds after startMs at which afterTick ends a round that is still playing.
     */
    private static final float MAX_SECONDS = 9.900001f;   // auto-finish
    /**
     * Mark widths are drawn uniformly between MIN_MARK and MAX_MARK, as fractions of the bar.
     */
    private static final float MIN_MARK = 0.09f;  // fraction of the bar
    private static final float MAX_MARK = 0.16f;
    /**
     * Also kept as a margin at both ends of the bar, not only between marks.
     */
    private static final float GAP = 0.03f;  // open water between marks
    /**
     * Fraction accepted on each side of a mark: a mark spanning 0.30–0.40 accepts cursor positions
     * 0.28–0.42.
     */
    private static final float TOLERANCE = 0.02f;
    /**
     * After a long stall, only the most recent 60 ms of cursor movement is sampled.
     */
    private static final long MAX_FRAME_MS = 60L; // cap the look-back window for hit sampling
    private static final float CELEBRATE_SECONDS = 2.2f;
    private static final float FADE_SECONDS = 0.5f;

    /**
     * Plain RGB values; argb adds the alpha byte.
     */
    private static final int WHITE = 0xFFFFFF, YELLOW = 0xFFD83A, GREEN = 0x7CFF6B, RED = 0xFF2A2A;

    // STATE
    private static KeyMapping ringsKey;
    /**
     * True from tryStart until the fade ends, a cancel arrives or the hose leaves the hand;
     * playing additionally requires no verdict yet.
     */
    private static boolean active;
    /**
     * Millisecond timestamps from the Util clock; endMs of 0 means no verdict, and missFlashMs of
     * 0 lies far enough in the past to show no flash.
     */
    private static long startMs, endMs, missFlashMs, lastFrameMs;
    private static boolean celebrate;
    /**
     * Presses scored this round; the third one ends the round.
     */
    private static int attempts;
    /**
     * Parallel arrays indexed by mark, positions as fractions of the bar.
     */
    private static final float[] markStart = new float[3], markWidth = new float[3];
    private static final boolean[] markHit = new boolean[3];

    /**
     * Wires the key, the frame poll, both tick hooks, the HUD renderer and the server's CANCEL
     * message, which clears active through mc.execute.
     */
    public static void init() {
        ringsKey = ClientEvents.registerKey(new KeyMapping("key.hookah.smoke_rings",
                InputConstants.Type.KEYSYM, 79, "key.categories.hookah"));

        // poll jump clicks once per frame so each tap is scored against the cursor as drawn
        ClientEvents.FRAME_START.add(pt -> pollJump(Minecraft.m_91087_()));

        ClientEvents.CLIENT_TICK_START.add(SmokeRingsHud::beforeTick);
        ClientEvents.CLIENT_TICK_END.add(SmokeRingsHud::afterTick);

        ClientEvents.HUD.add(SmokeRingsHud::render);

        Net.registerClient(SmokeRings.CANCEL, buf -> Minecraft.m_91087_()
                .execute(() -> active = false));
    }


    private static boolean playing() {
        return active && endMs == 0;
    }

    /**
     * Triangle wave over SWEEP_SECONDS: at 2.4 s, t=1.5 and p=1.5, so the cursor is at 0.5 moving
     * left; at 3.2 s, p=0 and it is back at the left edge.
     */
    private static float cursor(long now) {
        float t = Math.max(0, now - startMs) / 1000.0f / SWEEP_SECONDS;
        float p = t % 2.0f;
        return p <= 1.0f ? p : 2.0f - p;
    }

    /**
     * lastFrameMs is updated before the playing check, so it stays current while idle and the
     * first poll of a round looks back at most one frame.
     */
    private static void pollJump(Minecraft mc) {
        long now = Util.m_137550_();
        long from = Math.max(lastFrameMs, now - MAX_FRAME_MS);
        lastFrameMs = now;
        if (!playing()) return;

        // Each pending press scores one attempt; the loop stops once an attempt ends the round.
        while (playing() && mc.f_91066_.f_92089_.m_90859_())
            attempt(mc, from, now);
    }

    /**
     * Uses the same look-back window as pollJump but leaves lastFrameMs alone, so the next frame's
     * window is unchanged.
     */
    private static void beforeTick(Minecraft mc) {
        if (!playing()) return;
        // backup drain only: pollJump in FRAME_START already consumes clicks.
        long now = Util.m_137550_();
        long from = Math.max(lastFrameMs, now - MAX_FRAME_MS);
        while (playing() && mc.f_91066_.f_92089_.m_90859_())
            attempt(mc, from, now);

        // keep the player from actually jumping while playing
        mc.f_91066_.f_92089_.m_7249_(false);

    }

    /**
     * Without a player the game is dropped. After a verdict, active is kept for the celebration
     * plus the fade (2.7 s with celebration, 0.5 s without), which matches when render's alpha
     * reaches 0.
     */
    private static void afterTick(Minecraft mc) {
        LocalPlayer player = mc.f_91074_;
        long now = Util.m_137550_();

        if (player == null) {
            active = false;
            return;
        }

        // During play, a press ends the round early; otherwise it starts one, even while a
        // previous round is still fading.
        while (ringsKey.m_90859_()) {
            if (playing()) finish(now);
            else tryStart(mc, player, now);
        }

        if (!active) return;

        // safety: hose no longer in hand -> silent cancel
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.HOSE)) {
            active = false;
            return;
        }

        if (playing() && (now - startMs) / 1000f > MAX_SECONDS)
            finish(now);

        if (endMs != 0 && (now - endMs) / 1000f > (celebrate ? CELEBRATE_SECONDS : 0) + FADE_SECONDS)
            active = false;
    }

    /**
     * Requirements are checked in a fixed order (water, coal, tobacco item, tobacco units), and
     * only the first missing one is reported.
     */
    private static void tryStart(Minecraft mc, LocalPlayer player, long now) {
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.HOSE) || player.m_6117_()
                || player.m_36335_().m_41519_(ModItems.HOSE)) return;

        // A hose whose anchor yields no hookah entity aborts without a message.
        HookahBlockEntity be = HookahBlock.entity(player.m_9236_(), HoseItem.getAnchor(held));
        if (be == null) return;

        String problem = null;
        if (!be.hasWater()) problem = "message.hookah.no_water";
        else if (!be.canLight()) problem = "message.hookah.no_coal";
        else if (be.tobacco().m_41619_()) problem = "message.hookah.no_tobacco";
        else if (be.tobaccoUnits() <= 0) problem = "message.hookah.tobacco_burnt";
        if (problem != null) {
            player.m_5661_(Component.m_237115_(problem), true);
            return;
        }

        // All round state is reset before START tells the server a round began.
        generateMarks(player.m_217043_());
        active = true;
        startMs = now;
        endMs = 0;
        celebrate = false;
        attempts = 0;
        missFlashMs = 0;
        Net.sendToServer(SmokeRings.START, Net.empty());
    }

    /**
     * rejection-sample marks that don't overlap and keep GAP of open water between them
     */
    private static void generateMarks(RandomSource rnd) {
        // Up to 500 full redraws; a try is abandoned at the first mark that crowds an earlier one.
        for (int tries = 0; tries < 500; tries++) {
            boolean ok = true;
            for (int i = 0; i < markStart.length && ok; i++) {
                markWidth[i] = MIN_MARK + rnd.m_188501_() * (MAX_MARK - MIN_MARK);
                // Example: width 0.10 puts the start in [0.03, 0.87), so the end stays at or
                // before 0.97.
                markStart[i] = GAP + rnd.m_188501_() * (1.0f - 2 * GAP - markWidth[i]);

                for (int j = 0; j < i; j++) {
                    // Two marks are apart when one ends at least GAP before the other begins.
                    boolean apart = markStart[i] + markWidth[i] + GAP <= markStart[j]
                            || markStart[j] + markWidth[j] + GAP <= markStart[i];
                    if (!apart) {
                        ok = false;
                        break;
                    }
                }
            }
            if (ok) break;
        }
        Arrays.fill(markHit, false);
    }

    /**
     * Samples 7 times from `to` back to `from` (from=1000, to=1060 gives 1060, 1050 … 1000) and
     * returns the first unhit mark under a sample, newest sample first, or -1. Already-hit marks
     * are ignored.
     */
    private static int markUnderCursor(long from, long to) {
        final int steps = 6; // priority: includes `to` (the current frame's position)
        for (int k = steps; k >= 0; k--) {
            long t = from + (to - from) * k / steps;
            float pos = cursor(t);
            for (int i = 0; i < markStart.length; i++)
                if (!markHit[i] && pos >= markStart[i] - TOLERANCE
                        && pos <= markStart[i] + markWidth[i] + TOLERANCE)
                    return i;
        }
        return -1;
    }

    /**
     * Every press sends PUFF with its result and counts toward the three-press limit, so
     * celebration needs three hits in three presses.
     */
    private static void attempt(Minecraft mc, long from, long now) {
        int mark = markUnderCursor(from, now);
        boolean hit = mark >= 0;
        if (hit) markHit[mark] = true;
        else missFlashMs = now;

        FriendlyByteBuf buf = Net.create();
        buf.writeBoolean(hit);
        Net.sendToServer(SmokeRings.PUFF, buf);
        attempts++;

        boolean all = true;
        for (boolean h : markHit) all &= h;
        if (all) {
            celebrate = true;
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5496_(SoundEvents.f_12275_, 0.35f, 1.6f);
            }
            finish(now);
        } else if (attempts >= 3) finish(now);
    }

    /**
     * Keeps the first verdict time, so a later timeout or key press does not restart the fade.
     */
    private static void finish(long now) {
        if (endMs == 0) endMs = now;
    }


    private static void render(GuiGraphics g, float tickDelta) {
        Minecraft mc = Minecraft.m_91087_();
        if (!active || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        long now = Util.m_137550_();

        float alpha = 1.0f;
        if (endMs != 0) {
            // Seconds past the celebration; during it, after is negative and alpha clamps to 1.
            // Without celebration, 0.25 s after the verdict gives alpha 0.5.
            float after = (now - endMs) / 1000f - (celebrate ? CELEBRATE_SECONDS : 0);
            alpha = Mth.m_14036_(1.0f - after / FADE_SECONDS, 0.0f, 1.0f);
        }

        if (alpha <= 0.01f) return;

        // Centers the bar horizontally, OFFSET_FROM_BOTTOM pixels above the screen bottom.
        float x0 = g.m_280182_() / 2f - WIDTH / 2f;
        float y0 = g.m_280206_() - OFFSET_FROM_BOTTOM;

        // celebration shake: decaying jitter around the bar
        if (celebrate && endMs != 0) {
            float t = (now - endMs) / 1000f;
            // Jitter falls from 1.6 px at the verdict to 0 at CELEBRATE_SECONDS.
            float amplitude = Math.max(0.0f, 1.0f - t / CELEBRATE_SECONDS) * 1.6f;
            x0 += (float) Math.sin(t * 47.0) * amplitude;
            y0 += (float) Math.cos(t * 39.0) * amplitude * 0.7f;
        }

        // The bar is drawn in bar-local coordinates; the pose is popped before the stars, which
        // use screen coordinates built from x0 and y0.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x0, y0, 0);
        RenderSystem.enableBlend();

        // dark translucent outline, drawn 1px outside the frame
        rectOutline(g, -1, -1, WIDTH + 1, HEIGHT + 1, argb(0.35f * alpha, 0x101014));

        // frame: white, flashes light red on a miss
        boolean missFlash = (now - missFlashMs) < 220;
        // The frame stays light red for 220 ms after a miss.
        rectOutline(g, 0, 0, WIDTH, HEIGHT, argb(alpha, missFlash ? 0xFF8080 : WHITE));

        // zone fills
        for (int i = 0; i < markStart.length; i++) {
            // Marks map onto the inner WIDTH-4 pixels with a 2 px inset, so start 0.5 lands at
            // 2+0.5*178=91; end is forced past start so very narrow marks stay visible.
            int start = Math.round(2 + markStart[i] * (WIDTH - 4));
            int end = Math.max(start + 1, Math.round(2 + (markStart[i] + markWidth[i]) * (WIDTH - 4)));
            g.m_280509_(start, 2, end, HEIGHT - 2, argb(alpha, markHit[i] ? GREEN : YELLOW));
        }

        // cursor (hidden after the verdict)
        if (endMs == 0) {
            float pos = cursor(now);
            // The cursor is 2 px wide and overhangs the bar by 2 px above and below.
            int cx = Math.round(2 + pos * (WIDTH - 4));
            g.m_280509_(cx - 1, -2, cx + 1, HEIGHT + 2, argb(alpha, RED));
        }

        g.m_280168_().m_85849_();

        // rotating stars at the sides after locking all 3
        if (celebrate && endMs != 0) {
            float t = (now - endMs) / 1000f;

            // With drawStar's +6 offset, the stars center 10 px left of the bar and 10 px right of
            // it, at the bar's mid-height.
            drawStar(g, x0 - 16, y0 + 4.5f, t, 0.0f, alpha);
            drawStar(g, x0 + WIDTH + 4, y0 + 4.5f, t, 1.3f, alpha);
        }
        RenderSystem.disableBlend();
    }

    /**
     * Bob, tilt and pulse share t with a per-star phase, so the two stars move out of step. The
     * full 16x16 texture is drawn as 12x12 centered on the origin, and the tint is reset to opaque
     * so later drawing is not faded.
     */
    private static void drawStar(GuiGraphics g, float x, float yc, float t, float phase, float alpha) {
        float bob = (float) Math.sin(t * 9.0 + phase) * 2f;      // vertical swing
        float rot = (float) Math.sin(t * 6.0 + phase) * 14f;     // tumble ±14°
        float scale = 1.0f + 0.12f * (float) Math.sin(t * 11.0 + phase * 2); // subtle pulse

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x + 6, yc + bob, 0);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rot));
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        g.m_280246_(1f, 1f, 1f, alpha);
        g.m_280411_(STAR, -6, -6, 12, 12, 0f, 0f, 16, 16, 16, 16);
        g.m_280246_(1f, 1f, 1f, 1f);
        g.m_280168_().m_85849_();
    }

    /**
     * Four 1 px strips inside [x0,x1)×[y0,y1); the side strips skip the corners so each corner
     * pixel is blended once with translucent colors.
     */
    private static void rectOutline(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        g.m_280509_(x0, y0, x1, y0 + 1, color);
        g.m_280509_(x0, y1 - 1, x1, y1, color);
        g.m_280509_(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.m_280509_(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    /**
     * Maps alpha 0–1 to 0–255, clamped, so 0.35 gives 89, and puts it in the top byte.
     */
    private static int argb(float alpha, int rgb) {
        int a = Mth.m_14045_(Math.round(alpha * 255), 0, 255);
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
