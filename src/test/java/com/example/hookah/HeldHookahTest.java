/*
 * Checks the held hookah: a long drag puffs, wears the item by one and starts a cooldown; a short
 * tap does nothing; one point from breaking it refuses use; an anvil mends it only with coal or
 * charcoal. The drag helper is the step the tests share: it copies the client's particles just
 * before release, so only the clouds made by the release and the tick after it are counted.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class HeldHookahTest extends InGame {
    /**
     * The player holds use with the main hand's item for the given ticks, lets go, and the game ticks;
     * returns the cloud particles the client made on the release.
     */
    private static long drag(int ticks) {
        game.player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) game.tick();
        // The copy is taken before release, so clouds left by earlier drags or ticks are left out
        // of the count.
        List<Particle> before = new ArrayList<>(game.client.f_91061_.particles());
        game.player.releaseUsingItem();
        game.tick();
        // Only plain particles of the f_123796_ type count; any other particle the release makes
        // is ignored.
        return game.client.f_91061_.particles().stream().filter(p -> !before.contains(p)
                && p instanceof ParticleEngine.PlainParticle plain && plain.options == ParticleTypes.f_123796_).count();
    }

    @Test
    void aHeldHookahDraggedForTwentyTicksPuffsWearsByOneAndCoolsDown() {
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HELD_HOOKAH));
        // A 20-tick drag gives 10 + 20 = 30 clouds.
        assertEquals(10 + 20, drag(20), "a puff of ten clouds and one per tick of the drag");
        assertEquals(1, game.clientPlayer.m_21205_().m_41773_());
        assertTrue(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));
        assertEquals(InteractionResult.PASS, game.player.useItem(InteractionHand.MAIN_HAND), "cooling down");
        // With the tick inside drag, 30 ticks have passed since release by the time the cooldown
        // is checked as over.
        for (int i = 0; i < 29; i++) game.tick();
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));
    }

    @Test
    void aTapDoesNothingAndAHookahOnePointFromBreakingRefusesUse() {
        ItemStack hookah = new ItemStack(ModItems.HELD_HOOKAH);
        // Damage set to the maximum minus 2 leaves the hookah two points from breaking.
        hookah.setDamage(hookah.m_41776_() - 2);
        game.player.m_21008_(InteractionHand.MAIN_HAND, hookah);
        // Eleven ticks of use count as a tap: no clouds, no wear and no cooldown, while the
        // 12-tick drag below does wear it.
        assertEquals(0, drag(11));
        assertEquals(hookah.m_41776_() - 2, game.clientPlayer.m_21205_().m_41773_(), "a tap wears nothing");
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));

        drag(12);
        assertEquals(hookah.m_41776_() - 1, game.clientPlayer.m_21205_().m_41773_(), "worn but not broken");
        // Waiting 30 ticks lets the cooldown from the 12-tick drag run out, so the FAIL below
        // comes from the wear and not from the cooldown.
        for (int i = 0; i < 30; i++) game.tick();
        assertEquals(InteractionResult.FAIL, game.player.useItem(InteractionHand.MAIN_HAND));
        assertFalse(game.clientPlayer.m_6117_());
    }

    @Test
    void anAnvilMendsTheHeldHookahWithCoalOrCharcoalAQuarterAPieceAndWithNothingElse() {
        ItemStack hookah = new ItemStack(ModItems.HELD_HOOKAH), diamonds = new ItemStack(Items.f_42415_, 4);
        hookah.setDamage(40);
        game.player.m_21008_(InteractionHand.MAIN_HAND, hookah);
        // Diamonds give an empty result and all 4 stay in the stack.
        assertTrue(game.player.repairInAnvil(hookah, diamonds).m_41619_(), "a diamond is no hookah's material");
        assertEquals(4, diamonds.m_41613_());
        // Each piece mends a quarter of 64, 16 points, so charcoal takes the damage from 40 to 24.
        assertEquals(40 - 64 / 4, game.player.repairInAnvil(hookah, new ItemStack(Items.f_42414_)).m_41773_(), "a charcoal mends a quarter");
        ItemStack coal = new ItemStack(Items.f_42413_, 5);
        game.player.repairInAnvil(game.player.m_21205_(), coal);
        // The remaining 24 points need two pieces, 16 and then 8, so the stack of 5 coal drops to
        // 3.
        assertEquals(3, coal.m_41613_(), "two pieces of coal mend the last 24");
        // A tick lets the client's copy of the stack catch up before it is read.
        game.tick();
        assertEquals(0, game.clientPlayer.m_21205_().m_41773_());
        assertTrue(game.clientPlayer.m_21205_().m_150930_(ModItems.HELD_HOOKAH));
    }
}
