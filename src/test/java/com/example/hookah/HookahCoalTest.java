/*
 * Checks hookah coal crafting and the coal heater. Crafting coal with a pickaxe gives hookah coal
 * and returns the pickaxe worn, or loses it if it breaks. The heater test runs as one sequence in
 * which each step depends on the state the last one left: the player's shift-click and a hopper
 * above fill the heater, redstone power starts the heat, hot coal appears after HEAT_TICKS, and
 * only the bottom face hands it out. Both tests end by clearing the player's inventory; the heater
 * test also moves the player back.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.client.CoalHeaterScreen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HookahCoalTest extends InGame {
    @Test
    void coalAndAPickaxeCraftHookahCoalAndThePickaxeComesBackWorn() {
        TransientCraftingContainer grid = new TransientCraftingContainer(2, 2);
        // Slots 0 and 3 are opposite corners of the 2 x 2 grid.
        grid.m_6836_(0, new ItemStack(Items.f_42413_, 2));
        grid.m_6836_(3, new ItemStack(Items.IRON_PICKAXE));
        ItemStack made = game.player.craft(grid);
        assertSame(ModItems.HOOKAH_COAL, made.m_41720_());
        assertTrue(game.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ModItems.HOOKAH_COAL)));
        // One of the two coals is used up.
        assertEquals(1, grid.m_8020_(0).m_41613_());
        // Each craft costs the pickaxe 2 points of damage.
        assertEquals(2, grid.m_8020_(3).m_41773_(), "the pickaxe comes back worn");

        // At 248 damage, two more reach the iron pickaxe's 250 durability, so this craft breaks
        // it.
        grid.m_8020_(3).setDamage(248);
        assertSame(ModItems.HOOKAH_COAL, game.player.craft(grid).m_41720_());
        assertTrue(grid.m_8020_(3).m_41619_(), "a pickaxe that breaks is lost");
        // With the pickaxe gone, a single coal in the grid matches nothing.
        grid.m_6836_(0, new ItemStack(Items.f_42413_));
        assertTrue(game.player.craft(grid).m_41619_(), "coal alone makes nothing");
        game.player.m_150109_().m_6211_();
    }

    @Test
    void heaterTurnsCoalFromAHopperIntoHotCoalForTheHopperBelow() {
        BlockPos pos = new BlockPos(16, -60, -16), side = pos.m_121945_(Direction.EAST);
        game.level.m_46597_(pos, ModBlocks.COAL_HEATER.m_49966_());
        CoalHeaterBlockEntity heater = (CoalHeaterBlockEntity) game.level.m_7702_(pos);
        game.player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 2.5);
        // The player holds two hookah coals in inventory slot 9, which the shift-click on the menu
        // moves into the heater.
        game.player.m_150109_().f_35974_.set(9, new ItemStack(ModItems.HOOKAH_COAL, 2));
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(pos), Direction.SOUTH, pos, false));
        assertInstanceOf(CoalHeaterScreen.class, game.client.screen);
        CoalHeaterMenu menu = assertInstanceOf(CoalHeaterMenu.class, game.clientPlayer.openMenu);
        game.client.f_91072_.clickSlot(menu.containerId, CoalHeaterBlockEntity.SLOT_OUT + 1, true);
        HopperBlockEntity above = new HopperBlockEntity(), below = new HopperBlockEntity();
        above.m_6836_(0, new ItemStack(ModItems.HOOKAH_COAL, 5));
        // Each successful push is counted; the loop stops at the first push the heater refuses.
        int pushed = 0;
        while (above.pushInto(heater, Direction.UP)) pushed++;
        assertEquals(2, pushed, "one coal a slot, the player's two in the first slots");
        // COALS reads 4: the player's two and the two the hopper pushed.
        assertEquals(4, game.level.m_8055_(pos).m_61143_(CoalHeaterBlock.COALS));
        assertFalse(below.pullFrom(heater), "the bottom face gives only hot coal");
        // The comparator reads 1 while coal waits to be heated.
        assertEquals(1, game.level.comparatorReading(pos));

        // The tooltip is read only after a tick.
        game.client.moveMouse(285, 73); // over the fire bar of the screen centred on the 427 x 240 GUI
        game.tick();
        assertEquals(List.of("Needs redstone power"), game.client.gui.tooltips.stream().map(Component::getString).toList());
        assertFalse(game.level.m_8055_(pos).m_61143_(CoalHeaterBlock.LIT), "no heat without power");
        game.level.m_46597_(side, Blocks.REDSTONE_BLOCK.m_49966_());
        assertTrue(game.level.m_8055_(pos).m_61143_(CoalHeaterBlock.POWERED), "a redstone block powers it");
        game.tick();
        // The tooltip shows the time left once the heater is powered and has ticked once.
        assertEquals(List.of("Heating: 60s left"), game.client.gui.tooltips.stream().map(Component::getString).toList());
        game.client.moveMouse(0, 0);
        BlockState lit = game.level.m_8055_(pos);
        assertTrue(lit.m_61143_(CoalHeaterBlock.LIT));
        // assertSame shows the client holds the same block state instance as the server.
        assertSame(lit, game.clientLevel.m_8055_(pos));
        assertEquals(4, menu.coals());
        // Counting starts at 2 because of the tick after power and the final tick below: 1 +
        // (HEAT_TICKS - 2) ticks leave the output still empty, and the next tick makes HEAT_TICKS.
        for (int i = 2; i < CoalHeaterBlockEntity.HEAT_TICKS; i++) game.tick();
        assertTrue(heater.m_8020_(CoalHeaterBlockEntity.SLOT_OUT).m_41619_());
        assertTrue(menu.heatFraction() > 0.99f, "the screen's gauge follows the heat");
        game.tick();
        // All four coals come out together as four hot coals, and LIT clears.
        assertEquals(4, heater.m_8020_(CoalHeaterBlockEntity.SLOT_OUT).m_41613_());
        assertFalse(game.level.m_8055_(pos).m_61143_(CoalHeaterBlock.LIT));
        // One more tick syncs the menu slot to the client, and the gauge falls back to 0.
        game.tick();
        assertEquals(4, menu.f_38839_.get(CoalHeaterBlockEntity.SLOT_OUT).m_7993_().m_41613_());
        assertEquals(0f, menu.heatFraction());
        assertFalse(above.pushInto(heater, Direction.DOWN), "nothing goes in from below");
        int pulled = 0;
        while (below.pullFrom(heater)) pulled++;
        // Four pulls empty the output, one hot coal each, and the comparator returns to 0.
        assertEquals(4, pulled);
        assertTrue(below.m_8020_(0).m_150930_(ModItems.HOT_HOOKAH_COAL));
        assertEquals(0, game.level.comparatorReading(pos));

        game.level.m_46597_(side, Blocks.f_50016_.m_49966_());
        assertFalse(game.level.m_8055_(pos).m_61143_(CoalHeaterBlock.POWERED));
        game.player.breakBlock(pos);
        // HookahTest.drops counts the heater items dropped at the spot.
        assertEquals(1, HookahTest.drops(game.level, pos, ModItems.COAL_HEATER_ITEM), "the heater drops itself");
        game.tick();
        // Breaking the heater closes its screen on the next tick.
        assertNull(game.client.screen);
        game.player.m_150109_().m_6211_();
        game.player.m_6021_(0.5, -60, 0.5);
    }
}
