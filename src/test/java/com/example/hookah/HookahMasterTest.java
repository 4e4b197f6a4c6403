/*
 * Checks the Hookah Master: the spawn egg and renderer, a trade, idle smoking, a guard that
 * survives a save and reload and fights back with the hose, and spawning by a village bell. After
 * each test, reset discards every master and experience orb in a box 100 blocks around the origin,
 * so no test sees entities from another. The masters helper searches a box around a block on
 * either level, which lets a test compare what the server holds with what the client sees.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.hookah.client.ColoredSmokeParticle;
import com.example.hookah.client.HookahMasterRenderer;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HookahMasterTest extends InGame {
    @AfterEach
    void reset() {
        // The box reaches 100 blocks around (0, -60, 0) and covers every spot these tests use,
        // down to (-80, -60, -80).
        for (Entity e : game.level.m_6443_(Entity.class, new AABB(new BlockPos(0, -60, 0)).m_82400_(100),
                e -> e instanceof HookahMasterEntity || e instanceof ExperienceOrb)) e.m_146870_();
    }

    /** The masters within the distance of the block: on the client, each its copy of one on the server. */
    private static List<HookahMasterEntity> masters(Level level, BlockPos pos, int distance) {
        return level.m_45976_(HookahMasterEntity.class, new AABB(pos).m_82400_(distance));
    }

    @Test
    void theSpawnEggSpawnsAMasterHoldingAHookahThatHisRendererDraws() {
        BlockPos ground = new BlockPos(-16, -61, -2);
        game.player.m_6021_(-15.5, -60, -3.5);
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOOKAH_MASTER_SPAWN_EGG));
        // The hit point at y = -60 lies on the top face of the ground block at y = -61, where the
        // master should appear.
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(-15.5, -60, -1.5), Direction.UP, ground, false));
        game.tick();
        assertTrue(game.player.m_21205_().m_41619_(), "the egg is used");
        // Searched on the client level, so the spawned master must already have synced.
        HookahMasterEntity seen = masters(game.clientLevel, ground, 2).get(0);
        assertTrue(seen.m_20182_().m_82554_(new Vec3(-15.5, -60, -1.5)) < 1, "on the clicked face");
        assertTrue(seen.m_21205_().m_150930_(ModItems.HOOKAH_ITEM));
        assertInstanceOf(HookahMasterRenderer.class, game.client.getEntityRenderDispatcher().getRenderer(seen));
        assertEquals(List.of(), game.client.resources.missing, "his skin is there");
    }

    @Test
    void aTradeOfEmeraldsAndABeetrootGivesTheHeartHookahAndAnXpOrb() {
        HookahMasterEntity master = ModEntities.HOOKAH_MASTER.m_262496_(game.level, new BlockPos(-16, -60, 0), MobSpawnType.EVENT);
        game.player.m_6021_(-15.5, -60, 2.5);
        // Slot 0 holds 20 emeralds and slot 1 one beetroot, the two things the trade takes.
        game.player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42616_, 20));
        game.player.m_150109_().f_35974_.set(1, new ItemStack(Items.f_42732_));
        game.player.interactOn(master, InteractionHand.MAIN_HAND);
        assertSame(master, game.player.merchant);
        List<SoundInstance> played = game.client.m_91106_().played;
        int before = played.size();
        // Payment is offered before the trade, so that trade(0) finds it in place.
        game.player.offerPayment(0);
        assertTrue(game.player.trade(0));
        game.tick();
        List<ItemStack> items = game.clientPlayer.m_150109_().f_35974_;
        // 20 - 4 = 16 emeralds were spent on the trade.
        assertEquals(4, items.get(0).m_41613_());
        assertTrue(items.get(1).m_150930_(ModItems.HOOKAH_HEART_ITEM), "the hookah takes the beetroot's place");
        assertEquals(1, game.clientLevel.m_45976_(ExperienceOrb.class, master.m_20191_().m_82400_(1)).size(), "an orb by him");
        int xp = game.level.m_45976_(ExperienceOrb.class, master.m_20191_().m_82400_(1)).get(0).value;
        assertTrue(xp >= 3 && xp <= 6, "worth " + xp);
        assertFalse(game.player.trade(0), "4 emeralds pay for no second");
        game.player.offerPayment(0);
        // The three sounds played since the trade began must come in this order: accepting the
        // payment, the trade, and the refusal of the second payment.
        assertEquals(List.of(SoundEvents.f_12509_.m_11660_(), SoundEvents.f_12508_.m_11660_(), SoundEvents.f_12507_.m_11660_()),
                played.subList(before, played.size()).stream().map(s -> ((SimpleSoundInstance) s).location).toList(),
                "the client hears him accept the payment, trade, and refuse what does not cover it");
    }

    @Test
    void anIdleMasterPuffsTenWispsOfSmokeThatTheClientSees() {
        for (int i = 0; i < 40; i++) game.tick(); // an exhale left from an earlier test (40 ticks at most) ends at the spawn
        HookahMasterEntity master = ModEntities.HOOKAH_MASTER.m_262496_(game.level, new BlockPos(-80, -60, -80), MobSpawnType.EVENT);
        game.player.m_6021_(-79.5, -60, -77.5); // by him, so that his strolls stay within the 32 blocks a player sees particles
        int ticks = 0;
        while (puffs(master.m_146892_()) == 0 && ticks++ < 200) game.tick();
        assertEquals(200, ticks, "his first puff comes after 200 ticks");
        assertEquals(10, puffs(master.m_146892_()));
    }

    /** The wisps of smoke the client shows within 1.5 blocks of the point. */
    private static long puffs(Vec3 at) {
        // Only colored smoke within 1.5 blocks of the point counts, so other smoke nearby is left
        // out.
        return game.client.f_91061_.particles().stream()
                .filter(p -> p instanceof ColoredSmokeParticle && p.position().m_82554_(at) < 1.5).count();
    }

    @Test
    void aReloadedGuardKeepsHis80HealthAndHitBackFightsWithTheHose() {
        HookahMasterEntity before = ModEntities.HOOKAH_MASTER.m_20615_(game.level);
        before.makeGuard();
        // The guard state is set before saving, so the reload through EntityType.m_20645_ must
        // bring it back from the tag.
        HookahMasterEntity guard = (HookahMasterEntity) EntityType.m_20645_(before.save(new CompoundTag()), game.level, e -> e);
        assertTrue(guard.isGuard());
        assertEquals(80, guard.getHealth());
        guard.m_7678_(-15.5, -60, 4.5, 0, 0);
        game.level.m_7967_(guard);
        game.player.m_6021_(-15.5, -60, 5.5);
        game.tick();
        // Before any fight, the client sees the hookah in the guard's hand.
        assertTrue(masters(game.clientLevel, guard.m_20183_(), 1).get(0).m_21205_().m_150930_(ModItems.HOOKAH_ITEM));

        game.player.m_5706_(guard);
        game.tick();
        // The player's hit takes the guard from 80 to 79; the player drops from 20 to 14.
        assertEquals(79, guard.getHealth());
        assertEquals(14, game.player.getHealth(), "he hit back for 6");
        assertTrue(masters(game.clientLevel, guard.m_20183_(), 1).get(0).m_21205_().m_150930_(ModItems.HOSE),
                "the client sees the hose");
    }

    @Test
    void aMasterSpawnsWithinEightBlocksOfAVillageBellAndMakesItHisHome() {
        BlockPos bell = new BlockPos(-10, -60, 0);
        // Masters already near the bell are removed first, so the one found later must be newly
        // spawned.
        masters(game.level, bell, 64).forEach(Entity::m_146870_);
        game.level.m_46597_(bell, Blocks.BELL.m_49966_());
        // The server ticks until a master appears, at most 100,000 times; the bell is removed
        // afterwards.
        for (int i = 0; i < 100_000 && masters(game.level, bell, 64).isEmpty(); i++) game.server.tick();
        game.level.m_46597_(bell, Blocks.f_50016_.m_49966_());
        HookahMasterEntity master = masters(game.level, bell, 64).get(0);
        assertEquals(bell, master.m_21534_());
        assertEquals(16, master.m_21535_());
        BlockPos at = master.m_20183_();
        // The master must stand on y = -60 and within 8 blocks of the bell at x = -10, z = 0 on
        // each of the two horizontal axes.
        assertTrue(Math.abs(at.m_123341_() + 10) <= 8 && Math.abs(at.m_123343_()) <= 8 && at.m_123342_() == -60, "at " + at);
    }
}
