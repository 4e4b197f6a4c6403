/*
 * Starts the shared game once per JVM and hands it to every test class through the static game
 * field. After each test, resetPlayer restores the server player, then ticks once so the client
 * sees the reset. Blocks and entities in the level are not reset.
 */
package com.example.hookah;

import java.util.ArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.fml.loading.StandInLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** The game, started once per JVM; after each test the player is put back at the spawn as he joined. */
public abstract class InGame {
    protected static StandInLoader.Game game;

    @BeforeAll
    static void start() {
        game = StandInLoader.start();
    }

    @AfterEach
    void resetPlayer() {
        ServerPlayer player = game.player;
        player.m_8127_();
        player.m_150109_().m_6211_();
        player.m_150109_().selected = 0;
        player.m_150110_().f_35937_ = false;
        player.setShiftKeyDown(false);
        player.m_36335_().m_41524_(ModItems.HOSE, 0);
        // Effects are removed from a copy of the list, since each removal changes the list being
        // iterated.
        for (MobEffectInstance e : new ArrayList<>(player.m_21220_())) player.m_21195_(e.m_19544_());
        player.m_21153_(player.m_21233_());
        player.m_6021_(0.5, -60, 0.5);
        player.m_20334_(0, 0, 0);
        if (game.client.screen != null) game.client.screen.m_7379_();
        game.tick();
    }
}
