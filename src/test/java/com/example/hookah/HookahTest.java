package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HookahTest {
    static StandInLoader.Game game;

    @BeforeAll
    static void start() {
        game = StandInLoader.start();
    }

    @AfterEach
    void reset() {
        game.player.m_150109_().m_6211_();
        game.player.m_150110_().f_35937_ = false;
        game.player.setShiftKeyDown(false);
        game.player.m_6021_(0.5, -60, 0.5);
        if (game.client.f_91080_ != null) game.client.f_91080_.m_7379_();
        game.tick();
    }

    /** The player right-clicks the face of the block at pos with the stack in the main hand. */
    private static void click(ItemStack held, BlockPos pos, Direction face) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false));
    }

    /** The player places the hookah on the ground at base and the game ticks. */
    private static void place(Item hookah, BlockPos base) {
        click(new ItemStack(hookah), base.m_7495_(), Direction.UP);
        game.tick();
    }

    /** The dropped stacks of the item around pos in the level; the server's are taken away. */
    private static int drops(Level level, BlockPos pos, Item item) {
        int n = 0;
        for (ItemEntity e : level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(4), e -> e.m_32055_().m_150930_(item))) {
            n += e.m_32055_().m_41613_();
            if (level == game.level) e.m_146870_();
        }
        return n;
    }

    @Test
    void everyHookahBrokenFromItsTopDropsItselfOnceForSurvivalAndNothingForCreative() {
        Block[] hookahs = {ModBlocks.HOOKAH_BLOCK, ModBlocks.HOOKAH_HEART, ModBlocks.HOOKAH_SKULL, ModBlocks.HOOKAH_ORIENTAL,
                ModBlocks.HOOKAH_AK47, ModBlocks.HOOKAH_CLASSIC, ModBlocks.HOOKAH_GOLD, ModBlocks.HOOKAH_CRYSTAL,
                ModBlocks.HOOKAH_MECHANICAL, ModBlocks.HOOKAH_NETHERITE, ModBlocks.HOOKAH_MOTHER_TEARS,
                ModBlocks.HOOKAH_BOILERMAKER, ModBlocks.HOOKAH_FRENCH_DREAM, ModBlocks.HOOKAH_LOYAL_SERVANT,
                ModBlocks.HOOKAH_TUTANKHAMUN, ModBlocks.HOOKAH_AK47_DIAMOND};
        for (int i = 0; i < hookahs.length; i++) {
            HookahBlock block = (HookahBlock) hookahs[i];
            Item item = block.m_5456_();
            BlockPos base = new BlockPos(-20 + 2 * i, -60, 20);
            place(item, base);
            BlockPos top = base.m_6630_(block.style().height - 1);
            assertSame(block, game.clientLevel.m_8055_(top).m_60734_(), "the client sees the whole hookah");
            game.player.breakBlock(top);
            game.tick();
            for (int y = 0; y < 3; y++) assertTrue(game.level.m_8055_(base.m_6630_(y)).m_60795_());
            assertTrue(game.clientLevel.m_8055_(base).m_60795_());
            assertEquals(1, drops(game.clientLevel, base, item), "the client sees the drop");
            assertEquals(1, drops(game.level, base, item), block + " drops itself once");
        }
        game.player.m_150110_().f_35937_ = true;
        BlockPos base = new BlockPos(-20, -60, 18);
        place(ModItems.HOOKAH_AK47_ITEM, base);
        game.player.breakBlock(base.m_6630_(2));
        for (int y = 0; y < 3; y++) assertTrue(game.level.m_8055_(base.m_6630_(y)).m_60795_());
        assertEquals(0, drops(game.level, base, ModItems.HOOKAH_AK47_ITEM));
    }
}
