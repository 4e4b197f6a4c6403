/*
 * Checks sitting on stairs. clickStair places a north-facing oak stair at STAIR, moves the player
 * and right-clicks the stair's top, and seats counts SeatEntity instances in the client level. The
 * after-each reset clears STAIR so every test starts without it.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SeatTest extends InGame {
    static final BlockPos STAIR = new BlockPos(-60, -60, 40);

    @AfterEach
    void reset() {
        game.level.m_46597_(STAIR, Blocks.f_50016_.m_49966_());
    }

    /** A north-facing stair of the half; the player stands at (x, z) and right-clicks its top with the stack. */
    private static void clickStair(Half half, double x, double z, ItemStack held) {
        game.level.m_46597_(STAIR, Blocks.OAK_STAIRS.m_49966_().m_61124_(StairBlock.f_56842_, half));
        game.player.m_6021_(x, -60, z);
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit is always the centre of the stair's top face, (-59.5, -59, 40.5), wherever the
        // player stands.
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(-59.5, -59, 40.5), Direction.UP, STAIR, false));
        game.tick();
    }

    private static int seats() {
        // A null box with an always-true filter counts seats anywhere in the client level.
        return game.clientLevel.m_6443_(SeatEntity.class, null, s -> true).size();
    }

    @Test
    void anEmptyHandedClickSeatsThePlayerFacingAwayAndASneakLetsHimOffToTheFront() {
        // He stands at (-58.5, 41.5), one block east and one south of the stair's centre.
        clickStair(Half.BOTTOM, -58.5, 41.5, ItemStack.f_41583_);
        assertInstanceOf(SeatEntity.class, game.player.getVehicle());
        assertEquals(1, seats());
        assertSame(game.clientLevel.m_6443_(SeatEntity.class, null, s -> true).get(0), game.clientPlayer.getVehicle(),
                "the client's player rides the client's seat");
        assertEquals(0, game.player.m_146908_(), "he faces south, away from the north-facing stair");
        // y -60.2 comes from the stair's y -60, plus 0.15, minus 0.35.
        assertEquals(new Vec3(-59.5, -60.2, 40.5), game.clientPlayer.m_20182_(), "sat 0.15 up the stair, 0.35 down to his seat");

        game.player.setShiftKeyDown(true);
        game.tick();
        assertFalse(game.player.m_20159_());
        assertFalse(game.clientPlayer.m_20159_());
        // z 41.5 is one block south of the stair, the way he faced while seated.
        assertEquals(new Vec3(-59.5, -60, 41.5), game.clientPlayer.m_20182_(), "off to the block in front");
        assertEquals(0, seats(), "the seat goes with its rider");
    }

    @Test
    void aFullHandATopStairOrADistantClickSeatsNobodyAndASeatGoesWithItsStair() {
        // Each call of the three replaces the stair, so each case is tried on a fresh one.
        clickStair(Half.BOTTOM, -59.5, 41.5, new ItemStack(Items.f_42616_));
        clickStair(Half.TOP, -59.5, 41.5, ItemStack.f_41583_);
        // z 45.5 puts him five blocks south of the stair's centre.
        clickStair(Half.BOTTOM, -59.5, 45.5, ItemStack.f_41583_);
        assertFalse(game.player.m_20159_());
        assertEquals(0, seats());

        clickStair(Half.BOTTOM, -59.5, 41.5, ItemStack.f_41583_);
        assertEquals(1, seats());
        // Breaking the stair must unseat him and remove the seat on the client after a tick.
        game.player.breakBlock(STAIR);
        game.tick();
        assertFalse(game.player.m_20159_());
        assertEquals(0, seats());
    }
}
