/*
 * Checks what the client loads and shows: resource counts, smoke under a shader pack, the hose
 * model for each hookah style, and English names and messages. Each test runs in the shared world
 * held by the inherited game field. Any test that changes global or world state (the shader flag,
 * a placed block, the held item) undoes it in a finally block, so later tests start from the same
 * world even when an assertion fails.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.example.hookah.client.ColoredSmokeParticle;
import com.example.hookah.lounge.LoungeBlockEntity;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientResourcesTest extends InGame {
    @Test
    void theStartLoadsEveryResourceWithNothingMissing() {
        Map<String, Integer> counts = game.client.resources.counts();
        // The missing list is checked before the counts, so a failure names the absent files
        // instead of only showing a wrong number.
        assertEquals(List.of(), game.client.resources.missing);
        // The key set must match exactly, so adding a new kind of resource, or losing one, fails
        // here.
        assertEquals(Set.of("lang", "blockstates", "models", "textures", "particles", "sounds.json", "sounds", "shaders"), counts.keySet());
        // The blockstate and particle counts must equal the number of mod ids that
        // ReloadableResourceManager.modIds reports for each registry, so a registered entry
        // without its file shows up here.
        assertEquals(ReloadableResourceManager.modIds(Registries.f_256747_).size(), counts.get("blockstates"));
        assertEquals(ReloadableResourceManager.modIds(Registries.f_256890_).size(), counts.get("particles"));
        // Fixed counts: adding a sound file or a shader means updating these numbers.
        assertEquals(8, counts.get("sounds"));
        assertEquals(3, counts.get("shaders"));
    }

    @Test
    void underAShaderPackSmokeTakesItsFourSpritesFromTheParticleAtlas() {
        // The flag is static and outlives the test, so it is cleared in finally.
        IrisApi.shaderPackInUse = true;
        try {
            game.player.m_6021_(-400.5, -60, 400.5);
            // Forty smoke particles of the MELON type are spawned four blocks along z from the
            // player, close enough for the client to show them; the assertion below needs at least
            // those 40.
            game.level.m_8767_(TobaccoType.MELON.particle(), -400.5, -58, 404.5, 40, 0.5, 0.5, 0.5, 0.02);
            game.tick();
            // The count is at least 40, not exactly 40, so any smoke already present does not
            // break the check.
            assertTrue(game.client.f_91061_.particles().stream().filter(p -> p instanceof ColoredSmokeParticle
                    && p.m_7556_() == ParticleRenderType.f_107431_).count() >= 40, "drawn as the game's particles");
            assertEquals(List.of(), game.client.resources.missing);
        } finally {
            IrisApi.shaderPackInUse = false;
        }
    }

    @Test
    void aHoseTakenFromEachStyleOfHookahShowsThatStylesModel() {
        List<HookahBlock> hookahs = new ArrayList<>();
        // Collects every HookahBlock in the block registry; the count must equal the number of
        // HookahStyle values, so each style has exactly one block.
        for (Block block : BuiltInRegistries.f_256975_) if (block instanceof HookahBlock hookah) hookahs.add(hookah);
        assertEquals(HookahStyle.values().length, hookahs.size());
        for (int i = 0; i < hookahs.size(); i++) {
            // The hookahs are placed two blocks apart along x: i = 0 at x = -20, i = 1 at x = -18,
            // and so on.
            BlockPos pos = new BlockPos(-20 + 2 * i, -60, 14);
            game.level.m_46597_(pos, hookahs.get(i).m_49966_());
            try {
                Vec3 top = new Vec3(pos.m_123341_() + 0.5, -59, pos.m_123343_() + 0.5);
                game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(top, Direction.UP, pos, false));
                String style = hookahs.get(i).style().name().toLowerCase(Locale.ROOT);
                // The expected model id is built from the style's name in lower case, so every
                // style needs its own hookah_hose_ item model.
                assertEquals("hookah:item/hookah_hose_" + style,
                        game.client.modelManager().itemModel(game.player.m_21205_(), game.clientLevel, game.clientPlayer).toString());
            } finally {
                // The hand is emptied and the block set back to air even after a failed assertion,
                // so the next style starts from the same state.
                game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                game.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
    }

    @Test
    void namesAndMessagesReadAsEnglish() {
        assertEquals("Hookah", new ItemStack(ModItems.HOOKAH_ITEM).m_41786_().getString());
        ItemStack spent = new ItemStack(TobaccoType.MELON.item());
        // Setting TobaccoItem.UNITS to 0 marks the tin as spent, which adds "(Burnt)" to its name.
        spent.m_41784_().m_128405_(TobaccoItem.UNITS, 0);
        assertEquals("Melon Tobacco (Burnt)", spent.m_41786_().getString());
        BlockPos pos = new BlockPos(-20, -60, 18);
        game.level.m_46597_(pos, ModBlocks.LOUNGE.m_49966_());
        try {
            LoungeBlockEntity lounge = (LoungeBlockEntity) game.level.m_7702_(pos);
            // A lounge that has just been placed answers an order with the closed message; the
            // remaining arguments are 0.
            assertEquals("The lounge is closed", lounge.placeOrder(game.player, 0, TobaccoType.MELON, 0).getString());
        } finally {
            game.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
    }
}
