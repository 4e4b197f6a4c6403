/*
 * Plays the smoke-ring round as a user would. hoseInHand builds a filled hookah at BASE and has
 * the player take its hose, and RINGS_KEY starts a round. tap then reads the client's HUD fills to
 * find the bar's cursor and marks and presses jump over a mark or between them. Checks count
 * SmokeRingParticle and ColoredSmokeParticle instances in the client's particle list near the
 * player's eyes, and tobacco units on the server's block entity.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.example.hookah.client.ColoredSmokeParticle;
import com.example.hookah.client.SmokeRingParticle;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SmokeRingsTest extends InGame {
    static final BlockPos BASE = new BlockPos(60, -60, -60);
    /**
     * Key codes passed to game.client.key, and RGB values drawn compares against: CURSOR is the
     * moving cursor's fill, MARK a target's fill.
     */
    static final int RINGS_KEY = 79, JUMP_KEY = 32, CURSOR = 0xFF2A2A, MARK = 0xFFD83A;

    @AfterEach
    void reset() {
        game.level.m_46597_(BASE, Blocks.f_50016_.m_49966_());
        // After BASE is cleared, sixty ticks pass before the next test builds a hookah there
        // again.
        for (int i = 0; i < 60; i++) game.tick();
    }

    /** A hookah with water, coal and tobacco; the player takes its hose and looks east, into the open. */
    private static HookahBlockEntity hoseInHand() {
        game.level.m_46597_(BASE, ModBlocks.HOOKAH_BLOCK.m_49966_());
        HookahBlockEntity hookah = HookahBlock.entity(game.level, BASE);
        hookah.m_6836_(HookahBlockEntity.SLOT_COAL, new ItemStack(ModItems.HOT_HOOKAH_COAL));
        hookah.m_6836_(HookahBlockEntity.SLOT_TOBACCO, new ItemStack(TobaccoType.CITRUS.item()));
        hookah.m_6836_(HookahBlockEntity.SLOT_WATER, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_));
        // Standing at x 61.5, east of the hookah's centre at 60.5, with yaw -90 he faces east,
        // away from it.
        game.player.m_7678_(61.5, -60, -59.5, -90, 0);
        // The click hits the hookah's east face, the side he stands on; his hand is empty after
        // resetPlayer, so he takes the hose.
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(60.5, -59.5, -59.5), Direction.EAST, BASE, false));
        game.tick();
        assertTrue(game.clientPlayer.m_21205_().m_150930_(ModItems.HOSE));
        return hookah;
    }

    private static void press(int key) {
        game.client.key(key, true);
        game.client.key(key, false);
    }

    /** The rectangles of the colour that the last frame's HUD filled. */
    private static List<GuiGraphics.Fill> drawn(int rgb) {
        // Alpha is masked off, so a fill matches on colour whatever its transparency.
        return game.client.gui.fills.stream().filter(f -> (f.color() & 0xFFFFFF) == rgb).toList();
    }

    /**
     * Ticks until the bar's cursor is over a mark still to hit (or, for a miss, well clear of every one),
     * taps jump in a frame, and lets three ticks pass, as the server takes one puff in three ticks.
     */
    private static void tap(boolean hit) {
        for (int i = 0; i < 100; i++, game.tick()) {
            // x is one pixel into the cursor's fill; a margin of 5 makes a miss wait until the
            // cursor is more than 5 pixels from every mark.
            float x = drawn(CURSOR).get(0).x0() + 1, margin = hit ? 0 : 5;
            // Ticks on while the cursor's overlap with a mark differs from the wanted outcome.
            if (drawn(MARK).stream().anyMatch(m -> x >= m.x0() - margin && x <= m.x1() + margin) != hit) continue;
            press(JUMP_KEY);
            // A frame is rendered after the press so the client acts on it within that frame.
            game.client.render(0);
            for (int t = 0; t < 3; t++) game.tick();
            return;
        }
        // Reached only when 100 ticks pass without a suitable cursor position.
        fail("the cursor never came to a " + (hit ? "mark" : "gap"));
    }

    private static List<Particle> near(Class<?> type, Vec3 at, double distance) {
        return game.client.f_91061_.particles().stream()
                .filter(p -> type.isInstance(p) && p.position().m_82554_(at) < distance).toList();
    }

    @Test
    void threeTimedJumpTapsBurnOneUnitAndBlowABigRingThatEndsInOneBurst() {
        HookahBlockEntity hookah = hoseInHand();
        press(RINGS_KEY);
        game.tick();
        // Starting the round takes a unit at once: 1000 becomes 999.
        assertEquals(999, hookah.tobaccoUnits(), "the round burns one unit");
        assertEquals(3, drawn(MARK).size(), "the bar shows three marks");
        for (int i = 0; i < 3; i++) tap(true);
        // A hit mark stops being drawn, so no MARK fill is left after three hits.
        assertEquals(List.of(), drawn(MARK), "all three hit");
        assertEquals(3, near(SmokeRingParticle.class, game.player.m_146892_(), 8).size());

        // Particles already present go into seen, so the loop counts only new ones.
        Set<Particle> seen = new HashSet<>(game.client.f_91061_.particles());
        Particle big = null;
        List<Long> wisps = new ArrayList<>();
        // Runs up to 200 ticks and stops once a new SmokeRingParticle has appeared and its
        // m_107276_ has turned false.
        for (int i = 0; i < 200 && (big == null || big.m_107276_()); i++) {
            game.tick();
            long n = 0;
            for (Particle p : game.client.f_91061_.particles()) {
                // seen.add is false for a particle met before, so each particle is looked at only
                // once.
                if (!seen.add(p)) continue;
                if (p instanceof SmokeRingParticle) big = p;
                else if (big != null && p instanceof ColoredSmokeParticle && p.position().m_82554_(big.position()) < 3) n++;
            }
            // One entry per tick: the new coloured wisps within 3 blocks of the big ring.
            wisps.add(n);
        }
        assertNotNull(big, "the big ring came");
        assertFalse(big.m_107276_(), "and is gone");
        // Of the last three ticks' counts, exactly one reaches 8, the burst at the ring's end.
        assertEquals(1, wisps.subList(wisps.size() - 3, wisps.size()).stream().filter(n -> n >= 8).count(), "one end burst: " + wisps);
    }

    @Test
    void aMissPuffsPlainSmokeAndLeavesTheRoundWithoutABigRing() {
        hoseInHand();
        press(RINGS_KEY);
        game.tick();
        // A missed tap still puffs: at least 10 coloured smoke particles appear within 3 blocks of
        // the eyes.
        tap(false);
        assertTrue(near(ColoredSmokeParticle.class, game.player.m_146892_(), 3).size() >= 10, "a plain puff");
        tap(true);
        tap(true);
        // Fifteen ticks leave time for a big ring to appear; only the two small rings from the
        // hits are found.
        for (int i = 0; i < 15; i++) game.tick();
        assertEquals(2, near(SmokeRingParticle.class, game.player.m_146892_(), 8).size(), "two small rings and no big one");
    }

    @Test
    void aRoundTheServerRefusesIsCancelledOnTheClient() {
        HookahBlockEntity hookah = hoseInHand();
        game.player.m_36335_().m_41524_(ModItems.HOSE, 40); // the client learns of it only after its tick
        // With the hose paused on the server, the round is refused; after one tick the client has
        // drawn no bar and no unit is taken.
        press(RINGS_KEY);
        game.tick();
        assertEquals(List.of(), drawn(CURSOR), "no bar");
        assertEquals(1000, hookah.tobaccoUnits());
    }
}
