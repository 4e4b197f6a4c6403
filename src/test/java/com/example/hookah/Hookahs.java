package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.loading.StandInLoader;

/** The player at a hookah, as the smoking tests set one up. */
public final class Hookahs {
    private Hookahs() {}

    /** The player right-clicks the face of the block at pos with the stack in the main hand. */
    public static void click(ItemStack held, BlockPos pos, Direction face) {
        ServerPlayer player = StandInLoader.start().player;
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pos.m_252807_(), face, pos, false));
    }

    /** A hookah placed at base with the tin (none: an empty bowl), water and coal; the player, south of it, takes its hose. */
    public static HookahBlockEntity hookah(BlockPos base, ItemStack tin) {
        StandInLoader.Game game = StandInLoader.start();
        game.player.m_6021_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 1.5);
        click(new ItemStack(ModItems.HOOKAH_ITEM), base.m_7495_(), Direction.UP);
        if (!tin.m_41619_()) click(tin, base, Direction.NORTH);
        HookahBlockEntity hookah = HookahBlock.entity(game.level, base);
        hookah.m_6836_(HookahBlockEntity.SLOT_COAL, new ItemStack(ModItems.HOT_HOOKAH_COAL));
        hookah.m_6836_(HookahBlockEntity.SLOT_WATER, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_));
        click(ItemStack.f_41583_, base, Direction.NORTH);
        game.tick();
        return hookah;
    }

    public static HookahBlockEntity hookah(BlockPos base, TobaccoType tobacco) {
        return hookah(base, new ItemStack(tobacco.item()));
    }

    /** The player holds use with the hose for the ticks, then lets go. */
    public static void drag(int ticks) {
        StandInLoader.Game game = StandInLoader.start();
        game.player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) game.tick();
        game.player.releaseUsingItem();
    }
}
