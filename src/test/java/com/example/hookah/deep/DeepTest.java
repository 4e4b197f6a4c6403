/*
 * Runs in-game tests of the deep tobaccos on the shared InGame world, where time only moves
 * through game.tick. Each test has drag set up a hookah of one tobacco at its own base and smoke a
 * full drag. It then checks what the high does on the server and on the client. Finally, end ticks
 * until the effect is over and the test checks that the power is gone. The seen, walk, shoot and
 * jumpInMidAir helpers all step that same world. After each test, reset goes over the arrows and
 * skeletons the gold rush and bone joy tests leave behind.
 */
package com.example.hookah.deep;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Predicate;

import com.example.hookah.Drawn;
import com.example.hookah.HookahMod;
import com.example.hookah.Hookahs;
import com.example.hookah.InGame;
import com.example.hookah.TobaccoType;
import com.example.hookah.client.DeepParticle;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DeepTest extends InGame {
    @AfterEach
    void reset() {
        // All tests share one level, so arrows and skeletons from one test are handled here before
        // the next test runs.
        for (Entity e : game.level.m_6443_(Entity.class, null, e -> e instanceof Arrow || e instanceof Skeleton)) e.m_146870_();
    }

    /** The player, south of base, sets up a hookah of the tobacco there and smokes a full drag; the exhale's tick has run. */
    private static void drag(TobaccoType tobacco, BlockPos base) {
        Hookahs.hookah(base, tobacco);
        Hookahs.drag(79);
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.tick();
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    /** Ticks until the effect is over on the client. */
    private static void end(MobEffect effect) {
        // The loop runs at most DeepTobaccos.TICKS + 1 times (i from 0 to TICKS) and stops early
        // once the client no longer has the effect. An effect that lasts longer than that fails
        // the assert below instead of hanging the test.
        for (int i = 0; i <= DeepTobaccos.TICKS && game.clientPlayer.m_21023_(effect); i++) game.tick();
        assertFalse(game.clientPlayer.m_21023_(effect));
        // Besides the effect itself, the client player's deep flags must be back to 0 when it
        // ends.
        assertEquals(0, ((DeepPlayer) game.clientPlayer).hookah$deepFlags());
    }

    private static List<Particle> deepParticles() {
        // Only DeepParticle instances count, so plain smoke and block dust from the same drag do
        // not affect the size and emptiness checks.
        return game.client.f_91061_.particles().stream().filter(p -> p instanceof DeepParticle).toList();
    }

    /** Steps ahead (at most the given number) until the client has a particle of the kind. */
    private static boolean seen(Predicate<Particle> kind, int steps, Runnable step) {
        // The check runs before each step, so no step runs if the particle is already there. The
        // final anyMatch tells whether the particle showed up after the last allowed step.
        for (int i = 0; i < steps && game.client.f_91061_.particles().stream().noneMatch(kind); i++) step.run();
        return game.client.f_91061_.particles().stream().anyMatch(kind);
    }

    private static boolean drawn(String texture) {
        // Drawn.draw gives the textures rendered for the client player, and this only asks whether
        // the given one is among its keys.
        return Drawn.draw(game.clientPlayer).containsKey(new ResourceLocation(texture));
    }

    /** The player walks a tick east, as a held key moves it. */
    private static void walk() {
        // The middle value is carried over from the player's current motion rather than set, so
        // the walk changes only the other two.
        game.player.m_20334_(0.2, game.player.m_20184_().f_82480_, 0);
        game.tick();
    }

    @Test
    void spiderHighBlowsTurningWebsAndClimbsWallsUntilItEnds() {
        drag(TobaccoType.SPIDER_HIGH, new BlockPos(-70, -60, 70));
        assertTrue(seen(p -> p instanceof DeepParticle, 40, game::tick), "webs");
        List<Particle> webs = deepParticles();
        // Reading roll(1) and roll(0) after 3 ticks gives roll + 0.06 and roll + 0.04. So a web
        // turns 0.02 per tick, and roll(0) still holds the value from one tick earlier.
        float roll = webs.get(0).roll(1);
        ticks(3);
        assertEquals(roll + 0.06F, webs.get(0).roll(1), 1e-5, "a web turns as it floats");
        assertEquals(roll + 0.04F, webs.get(0).roll(0), 1e-5, "from where the last tick left it");

        // Builds four dirt blocks, y -60 to -57, at x -66 and z 75, which is just east of the
        // point walkIntoTheWall starts from.
        for (int y = -60; y < -56; y++) game.level.m_46597_(new BlockPos(-66, y, 75), Blocks.DIRT.m_49966_());
        // A height above -59 means the player rose more than a block while pushing into the wall.
        assertTrue(walkIntoTheWall() > -59, "up the wall");
        end(HookahMod.SPIDER_HIGH);
        assertEquals(-60, walkIntoTheWall(), 1e-6, "no climbing once it is over");
    }

    /** The player walks into the wall east of it for a second: where the client has it then. */
    private static double walkIntoTheWall() {
        // Each run starts from the same spot beside the wall, so the heights read after 20 steps
        // (one second) are comparable before and after the effect.
        game.player.m_6021_(-66.5, -60, 75.5);
        for (int i = 0; i < 20; i++) walk();
        return game.clientPlayer.m_20186_();
    }

    @Test
    void goldRushPaysCoinsShieldsFromArrowsGildsAndSinksUntilItEnds() {
        drag(TobaccoType.GOLD_RUSH, new BlockPos(-50, -60, 70));
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound() == HookahMod.COINS_SOUND), "coins");
        assertTrue(drawn("minecraft:textures/block/gold_block.png"), "gilded");
        // A plain particle carrying a BlockParticleOption counts as gold dust. The step is walk,
        // so the dust has to come from movement within 20 steps.
        assertTrue(seen(p -> p instanceof ParticleEngine.PlainParticle plain && plain.options instanceof BlockParticleOption, 20, DeepTest::walk),
                "gold dust from the steps");

        // The skeleton stands 7 blocks south of the base, on the same side as the player.
        Skeleton skeleton = EntityType.SKELETON.m_262496_(game.level, new BlockPos(-50, -60, 77), MobSpawnType.EVENT);
        float health = game.player.getHealth();
        skeleton.shootAt(game.player);
        ticks(10);
        // Health is compared exactly, so any damage at all during the 10 ticks fails the check.
        assertEquals(health, game.player.getHealth(), "the arrow does no harm");

        BlockPos pool = game.player.m_20183_();
        // The block at the player's own position is changed for the water check, then set back
        // after it, so the later arrow check runs without it.
        game.level.m_46597_(pool, Blocks.f_49990_.m_49966_());
        ticks(2); // the client has the water after the first
        // While the player is in water, the client must pull downward faster than 0.15 per tick.
        assertTrue(game.clientPlayer.m_20184_().f_82480_ < -0.15, "in water the client pulls the player down");
        game.level.m_46597_(pool, Blocks.f_50016_.m_49966_());

        end(HookahMod.GOLD_RUSH);
        skeleton.shootAt(game.player);
        ticks(10);
        // After the effect ends, the same shot and wait must cost some health.
        assertTrue(game.player.getHealth() < health, "once it is over the arrow hurts");
    }

    /** The player draws a bow for 20 ticks looking south and lets go: the arrow it shot. */
    private static Arrow shoot() {
        // Both rotations are zeroed, so the arrow leaves south and level, which the
        // straight-flight check relies on.
        game.player.m_146922_(0);
        game.player.setXRot(0);
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        // Puts an arrow in slot 1 of the inventory list, as ammunition for the bow in the main
        // hand.
        game.player.m_150109_().f_35974_.set(1, new ItemStack(Items.ARROW));
        game.player.useItem(InteractionHand.MAIN_HAND);
        ticks(20);
        game.player.releaseUsingItem();
        // Takes the first arrow whose motion value is above 0, so arrows lying still from earlier
        // shots are skipped.
        return game.level.m_6443_(Arrow.class, null, a -> a.m_20184_().m_82556_() > 0).get(0);
    }

    @Test
    void boneJoyBlowsCrosshairsAndSendsArrowsStraightUntilItEnds() {
        drag(TobaccoType.BONE_JOY, new BlockPos(-30, -60, 70));
        assertTrue(seen(p -> p instanceof DeepParticle, 40, game::tick), "crosshairs");
        Arrow arrow = shoot();
        double y = arrow.m_20186_();
        ticks(10);
        // Over 10 ticks the height may not change by more than 1e-9.
        assertEquals(y, arrow.m_20186_(), 1e-9, "a straight arrow flies level");
        ticks(190);
        // This is checked on the client level: 10 + 190 = 200 ticks after the shot, no arrow may
        // remain there.
        assertTrue(game.clientLevel.m_6443_(Arrow.class, null, a -> true).isEmpty(), "200 ticks after the shot it is gone");

        end(HookahMod.BONE_JOY);
        arrow = shoot();
        ticks(10);
        // Without the effect, an arrow must fall more than a block in 10 ticks.
        assertTrue(arrow.m_20186_() < y - 1, "once it is over arrows drop");
    }

    @Test
    void rayOfLightCarriesALightOverTheHeadUntilItEnds() {
        drag(TobaccoType.RAY_OF_LIGHT, new BlockPos(-10, -60, 70));
        BlockPos eyes = BlockPos.m_274446_(game.player.m_146892_());
        // Expects light level 15 at the block containing the eyes.
        assertEquals(15, game.clientLevel.m_8055_(eyes).m_61143_(LightBlock.f_153657_), "a light at the eyes");
        assertTrue(drawn("hookah:textures/entity/torch_tip.png"), "a torch tip");
        PlayerRenderer renderer = (PlayerRenderer) game.client.getEntityRenderDispatcher().getRenderer(game.clientPlayer);
        // Per the message, neither the head part nor the hat part of the player model may be shown
        // while the torch takes their place.
        assertFalse(renderer.m_7200_().f_102808_.f_104207_ || renderer.m_7200_().f_102809_.f_104207_, "in place of the head and hat");
        assertTrue(seen(p -> p instanceof ParticleEngine.PlainParticle && p.position().f_82480_ > game.clientPlayer.m_20188_(), 40, game::tick),
                "smoke over the head");

        // Moves the player so the eyes end up 2 blocks east, where the moved position checked
        // below expects the light.
        game.player.m_6021_(-7.5, -60, 71.5);
        game.tick();
        BlockPos moved = eyes.m_7918_(2, 0, 0);
        assertTrue(game.clientLevel.m_8055_(eyes).m_60795_() && game.clientLevel.m_8055_(moved).m_60713_(Blocks.f_152480_), "the light follows");
        end(HookahMod.RAY_OF_LIGHT);
        assertTrue(game.clientLevel.m_8055_(moved).m_60795_(), "no light once it is over");
    }

    /** The player falls from ten blocks up and presses jump in mid-air. */
    private static void jumpInMidAir() {
        // Starts ten blocks above a floor at y -60, so the player is still falling when jump is
        // pressed.
        game.player.m_6021_(10.5, -50, 80.5);
        game.tick();
        // The key is held for exactly one tick and then released, so later ticks see no jump.
        game.client.f_91066_.f_92089_.m_7249_(true);
        game.tick();
        game.client.f_91066_.f_92089_.m_7249_(false);
    }

    @Test
    void flyingDeathSendsBatsAndGlidesFromAMidAirJumpUntilItEnds() {
        drag(TobaccoType.FLYING_DEATH, new BlockPos(10, -60, 70));
        // After 13 ticks, exactly three bats must be among the deep particles.
        ticks(13);
        assertEquals(3, deepParticles().size(), "three bats");
        // Sums the vertices of draws made with the atlas texture. Each bat is one 4-vertex quad,
        // so three bats give at least 12, and the total must be a multiple of 4.
        int quads = RenderSystem.DRAWN.stream().filter(d -> TextureAtlas.f_118260_.equals(d.texture())).mapToInt(RenderSystem.Draw::vertices).sum();
        assertTrue(quads >= 3 * 4 && quads % 4 == 0, "the frame draws each bat's quad: " + quads);
        assertTrue(drawn("hookah:textures/entity/bat_wings.png"), "wings on the back");

        float health = game.player.getHealth();
        jumpInMidAir();
        assertTrue(game.player.m_21255_() && game.clientPlayer.m_21255_(), "gliding");
        // Ticks at most 40 times until the server has the player on the ground, then one more tick
        // so the client catches up.
        for (int i = 0; i < 40 && !game.player.m_20096_(); i++) game.tick();
        game.tick();
        assertFalse(game.clientPlayer.m_21255_(), "landed");
        assertEquals(health, game.player.getHealth(), "a glide ends without fall damage");

        end(HookahMod.FLYING_DEATH);
        jumpInMidAir();
        assertFalse(game.player.m_21255_(), "no wings once it is over");
    }

    @Test
    void lostMinerGetsHasteAndLeavesSootUntilItEnds() {
        drag(TobaccoType.LOST_MINER, new BlockPos(30, -60, 70));
        // An amplifier of 3 shows as haste IV, since levels count from 0.
        assertEquals(3, game.clientPlayer.m_21124_(MobEffects.f_19598_).m_19564_(), "haste IV");
        assertTrue(drawn("hookah:textures/entity/soot.png"), "sooty");
        // Waits 120 ticks so that any soot still present afterwards can only come from the walk
        // that follows.
        ticks(120);
        assertTrue(deepParticles().isEmpty(), "the exhaled soot has settled");
        walk();
        assertFalse(deepParticles().isEmpty(), "soot from the steps");
        end(HookahMod.LOST_MINER);
    }
}
