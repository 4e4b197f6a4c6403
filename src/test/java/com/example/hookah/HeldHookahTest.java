package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeldHookahTest {
    static StandInLoader.Game game;

    @BeforeAll
    static void start() {
        game = StandInLoader.start();
    }

    @AfterEach
    void reset() {
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.tick();
    }

    /** The player holds use with the main hand's item for the given ticks, lets go, and the game ticks. */
    private static void drag(int ticks) {
        game.player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) game.tick();
        game.player.releaseUsingItem();
        game.tick();
    }

    @Test
    void aHeldHookahDraggedForTwentyTicksPuffsWearsByOneAndCoolsDown() {
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HELD_HOOKAH));
        int exhales = (int) game.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11914_).count();
        drag(20);
        assertEquals(1, game.clientPlayer.m_21205_().m_41773_());
        assertEquals(exhales + 1, game.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11914_).count());
        assertTrue(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));
        assertEquals(InteractionResult.PASS, game.player.useItem(InteractionHand.MAIN_HAND), "cooling down");
        for (int i = 0; i < 29; i++) game.tick();
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));
    }

    @Test
    void aTapDoesNothingAndAHookahOnePointFromBreakingRefusesUse() {
        ItemStack hookah = new ItemStack(ModItems.HELD_HOOKAH);
        hookah.m_41721_(hookah.m_41776_() - 2);
        game.player.m_21008_(InteractionHand.MAIN_HAND, hookah);
        drag(11);
        assertEquals(hookah.m_41776_() - 2, game.clientPlayer.m_21205_().m_41773_(), "a tap wears nothing");
        assertFalse(game.clientPlayer.m_36335_().m_41519_(ModItems.HELD_HOOKAH));

        drag(12);
        assertEquals(hookah.m_41776_() - 1, game.clientPlayer.m_21205_().m_41773_(), "worn but not broken");
        for (int i = 0; i < 30; i++) game.tick();
        assertEquals(InteractionResult.FAIL, game.player.useItem(InteractionHand.MAIN_HAND));
        assertFalse(game.clientPlayer.m_6117_());
    }
}
