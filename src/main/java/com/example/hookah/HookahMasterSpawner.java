/*
 * Periodically tries to place one hookah master near a village bell close to a random overworld
 * player. On a 2400-tick schedule it checks a game rule and a 25% roll, then looks for a bell
 * within 48 blocks of the player. It skips the spawn if a master is already within 64 blocks of
 * that bell, and otherwise makes up to 10 placement attempts on the surface around it. A spawned
 * master is made persistent and restricted to a 16-block home around the bell.
 */
package com.example.hookah;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Now and then spawns a hookah master near a village meeting point close to a random
 * overworld player, as long as no master is already in the area.
 */
public final class HookahMasterSpawner {
    private static final int INTERVAL_TICKS = 2400;
    private static final float CHANCE = 0.25f;
    private static final int VILLAGE_RADIUS = 48;
    private static final int ONE_PER_RADIUS = 64;

    private HookahMasterSpawner() {
    }

    public static void tick(ServerLevel level) {
        if (level.m_46472_() != Level.f_46428_) return;
        // Runs only on ticks whose game time is a multiple of 2400; with the 25% roll, that
        // averages one attempt per 9600 ticks.
        if (level.m_46467_() % INTERVAL_TICKS != 0) return;
        if (!level.m_46469_().m_46207_(GameRules.f_46134_)) return;
        if (level.f_46441_.m_188501_() >= CHANCE) return;

        ServerPlayer player = level.m_8890_();
        if (player == null || player.m_5833_()) return;

        PoiManager poi = level.m_8904_();
        // Looks for the nearest POI of this type within VILLAGE_RADIUS of the player, occupied or
        // not; the filter accepts every position.
        Optional<BlockPos> bell = poi.m_27186_(holder -> holder.m_203565_(PoiTypes.f_218061_),
                p -> true, player.m_20183_(), VILLAGE_RADIUS, PoiManager.Occupancy.ANY);
        if (bell.isEmpty()) return;

        BlockPos center = bell.get();
        // The 64-block check is around the bell, not the player, which keeps each village to one
        // master.
        if (!level.m_45976_(HookahMasterEntity.class, new AABB(center).m_82400_(ONE_PER_RADIUS)).isEmpty()) return;

        // Each try picks x and z within ±8 of the bell (nextInt(17) − 8) at world-surface height;
        // a position that fails the ground placement check moves on to the next try.
        for (int tries = 0; tries < 10; tries++) {
            int x = center.m_123341_() + level.f_46441_.m_188503_(17) - 8;
            int z = center.m_123343_() + level.f_46441_.m_188503_(17) - 8;
            BlockPos pos = new BlockPos(x, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z), z);
            if (!NaturalSpawner.m_47051_(SpawnPlacements.Type.ON_GROUND, level, pos, ModEntities.HOOKAH_MASTER)) {
                continue;
            }
            HookahMasterEntity master = ModEntities.HOOKAH_MASTER.m_262496_(level, pos, MobSpawnType.EVENT);
            if (master != null) {
                // Restricting him to a 16-block home around the bell keeps his idle stroll near
                // the village.
                master.m_21530_();
                master.m_21446_(center, 16);
                return;
            }
        }
    }
}
