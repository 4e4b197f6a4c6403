/*
 * Smokes hookahs built by the Hookahs helpers and checks what the client gets from it: effects,
 * HUD fills, sounds, particles and the draws recorded in RenderSystem.DRAWN. hookah places a
 * hookah with water, coal and a tin and has the player take its hose. drag holds use for a number
 * of ticks and then releases. The drag's length picks the outcome: under 12 ticks nothing, 12 to
 * 79 an exhale and 81 a tobacco cough, while an empty bowl or a burnt tin coughs instead. Several
 * tests track the client's view angles, which reset puts back to zero.
 */
package com.example.hookah;

import static com.example.hookah.Hookahs.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.client.ColoredSmokeParticle;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SmokingTest extends InGame {
    /** The view is put straight once the effects and their last shake are over. */
    @AfterEach
    void reset() {
        // Effects are removed from a copy of the list, since each removal changes the list being
        // iterated.
        for (MobEffectInstance e : new ArrayList<>(game.player.m_21220_())) game.player.m_21195_(e.m_19544_());
        game.tick();
        // Both view angles go back to zero on the client for the next test.
        game.clientPlayer.m_146922_(0);
        game.clientPlayer.setXRot(0);
    }

    private static long smokeNear(Vec3 at, double radius) {
        return game.client.f_91061_.particles().stream()
                .filter(p -> p instanceof ColoredSmokeParticle && p.position().m_82554_(at) < radius).count();
    }

    private static boolean heard(List<SoundInstance> played, SoundEvent sound) {
        // Matches by sound id; every recorded sound is cast to SimpleSoundInstance.
        return played.stream().anyMatch(s -> ((SimpleSoundInstance) s).location.equals(sound.m_11660_()));
    }

    private static boolean drawn(ResourceLocation texture) {
        return RenderSystem.DRAWN.stream().anyMatch(d -> texture.equals(d.texture()));
    }

    @Test
    void aCitrusDragFillsTheGaugeThenGivesTheCitrusEffectsHazeAndSmokeOnTheClient() {
        BlockPos base = new BlockPos(18, -60, 6);
        hookah(base, TobaccoType.CITRUS);
        // played is the client's growing list; heard marks where this test's sounds begin.
        List<SoundInstance> played = game.client.m_91106_().played;
        int heard = played.size();
        game.player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 20; i++) game.tick();
        // Within twenty ticks of use that rhythm gives three bubble sounds.
        assertEquals(3, played.subList(heard, played.size()).stream().filter(s -> heard(List.of(s), SoundEvents.f_11774_)).count(),
                "the hose bubbles every 4 ticks once the first 7 of the drag have passed");
        // The gauge is the fills below y 200 in the tobacco's gauge colour.
        List<GuiGraphics.Fill> gauge = game.client.gui.fills.stream()
                .filter(f -> f.y0() > 200 && (f.color() & 0xFFFFFF) == TobaccoType.CITRUS.gaugeRgb()).toList();
        // The span from the leftmost x0 to the rightmost x1 is divided by 182. After 20 of 80
        // ticks that is about a quarter, so it must fall between 0.2 and 0.3.
        double filled = (gauge.stream().mapToDouble(GuiGraphics.Fill::x1).max().orElse(0)
                - gauge.stream().mapToDouble(GuiGraphics.Fill::x0).min().orElse(0)) / 182;
        assertTrue(filled > 0.2 && filled < 0.3, "a quarter of the gauge after 20 of 80 ticks: " + filled);
        assertTrue(drawn(((HookahBlock) game.level.m_8055_(base).m_60734_()).style().hoseTexture), "the hose is drawn");
        for (int i = 0; i < 20; i++) game.tick();
        // The mouth is taken after 40 ticks of drag, just before release, so only the exhale's new
        // smoke counts.
        Vec3 mouth = game.clientPlayer.m_146892_();
        long before = smokeNear(mouth, 3);
        game.player.releaseUsingItem();
        game.tick();
        for (MobEffect effect : List.of(MobEffects.f_19598_, MobEffects.f_19596_, HookahMod.CITRUS_MARK, TobaccoType.CITRUS.hazeEffect()))
            assertTrue(game.clientPlayer.m_21023_(effect), effect + " on the client");
        assertTrue(smokeNear(mouth, 3) >= before + 40, "the exhale's smoke on the client");
        for (int i = 0; i < 12; i++) game.tick();
        // Twelve ticks after the exhale, one fill covers the screen from the origin across its
        // full width, in CITRUS.rgb() with 51 in the alpha byte.
        assertTrue(game.client.gui.fills.stream().anyMatch(f -> f.x0() == 0 && f.y0() == 0 && f.x1() == game.client.gui.m_280182_()
                && f.color() == (51 << 24 | TobaccoType.CITRUS.rgb())), "the full haze over the screen");
        assertTrue(game.client.gui.fills.stream().noneMatch(f -> f.y0() > 200), "the gauge has faded out");
    }

    @Test
    void anEmptyBowlDraggedTwentyTicksCoughsBlackWithItsSoundAndAViewThatShakesAndComesBack() {
        hookah(new BlockPos(18, -60, 0), ItemStack.f_41583_);
        List<SoundInstance> played = game.client.m_91106_().played;
        int heard = played.size();
        game.player.useItem(InteractionHand.MAIN_HAND);
        // The <= makes 21 ticks, the cough coming within them.
        for (int i = 0; i <= 20; i++) game.tick();
        assertFalse(game.clientPlayer.m_6117_(), "the cough ends the drag");
        // The cough effect's level carries its kind as the Cough.Kind ordinal.
        assertEquals(Cough.Kind.BLACK.ordinal(), game.clientPlayer.m_21124_(HookahMod.COUGH).m_19564_());
        assertTrue(heard(played.subList(heard, played.size()), HookahMod.COUGH_SOUND));
        float shake = 0;
        // Over BLACK's whole duration, keeps the largest combined tilt of the two view angles.
        for (int i = 0; i < Cough.Kind.BLACK.durationTicks; i++) {
            game.tick();
            shake = Math.max(shake, Math.abs(game.clientPlayer.getXRot()) + Math.abs(game.clientPlayer.m_146908_()));
        }
        assertTrue(shake > 1, "the view shakes: " + shake);
        assertFalse(game.clientPlayer.m_21023_(HookahMod.COUGH));
        // Once the cough is over, both angles return to zero within 1e-3.
        assertEquals(0, game.clientPlayer.getXRot(), 1e-3);
        assertEquals(0, game.clientPlayer.m_146908_(), 1e-3);
    }

    @Test
    void smokeExhaledInARoomLastsLongerThanOutdoorsAndShowsOnTheClient() {
        BlockPos in = new BlockPos(18, -60, -10), out = new BlockPos(18, -60, 16);
        // A dirt shell around in: walls at x ±2 and at z -2 and 6, and a roof at y 3, enclosing x
        // -1 to 1, z -1 to 5 and heights 0 to 2.
        for (int x = -2; x <= 2; x++)
            for (int y = 0; y <= 3; y++)
                for (int z = -2; z <= 6; z++)
                    if (Math.abs(x) == 2 || y == 3 || z == -2 || z == 6) game.level.m_46597_(in.m_7918_(x, y, z), Blocks.DIRT.m_49966_());
        for (BlockPos base : List.of(in, out)) {
            hookah(base, TobaccoType.CITRUS);
            // Clears the hose's pause so the second hookah's drag can start at once.
            game.player.m_36335_().m_41524_(ModItems.HOSE, 0);
            game.tick();
            drag(79); // facing south, away from the hookah and its own smoke
        }
        // 600 ticks for the open-air smoke to disappear while the room's lingers.
        for (int i = 0; i < 600; i++) game.tick();
        // (0, 1, 4) from each base is one block up and four south, ahead of the player, who stands
        // 1.5 south of the hookah facing south.
        assertTrue(smokeNear(in.m_7918_(0, 1, 4).m_252807_(), 2.5) > 0, "the smoke lingers in the room");
        assertEquals(0, smokeNear(out.m_7918_(0, 1, 4).m_252807_(), 2.5), "the open-air smoke is gone");
    }

    @Test
    void amanitasFigureAppearsBesideTheGazeAndVanishesAfterBeingLookedAt() {
        hookah(new BlockPos(18, -60, -20), TobaccoType.AMANITA);
        // Yaw 90 turns the client view sideways before the drag.
        game.clientPlayer.m_146922_(90);
        List<SoundInstance> played = game.client.m_91106_().played;
        drag(20);
        game.tick();
        assertTrue(game.clientPlayer.m_21023_(HookahMod.HALLUCINATION));
        int heard = played.size();
        // Waits up to 300 ticks for the first sound after the drag, the scare.
        for (int i = 0; i < 300 && played.size() == heard; i++) game.tick();
        SimpleSoundInstance scare = (SimpleSoundInstance) played.get(heard);
        assertTrue(scare.location.m_135815_().startsWith("hallucination.scare_"), "the scare sounds: " + scare.location);
        ResourceLocation face = new ResourceLocation("hookah", "textures/entity/hallucination_face.png");
        assertTrue(drawn(face), "the figure is drawn");
        Vec3 eye = game.clientPlayer.m_146892_();
        // The vector from the eyes to the scare's position, lowered by 0.6.
        double dx = scare.x - eye.f_82479_, dy = scare.y - 0.6 - eye.f_82480_, dz = scare.z - eye.f_82481_;
        // Yaw atan2(-dx, dz) and pitch -atan2(dy, horizontal distance) aim the view along that
        // vector.
        game.clientPlayer.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        game.clientPlayer.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        for (int i = 0; i < 20; i++) game.tick();
        // Looked at, the figure is still drawn 20 ticks later, and is gone one tick after that.
        assertTrue(drawn(face), "seen, it stays a second");
        game.tick();
        assertFalse(drawn(face), "then it is gone");
    }

    @Test
    void theFogRendererDrawsTheQueuedSmokeWithTheShippedShader() {
        // The player stands four blocks north of the puffs, which are spawned at z 16.5.
        game.player.m_6021_(22.5, -60, 12.5);
        for (int i = 0; i < 5; i++) // in sight, drifting away
            game.level.m_8767_(TobaccoType.MELON.particle(), 22.5 - i * 0.5, -58, 16.5, 0, 0, 0, 1, 0.02);
        for (int i = 0; i < 6; i++) game.tick();
        RenderSystem.Draw fog = RenderSystem.DRAWN.stream()
                .filter(d -> d.shader() != null && d.shader().id.equals(new ResourceLocation("hookah", "fog_particle"))).findFirst().orElseThrow();
        assertEquals(new ResourceLocation("hookah", "textures/misc/fog.png"), fog.texture());
        // Four vertices per puff, so five puffs need at least 20, and the total stays a multiple
        // of 4.
        assertTrue(fog.vertices() >= 5 * 4 && fog.vertices() % 4 == 0, "a quad per puff: " + fog.vertices());
    }

    @Test
    void aTapUnderTwelveTicksBurnsAndExhalesNothing() {
        HookahBlockEntity hookah = hookah(new BlockPos(22, -60, 10), TobaccoType.MELON);
        int units = hookah.tobaccoUnits();
        // An 11-tick drag burns no unit, gives no haze and sets no pause.
        drag(11);
        game.tick();
        assertEquals(units, hookah.tobaccoUnits());
        assertFalse(game.clientPlayer.m_21023_(TobaccoType.MELON.hazeEffect()));
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HOSE), "no pause before the next drag");
        // One tick longer, 12, burns one unit and gives the melon haze.
        drag(12);
        game.tick();
        assertEquals(units - 1, hookah.tobaccoUnits());
        assertTrue(game.clientPlayer.m_21023_(TobaccoType.MELON.hazeEffect()));
    }

    @Test
    void aBurntTinCoughsShortAndAnEightyTickDragCoughsItsTobacco() {
        ItemStack burnt = new ItemStack(TobaccoType.GRAPE.item());
        // A tin set to zero units is the burnt tin.
        TobaccoItem.setUnits(burnt, 0);
        hookah(new BlockPos(22, -60, 2), burnt);
        List<SoundInstance> played = game.client.m_91106_().played;
        int heard = played.size();
        drag(21);
        assertEquals(Cough.Kind.BURNT.ordinal(), game.clientPlayer.m_21124_(HookahMod.COUGH).m_19564_());
        assertTrue(heard(played.subList(heard, played.size()), HookahMod.COUGH_SHORT_SOUND));
        // The <= runs BURNT's duration plus 11 ticks, after which the hose's pause must be over.
        for (int i = 0; i <= Cough.Kind.BURNT.durationTicks + 10; i++) game.tick();
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HOSE), "the pause after a cough is over");

        // A second hookah, at its own spot, with a full grape tin.
        hookah(new BlockPos(22, -60, -2), TobaccoType.GRAPE);
        // 81 ticks, one past the gauge's 80, turns the drag into a tobacco cough instead of an
        // exhale.
        drag(81);
        assertEquals(Cough.Kind.TOBACCO.ordinal(), game.clientPlayer.m_21124_(HookahMod.COUGH).m_19564_());
        assertFalse(game.clientPlayer.m_21023_(TobaccoType.GRAPE.hazeEffect()), "a cough is no exhale");
    }

    @Test
    void endersAfterEffectIsADizzinessThatSwaysTheViewAndSettlesBack() {
        hookah(new BlockPos(22, -60, -6), TobaccoType.ENDER);
        drag(20);
        // Waits up to 320 ticks for DIZZY to reach the client after the drag.
        for (int i = 0; i < 320 && !game.clientPlayer.m_21023_(HookahMod.DIZZY); i++) game.tick();
        assertTrue(game.clientPlayer.m_21023_(HookahMod.DIZZY));
        float sway = 0;
        // While dizzy, for at most 100 ticks, keeps the largest yaw seen.
        for (int i = 0; i < 100 && game.clientPlayer.m_21023_(HookahMod.DIZZY); i++) {
            game.tick();
            sway = Math.max(sway, Math.abs(game.clientPlayer.m_146908_()));
        }
        game.tick();
        assertTrue(sway > 0.5, "the view sways: " + sway);
        // One tick after the effect ends, the yaw is back to zero within 1e-3.
        assertEquals(0, game.clientPlayer.m_146908_(), 1e-3);
    }
}
