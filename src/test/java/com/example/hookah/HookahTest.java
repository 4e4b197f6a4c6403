/*
 * Drives a started game through the hookah block: placing and breaking it, loading tins, the
 * sneak-click screen, taking and losing the hose, and lighting and the idle burn. The click and
 * place helpers make the server player act. Most checks then call game.tick so the client level
 * and client player can be asserted on too. Each test works at its own positions. InGame resets
 * only the player, so blocks a test leaves behind stay in the level.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import com.example.hookah.client.HookahScreen;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HookahTest extends InGame {
    /** The player right-clicks the face of the block at pos with the stack in the main hand. */
    private static void click(ItemStack held, BlockPos pos, Direction face) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit point is the centre of the block at pos, whatever face is given; callers vary
        // only pos and face.
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false));
    }

    /** The player, standing south of base, places the hookah on the ground there and the game ticks. */
    private static void place(Item hookah, BlockPos base) {
        // Stands the player at base's x + 0.5 and z + 1.5, the middle of the block south of base,
        // then clicks the top of the block below base, so the hookah goes up at base itself.
        game.player.m_6021_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 1.5);
        click(new ItemStack(hookah), base.m_7495_(), Direction.UP);
        // One tick so the new hookah reaches the client before callers check it there.
        game.tick();
    }

    private static ItemStack water() {
        // A water bottle built through PotionUtils; tests put it in through the inventory or
        // straight into SLOT_WATER.
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
    }

    /** The dropped stacks of the item around pos in the level; the server's are taken away. */
    static int drops(Level level, BlockPos pos, Item item) {
        int n = 0;
        // The search box reaches 4 blocks around pos while the first test spaces hookahs 2 blocks
        // apart, so a neighbour's drops fall inside it too; removing counted server drops below
        // keeps each round's count to its own hookah.
        for (ItemEntity e : level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(4), e -> e.m_32055_().m_150930_(item))) {
            // Sums stack sizes, not entities, so one entity holding two items counts 2.
            n += e.m_32055_().m_41613_();
            if (!level.f_46443_) e.m_146870_();
        }
        return n;
    }

    @Test
    void everyHookahBrokenFromItsTopDropsItselfOnceForSurvivalAndNothingForCreative() {
        List<HookahBlock> hookahs = new ArrayList<>();
        // Collects every registered block that is a HookahBlock, one per style.
        for (Block b : BuiltInRegistries.f_256975_) if (b instanceof HookahBlock h) hookahs.add(h);
        assertEquals(16, hookahs.size());
        for (int i = 0; i < hookahs.size(); i++) {
            HookahBlock block = hookahs.get(i);
            Item item = block.m_5456_();
            // x runs -20, -18, … up to 10 for i = 15, giving each of the sixteen hookahs its own
            // spot.
            BlockPos base = new BlockPos(-20 + 2 * i, -60, 16);
            place(item, base);
            // height - 1 above base is the topmost part; for a height of 3 that is base + 2.
            BlockPos top = base.m_6630_(block.style().height - 1);
            assertSame(block, game.clientLevel.m_8055_(top).m_60734_(), "the client sees the whole hookah");
            game.player.breakBlock(top);
            game.tick();
            // Three positions from base upward are checked whatever the style's height.
            for (int y = 0; y < 3; y++) assertTrue(game.level.m_8055_(base.m_6630_(y)).m_60795_());
            assertTrue(game.clientLevel.m_8055_(base).m_60795_());
            // The client count comes first, proving the drop reached the client; the server count
            // then also removes it so the next hookah's count starts clean.
            assertEquals(1, drops(game.clientLevel, base, item), "the client sees the drop");
            assertEquals(1, drops(game.level, base, item), block + " drops itself once");
        }
        // Creative for the rest of this test; resetPlayer turns it off again.
        game.player.m_150110_().f_35937_ = true;
        BlockPos base = new BlockPos(-20, -60, 12);
        // part takes 2 then 0: the same AK47 hookah at base is broken once from its top and once
        // from its base.
        for (int part = 2; part >= 0; part -= 2) {
            place(ModItems.HOOKAH_AK47_ITEM, base);
            game.player.breakBlock(base.m_6630_(part));
            for (int y = 0; y < 3; y++) assertTrue(game.level.m_8055_(base.m_6630_(y)).m_60795_());
            assertEquals(0, drops(game.level, base, ModItems.HOOKAH_AK47_ITEM), "broken in creative at part " + part);
        }
    }

    @Test
    void aTinLoadedIntoATallHookahShowsOnEveryPartAndASwapGivesTheOldTinBack() {
        BlockPos base = new BlockPos(-20, -60, -20);
        place(ModItems.HOOKAH_LOYAL_SERVANT_ITEM, base);
        // The tin is loaded by clicking the top part, base + 2, not the base.
        click(new ItemStack(TobaccoType.CHERRY.item()), base.m_6630_(2), Direction.NORTH);
        game.tick();
        // An empty main hand means the tin was taken in.
        assertTrue(game.player.m_21205_().m_41619_(), "the tin went in");
        for (int y = 0; y < 3; y++)
            assertEquals(TobaccoType.CHERRY, game.clientLevel.m_8055_(base.m_6630_(y)).m_61143_(HookahBlock.TOBACCO));

        // A second tin, clicked on the middle part, replaces the first, and all three parts then
        // report GRAPE.
        click(new ItemStack(TobaccoType.GRAPE.item()), base.m_6630_(1), Direction.NORTH);
        game.tick();
        for (int y = 0; y < 3; y++)
            assertEquals(TobaccoType.GRAPE, game.clientLevel.m_8055_(base.m_6630_(y)).m_61143_(HookahBlock.TOBACCO));
        assertTrue(game.clientPlayer.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(TobaccoType.CHERRY.item())),
                "the old tin is back in the inventory");
        // The swap's sound is expected at y base + 0.5, the base block's centre, even though the
        // click hit the middle part.
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11942_ && s.y() == base.m_123342_() + 0.5));
    }

    @Test
    void aSneakClickOpensTheHookahScreenShowingTheServersTobaccoAndCoal() {
        BlockPos base = new BlockPos(-16, -60, -20);
        place(ModItems.HOOKAH_SKULL_ITEM, base);
        // The melon goes in with a plain click on the base before sneaking is turned on.
        click(new ItemStack(TobaccoType.MELON.item()), base, Direction.NORTH);
        game.player.m_150109_().f_35974_.set(5, new ItemStack(ModItems.HOT_HOOKAH_COAL, 3));
        game.player.setShiftKeyDown(true);
        // A sneaking, empty-handed click on the middle part is what opens the screen.
        click(ItemStack.f_41583_, base.m_7494_(), Direction.NORTH);
        // Checked before any tick: the client already has the HookahScreen.
        assertInstanceOf(HookahScreen.class, game.client.screen);
        game.tick();
        assertTrue(game.client.gui.texts.contains("Inventory"), "the inventory's label: " + game.client.gui.texts);
        HookahMenu menu = assertInstanceOf(HookahMenu.class, game.clientPlayer.openMenu);
        assertEquals(HookahStyle.SKULL, menu.style);
        assertEquals(base, menu.pos);

        // 3 + 27 + 5 = 35 is the menu slot for inventory index 5, where the coal was put; the
        // asserts below show all three coals moved into SLOT_COAL.
        game.client.f_91072_.clickSlot(menu.containerId, 3 + 27 + 5, true);
        game.tick();
        assertSame(TobaccoType.MELON.item(), menu.tobacco().m_41720_());
        assertEquals(3, menu.f_38839_.get(HookahBlockEntity.SLOT_COAL).m_7993_().m_41613_());
        assertTrue(game.clientPlayer.m_150109_().f_35974_.get(5).m_41619_(), "the coal left the inventory");
        // Breaking the hookah must also close its screen on the client after one tick.
        game.player.breakBlock(base);
        game.tick();
        assertNull(game.client.screen, "the screen closes with its hookah");
    }

    @Test
    void aTakenHoseIsReleasedOnASlotChangeAndSnapsPastSixBlocksWithTheMessage() {
        BlockPos base = new BlockPos(-12, -60, -20);
        place(ModItems.HOOKAH_ITEM, base);
        // An empty-handed click on the base hands over the hose and sets TAKEN.
        click(ItemStack.f_41583_, base, Direction.NORTH);
        game.tick();
        assertTrue(game.clientPlayer.m_21205_().m_150930_(ModItems.HOSE));
        assertTrue(game.clientLevel.m_8055_(base).m_61143_(HookahBlock.TAKEN));

        // Switching the selected hotbar slot from 0 to 1 releases the hose: slot 0 empties and
        // TAKEN clears.
        game.player.m_150109_().selected = 1;
        game.tick();
        assertTrue(game.clientPlayer.m_150109_().f_35974_.get(0).m_41619_(), "the hose is gone");
        assertFalse(game.clientLevel.m_8055_(base).m_61143_(HookahBlock.TAKEN));

        click(ItemStack.f_41583_, base, Direction.NORTH);
        // This puts the player at x -4.5, z -18.5, which is 7 blocks east and 1 south of the
        // base's centre (-11.5, -19.5). That is about 7.07 blocks, past six.
        game.player.m_6021_(-11.5 + 7, -60, -18.5);
        game.tick();
        assertTrue(game.clientPlayer.m_21205_().m_41619_(), "the hose snapped");
        assertFalse(game.clientLevel.m_8055_(base).m_61143_(HookahBlock.TAKEN));
        assertEquals(Component.m_237115_("message.hookah.hose_snapped").getString(), game.client.actionBar.getString());
        // The snap sound is matched at the player's block x + 0.5, so it plays at the player, not
        // at the hookah.
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12033_ && s.x() == game.player.m_20183_().m_123341_() + 0.5));
    }

    @Test
    void anIdleLitHookahBurnsAUnitPer1200TicksAndRelightsOnlyWhileAHoseIsHeld() {
        BlockPos base = new BlockPos(-8, -60, -20);
        place(ModItems.HOOKAH_ITEM, base);
        click(new ItemStack(TobaccoType.CITRUS.item()), base, Direction.NORTH);
        // Three coals go in inventory index 5 and the water bottle in index 6.
        game.player.m_150109_().f_35974_.set(5, new ItemStack(ModItems.HOT_HOOKAH_COAL, 3));
        game.player.m_150109_().f_35974_.set(6, water());
        game.player.setShiftKeyDown(true);
        click(ItemStack.f_41583_, base, Direction.NORTH);
        // 35 and 36 are the menu slots for inventory indexes 5 and 6, by the same 3 + 27 + index
        // as in the screen test; the clicks move coal and water into the hookah.
        game.client.f_91072_.clickSlot(game.clientPlayer.openMenu.containerId, 35, true);
        game.client.f_91072_.clickSlot(game.clientPlayer.openMenu.containerId, 36, true);
        game.client.screen.m_7379_();
        game.player.setShiftKeyDown(false);
        // The server's block entity, read directly after server ticks below.
        HookahBlockEntity hookah = HookahBlock.entity(game.level, base);
        assertTrue(hookah.hasWater());

        // Taking the hose, then starting use and releasing at once, lights the hookah and spends
        // one of the three coals.
        click(ItemStack.f_41583_, base, Direction.NORTH);
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.player.releaseUsingItem();
        assertTrue(hookah.isLit());
        assertEquals(2, hookah.m_8020_(HookahBlockEntity.SLOT_COAL).m_41613_());
        // 1199 server ticks leave all 1000 units; the 1200th burns the first, one unit per 1200
        // ticks.
        for (int i = 0; i < 1199; i++) game.server.tick();
        assertEquals(1000, hookah.tobaccoUnits());
        game.server.tick();
        assertEquals(999, hookah.tobaccoUnits());
        // Running on to COAL_BURN_TICKS server ticks in all, plus one game tick, brings the count
        // to 990, ten units. A second coal is spent relighting because the hose is still in the
        // main hand.
        for (int i = 1200; i < HookahBlockEntity.COAL_BURN_TICKS; i++) game.server.tick();
        game.tick();
        assertEquals(990, hookah.tobaccoUnits());
        assertEquals(1, hookah.m_8020_(HookahBlockEntity.SLOT_COAL).m_41613_(), "relit while the hose is held");
        assertTrue(HookahBlock.entity(game.clientLevel, base).isLit());

        // Selecting slot 1 releases the hose, so the next burn-out finds no hose held.
        game.player.m_150109_().selected = 1;
        // One more full coal burn; the remaining coal must stay in SLOT_COAL.
        for (int i = 0; i < HookahBlockEntity.COAL_BURN_TICKS; i++) game.server.tick();
        game.tick();
        assertFalse(HookahBlock.entity(game.clientLevel, base).isLit(), "burnt out");
        assertEquals(1, hookah.m_8020_(HookahBlockEntity.SLOT_COAL).m_41613_(), "no relight without a hose");
    }

    @Test
    void brokenHookahsDropTheirContentsButLoungeHookahsAndTheirPickupDropNothing() {
        BlockPos base = new BlockPos(-4, -60, -20);
        place(ModItems.HOOKAH_ITEM, base);
        click(new ItemStack(TobaccoType.FISH.item()), base, Direction.NORTH);
        game.player.breakBlock(base);
        assertEquals(1, drops(game.level, base, ModItems.HOOKAH_ITEM));
        assertEquals(1, drops(game.level, base, TobaccoType.FISH.item()));

        place(ModItems.HOOKAH_AK47_ITEM, base);
        // The tin is put straight into SLOT_TOBACCO so a lounge hookah has contents to drop.
        HookahBlock.entity(game.level, base).m_6836_(HookahBlockEntity.SLOT_TOBACCO, new ItemStack(TobaccoType.FISH.item()));
        HookahBlock.entity(game.level, base).setLounge(true);
        game.player.breakBlock(base);
        // The same base can be reused: the lounge hookah was broken and left nothing.
        place(ModItems.HOOKAH_AK47_ITEM, base);
        HookahBlock.entity(game.level, base).setLounge(true);
        // The direct level change removes only the base position; the next line shows the top part
        // goes with it.
        game.level.m_7731_(base, Blocks.f_50016_.m_49966_(), 3 | 32); // as a lounge's pickup takes it
        assertTrue(game.level.m_8055_(base.m_6630_(2)).m_60795_());
        // drops has not run since the lounge break, so these counts cover both the break and the
        // pickup.
        assertEquals(0, drops(game.level, base, ModItems.HOOKAH_AK47_ITEM));
        assertEquals(0, drops(game.level, base, TobaccoType.FISH.item()));
    }

    @Test
    void aHoseEndsWhenDroppedMovedToTheOffHandOrItsHookahIsGone() {
        BlockPos base = new BlockPos(0, -60, -20);
        place(ModItems.HOOKAH_ITEM, base);
        click(ItemStack.f_41583_, base, Direction.NORTH);
        // The hose is taken out of inventory slot 0 and dropped; afterwards no HOSE entity is
        // found nearby and TAKEN clears.
        game.player.m_36176_(game.player.m_150109_().m_8016_(0), false);
        assertEquals(0, drops(game.level, base, ModItems.HOSE));
        assertFalse(game.level.m_8055_(base).m_61143_(HookahBlock.TAKEN), "dropped");

        click(ItemStack.f_41583_, base, Direction.NORTH);
        // Moving the hose from slot 0 to the off hand; after a tick the off hand is empty and
        // TAKEN clears.
        game.player.m_21008_(InteractionHand.OFF_HAND, game.player.m_150109_().m_8016_(0));
        game.tick();
        assertTrue(game.clientPlayer.m_21206_().m_41619_());
        assertFalse(game.clientLevel.m_8055_(base).m_61143_(HookahBlock.TAKEN), "in the off hand");

        click(ItemStack.f_41583_, base, Direction.NORTH);
        // The base is replaced in the level without breakBlock; the held hose still goes after a
        // tick.
        game.level.m_46597_(base, Blocks.f_50016_.m_49966_());
        game.tick();
        assertTrue(game.clientPlayer.m_21205_().m_41619_(), "the hookah is gone");
    }

    @Test
    void aHoseOnAHookahWithoutWaterOrCoalOnlyTellsThePlayer() {
        BlockPos base = new BlockPos(4, -60, -20);
        place(ModItems.HOOKAH_ITEM, base);
        click(ItemStack.f_41583_, base, Direction.NORTH);
        // Using the hose without water only gives the no_water message.
        game.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.hookah.no_water").getString(), game.client.actionBar.getString());
        HookahBlockEntity hookah = HookahBlock.entity(game.level, base);
        // With water put in directly, the next use fails on the missing coal instead.
        hookah.m_6836_(HookahBlockEntity.SLOT_WATER, water());
        game.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.hookah.no_coal").getString(), game.client.actionBar.getString());
        // After both refusals the player is not using the hose and the hookah is not lit.
        assertFalse(game.player.m_6117_() || hookah.isLit());
    }
}
