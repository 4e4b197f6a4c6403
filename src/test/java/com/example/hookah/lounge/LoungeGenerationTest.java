package com.example.hookah.lounge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.example.hookah.HookahMasterEntity;
import com.example.hookah.ModBlocks;
import com.example.hookah.ModItems;
import com.example.hookah.TobaccoType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.WorldGeneration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoungeGenerationTest {
    static StandInLoader.Game game;

    @BeforeAll
    static void start() {
        game = StandInLoader.start();
    }

    /** The chunk that the set of the structure picks in the region of the given chunk. */
    static ChunkPos startOf(String structure, int chunkX, int chunkZ) {
        return game.worldgen.sets.stream().filter(s -> s.structures().contains(new ResourceLocation(structure)))
                .findFirst().orElseThrow().potentialChunk(game.worldgen.seed, chunkX, chunkZ);
    }

    static List<WorldGeneration.Placed> generate(ChunkPos chunk, int radius) {
        return game.worldgen.generate(game.level, game.clientLevel, new BlockPos(chunk.m_151390_(), 0, chunk.m_151393_()), radius);
    }

    static int count(net.minecraft.world.item.Item item) {
        return game.player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    static StructureStart placed(List<WorldGeneration.Placed> placed, String structure) {
        return placed.stream().filter(p -> p.structure().equals(new ResourceLocation(structure)))
                .map(WorldGeneration.Placed::start).findFirst().orElseThrow(() -> new AssertionError(structure + " not placed"));
    }

    static BlockPos find(BoundingBox box, Block block) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(box.m_162395_(), -64, box.m_162398_()), new BlockPos(box.m_162399_(), 0, box.m_162401_())))
            if (game.level.m_8055_(p).m_60713_(block)) return p.m_7949_();
        throw new AssertionError(block + " not in " + box);
    }

    /** The side of the master's post where the bar stands. */
    static Direction front(BlockPos post) {
        for (Direction d : Direction.Plane.HORIZONTAL)
            if (game.level.m_8055_(post.m_121945_(d)).m_60713_(Blocks.f_220865_)) return d;
        throw new AssertionError("no bar beside " + post);
    }

    static HookahMasterEntity master(BlockPos lounge) {
        return game.level.m_6443_(HookahMasterEntity.class, null, m -> lounge.equals(m.lounge())).get(0);
    }

    @Test
    void aVillageGetsItsLoungeOutsideItOnLevelGroundFacingIt() {
        List<WorldGeneration.Placed> placed = generate(startOf("minecraft:village_plains", 40, 40), 1);
        StructureStart village = placed(placed, "minecraft:village_plains");
        BoundingBox box = placed(placed, "hookah:lounge").m_73601_();
        for (StructurePiece house : village.m_73602_()) {
            BoundingBox h = house.m_73547_();
            assertTrue(box.m_162399_() < h.m_162395_() || box.m_162395_() > h.m_162399_()
                    || box.m_162401_() < h.m_162398_() || box.m_162398_() > h.m_162401_(), "clear of " + h);
        }
        BlockPos lounge = find(box, ModBlocks.LOUNGE);
        assertTrue(game.level.m_8055_(lounge.m_7495_()).m_60713_(Blocks.f_50440_), "on the grass");
        BlockPos post = lounge.m_7494_();
        Direction front = front(post);
        BlockPos center = village.m_73601_().m_162394_();
        assertTrue(front.m_122429_() * (center.m_123341_() - post.m_123341_())
                + front.m_122431_() * (center.m_123343_() - post.m_123343_()) > 0, "the bar faces the village");

        game.tick();
        LoungeBlockEntity be = (LoungeBlockEntity) game.level.m_7702_(lounge);
        assertEquals(2, be.tables().size());
        assertEquals(post, master(lounge).m_20183_());
        assertTrue(game.clientLevel.m_8055_(lounge).m_60713_(ModBlocks.LOUNGE), "the client sees the lounge");
    }

    @Test
    void aDeepLoungeOpensThroughItsTunnelIntoACaveAndItsGuardTakesDiamonds() {
        List<WorldGeneration.Placed> placed = generate(startOf("hookah:deep_lounge", 200, 0), 1);
        StructureStart start = placed(placed, "hookah:deep_lounge");
        assertTrue(start.m_73602_().size() > 1, "a tunnel");
        BlockPos lounge = find(start.m_73602_().get(0).m_73547_(), ModBlocks.DEEP_LOUNGE);
        assertEquals(WorldGeneration.CAVE_FLOOR, lounge.m_123342_());
        // walking from the master's post, the only way out of the rock is the tunnel into the cave
        BoundingBox all = start.m_73601_();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>(List.of(lounge.m_7494_()));
        boolean cave = false;
        while (!open.isEmpty() && !cave && seen.size() < 200) {
            BlockPos p = open.poll();
            cave = !all.contains(p.m_123341_(), p.m_123342_(), p.m_123343_());
            for (Direction d : Direction.Plane.HORIZONTAL)
                if (game.level.m_8055_(p.m_121945_(d)).m_60795_() && seen.add(p.m_121945_(d))) open.add(p.m_121945_(d));
        }
        assertTrue(cave, "the room opens into the cave");

        for (int i = 0; i < 20; i++) game.tick();
        HookahMasterEntity guard = master(lounge);
        assertTrue(guard.isGuard());
        assertEquals(HookahMasterEntity.GUARD_HEALTH, guard.m_21233_());
        BlockPos beside = lounge.m_7494_().m_121945_(front(lounge.m_7494_()).m_122424_());
        game.player.m_6021_(beside.m_123341_() + 0.5, beside.m_123342_(), beside.m_123343_() + 0.5);
        game.player.m_5706_(guard);
        for (int i = 0; i < 40; i++) game.tick();
        assertSame(game.player, guard.m_5448_());
        assertTrue(guard.m_21205_().m_150930_(ModItems.HOSE), "fights with the hose");
        assertTrue(game.player.getHealth() < game.player.m_21233_(), "hit back");
        game.player.m_21153_(game.player.m_21233_());
        game.player.m_6021_(0.5, -60, 0.5);

        LoungeBlockEntity be = (LoungeBlockEntity) game.level.m_7702_(lounge);
        game.player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 64));
        TobaccoType tobacco = be.menuTobaccos().get(0);
        assertEquals(net.minecraft.network.chat.Component.m_237110_("message.hookah.lounge.no_money_deep", be.price(0)).getString(),
                be.placeOrder(game.player, 0, tobacco, 0).getString());
        game.player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, be.price(0)));
        assertNull(be.placeOrder(game.player, 0, tobacco, 0));
        assertEquals(0, count(Items.f_42415_));
        assertEquals(64, count(Items.f_42616_));
        game.player.m_150109_().m_6211_();
    }

    @Test
    void noDeepLoungeIsDugInTheDeepDark() {
        ChunkPos start = startOf("hookah:deep_lounge", -192, 0);
        assertTrue(WorldGeneration.DEEP_DARK.contains(start.m_151390_(), WorldGeneration.CAVE_FLOOR, start.m_151393_()));
        List<WorldGeneration.Placed> placed = generate(start, 0);
        assertTrue(placed.stream().noneMatch(p -> p.structure().equals(new ResourceLocation("hookah:deep_lounge"))));
    }
}
