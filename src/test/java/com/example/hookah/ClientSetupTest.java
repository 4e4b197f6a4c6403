/*
 * Checks the client side of the hookah block: its render layers, its tint following the loaded
 * tobacco, and an addon's tobacco carried from registration through loading, smoking, the gauge
 * and the effects. The helpers share one pattern: hookah stands the player one block south of the
 * spot and places a hookah there, and click right-clicks a face with a given stack and then ticks
 * once so the client sees what the server changed. Each test uses its own spot, so their hookahs
 * do not meet.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientSetupTest extends InGame {
    /** The player right-clicks the face of the block at pos with the stack in the main hand; the game ticks. */
    private static void click(ItemStack held, BlockPos pos, Direction face) {
        // The given stack replaces whatever was in the main hand; the click always hits the
        // block's centre.
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false));
        game.tick();
    }

    /** A hookah placed on the ground at base by the player standing south of it. */
    private static BlockPos hookah(BlockPos base) {
        // x + 0.5 and z + 1.5 put the player at the centre of the block one step south of base.
        game.player.m_6021_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 1.5);
        // Clicking the top face of the block below base places the hookah on base, which is
        // returned unchanged.
        click(new ItemStack(ModItems.HOOKAH_ITEM), base.m_7495_(), Direction.UP);
        return base;
    }

    @Test
    void theClientDrawsGlassHookahsTranslucentAndThePlantAndHeaterCutOut() {
        assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.renderLayer(ModBlocks.HOOKAH_CRYSTAL));
        assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.renderLayer(ModBlocks.TOBACCO_PLANT));
        assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.renderLayer(ModBlocks.COAL_HEATER));
    }

    @Test
    void aHookahsTintFollowsItsTobacco() {
        BlockPos base = hookah(new BlockPos(8, -60, 8));
        // Tint index 1 stays white, 0xFFFFFFFF, while the hookah is empty and with a base tobacco
        // such as CHERRY; only a tobacco such as SPIDER_HIGH changes it.
        assertEquals(0xFFFFFFFF, game.client.blockColor(base, 1), "empty");
        click(new ItemStack(TobaccoType.CHERRY.item()), base, Direction.NORTH);
        assertEquals(0xFFFFFFFF, game.client.blockColor(base, 1), "a base tobacco leaves it white");
        click(new ItemStack(TobaccoType.SPIDER_HIGH.item()), base, Direction.NORTH);
        assertEquals(0x5A5566, game.client.blockColor(base, 1));
        assertEquals(0xD31A33, game.client.blockColor(base, 0), "the second colour, brightened");
        // -1 is the answer for a tint index that no face of the model uses.
        assertEquals(-1, game.client.blockColor(base, 2), "no face of the model takes tint 2");
    }

    @Test
    void anAddonsTinLoadsTintsTheHookahFillsTheGaugeAndIsSmokedWithItsHazeAndItsOwnEffect() {
        // The addon's tobacco must be reachable under its own namespace, the same item that fills
        // the EXTRA_1 slot.
        assertSame(TobaccoType.EXTRA_1.item(), BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("hookahtest", "mint")));
        BlockPos base = hookah(new BlockPos(8, -60, 12));
        click(new ItemStack(TobaccoType.EXTRA_1.item()), base, Direction.NORTH);
        // Read from the client level, so the TOBACCO property of the block state must have synced.
        assertEquals(TobaccoType.EXTRA_1, game.clientLevel.m_8055_(base).m_61143_(HookahBlock.TOBACCO));
        assertEquals(0x3EB489, game.client.blockColor(base, 1));

        HookahBlockEntity be = HookahBlock.entity(game.level, base);
        // The water and hot coal slots are filled directly on the block entity, skipping the
        // player steps that would load them.
        be.m_6836_(HookahBlockEntity.SLOT_WATER, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_));
        be.m_6836_(HookahBlockEntity.SLOT_COAL, new ItemStack(ModItems.HOT_HOOKAH_COAL));
        click(ItemStack.f_41583_, base, Direction.NORTH);
        game.player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 20; i++) game.tick();
        // The gauge colour is the mint colour with full alpha, 0xFF3EB489.
        assertTrue(game.client.gui.fills.stream().anyMatch(f -> f.color() == 0xFF3EB489), "the gauge fills in mint");
        game.player.releaseUsingItem();
        for (int i = 0; i < 6; i++) game.tick();
        assertTrue(game.clientPlayer.m_21023_(TobaccoType.EXTRA_1.hazeEffect()));
        // The haze overlay uses the same colour with alpha 51: 51 << 24 | 0x3EB489 is 0x333EB489.
        assertTrue(game.client.gui.fills.stream().anyMatch(f -> f.color() == (51 << 24 | 0x3EB489)), "the haze overlay");
        assertTrue(game.clientPlayer.m_21023_(MobEffects.f_19611_), "the addon's own effect");
    }
}
