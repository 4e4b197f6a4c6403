/*
 * Tests the hookah lounges end to end on the shared InGame world. The worldgen tests generate
 * around a chosen structure chunk and check where village and deep lounges land. The other tests
 * build a lounge from its template at far-off coordinates, each test at its own x, so their rooms
 * never meet. Helpers find blocks within a bounding box's area, find a lounge's master by the
 * lounge position it reports, open and click the order screen, and tick up to a cap. The service
 * tests follow an order from payment through cooking, serving and coal burn-out to clearing. They
 * also cover refusals, the master's death, a wrecked room and removal of the lounge block.
 */
package com.example.hookah.lounge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HookahMasterEntity;
import com.example.hookah.InGame;
import com.example.hookah.ModBlocks;
import com.example.hookah.ModItems;
import com.example.hookah.SeatEntity;
import com.example.hookah.TobaccoType;
import com.example.hookah.client.LoungeOrderScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.WorldGeneration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class LoungeTest extends InGame {
    /** The chunk that the set of the structure picks in the region of the given chunk. */
    static ChunkPos startOf(String structure, int chunkX, int chunkZ) {
        // Takes the first structure set that lists the structure and asks it, with the world seed,
        // which chunk it picks in the given chunk's region. The test fails if no set lists the
        // structure.
        return game.worldgen.sets.stream().filter(s -> s.structures().contains(new ResourceLocation(structure)))
                .findFirst().orElseThrow().potentialChunk(game.worldgen.seed, chunkX, chunkZ);
    }

    static List<WorldGeneration.Placed> generate(ChunkPos chunk, int radius) {
        // The radius goes straight to worldgen; the tests use 0 for the start chunk alone and 1 to
        // include its neighbours.
        return game.worldgen.generate(game.level, game.clientLevel, new BlockPos(chunk.m_151390_(), 0, chunk.m_151393_()), radius);
    }

    static int count(net.minecraft.world.item.Item item) {
        // Sums the stack sizes over every inventory slot holding the item.
        return game.player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    static StructureStart placed(List<WorldGeneration.Placed> placed, String structure) {
        // Returns the start of the first placed entry for the structure, or fails with its name if
        // none was placed.
        return placed.stream().filter(p -> p.structure().equals(new ResourceLocation(structure)))
                .map(WorldGeneration.Placed::start).findFirst().orElseThrow(() -> new AssertionError(structure + " not placed"));
    }

    static BlockPos find(BoundingBox box, Block block) {
        // Scans y -64 to 0 across the box's area, whatever the box's own height, and returns the
        // first block that matches.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(box.m_162395_(), -64, box.m_162398_()), new BlockPos(box.m_162399_(), 0, box.m_162401_())))
            if (game.level.m_8055_(p).m_60713_(block)) return p.m_7949_();
        throw new AssertionError(block + " not in " + box);
    }

    /** The side of the master's post where the bar stands. */
    static Direction front(BlockPos post) {
        // Tries the four horizontal neighbours of the post and returns the first one holding the
        // bar block Blocks.f_220865_.
        for (Direction d : Direction.Plane.HORIZONTAL)
            if (game.level.m_8055_(post.m_121945_(d)).m_60713_(Blocks.f_220865_)) return d;
        throw new AssertionError("no bar beside " + post);
    }

    static HookahMasterEntity master(BlockPos lounge) {
        // Throws if no master reports this lounge position, and takes the first one if several do.
        return game.level.m_6443_(HookahMasterEntity.class, null, m -> lounge.equals(m.lounge())).get(0);
    }

    @Test
    void aVillageGetsItsLoungeOutsideItOnLevelGroundFacingIt() {
        List<WorldGeneration.Placed> placed = generate(startOf("minecraft:village_plains", 40, 40), 1);
        StructureStart village = placed(placed, "minecraft:village_plains");
        BoundingBox box = placed(placed, "hookah:lounge").m_73601_();
        for (StructurePiece house : village.m_73602_()) {
            BoundingBox h = house.m_73547_();
            // Two boxes are clear of each other when they are separated on x or on z, and the
            // lounge must be clear of every house piece.
            assertTrue(box.m_162399_() < h.m_162395_() || box.m_162395_() > h.m_162399_()
                    || box.m_162401_() < h.m_162398_() || box.m_162398_() > h.m_162401_(), "clear of " + h);
        }
        BlockPos lounge = find(box, ModBlocks.LOUNGE);
        assertTrue(game.level.m_8055_(lounge.m_7495_()).m_60713_(Blocks.GRASS_BLOCK), "on the grass");
        BlockPos post = lounge.m_7494_();
        Direction front = front(post);
        BlockPos center = village.m_73601_().m_162394_();
        // The dot product of the front step with the vector from the post to the village centre
        // must be positive. For example, a front of east (1, 0) with the centre 10 blocks east
        // gives 10 > 0.
        assertTrue(front.stepX() * (center.m_123341_() - post.m_123341_())
                + front.stepZ() * (center.m_123343_() - post.m_123343_()) > 0, "the bar faces the village");

        // One tick lets the generated lounge open before its tables and master are checked.
        game.tick();
        LoungeBlockEntity be = (LoungeBlockEntity) game.level.m_7702_(lounge);
        assertEquals(2, be.tables().size());
        assertEquals(post, master(lounge).m_20183_());
        assertTrue(game.clientLevel.m_8055_(lounge).m_60713_(ModBlocks.LOUNGE), "the client sees the lounge");
    }

    @Test
    void aDeepLoungeOpensThroughItsTunnelIntoACaveAndItsGuardTakesDiamonds() {
        ChunkPos chunk = startOf("hookah:deep_lounge", 100, 0);
        StructureStart start = placed(generate(chunk, 0), "hookah:deep_lounge");
        generate(chunk, 1); // its neighbours' terrain comes later and leaves the tunnel open
        // More than 16 pieces means the tunnel runs on beyond the lounge's own chunk.
        assertTrue(start.m_73602_().size() > 16, "a long tunnel, into the next chunk");
        BlockPos lounge = find(start.m_73602_().get(0).m_73547_(), ModBlocks.DEEP_LOUNGE);
        assertEquals(WorldGeneration.CAVE_FLOOR, lounge.m_123342_());
        // walking from the master's post, the only way out of the rock is the tunnel into the cave
        BoundingBox all = start.m_73601_();
        // Does a breadth-first walk over horizontally adjacent air, starting from the post above
        // the lounge. It stops at the first position outside the structure's overall box, when no
        // positions are left, or once 200 positions are seen, which bounds the search.
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>(List.of(lounge.m_7494_()));
        boolean cave = false;
        while (!open.isEmpty() && !cave && seen.size() < 200) {
            BlockPos p = open.poll();
            // Any position reached outside the overall box is counted as the cave, since only air
            // led there.
            cave = !all.contains(p.m_123341_(), p.m_123342_(), p.m_123343_());
            for (Direction d : Direction.Plane.HORIZONTAL)
                if (game.level.m_8055_(p.m_121945_(d)).m_60795_() && seen.add(p.m_121945_(d))) open.add(p.m_121945_(d));
        }
        assertTrue(cave, "the room opens into the cave");

        // Twenty ticks let the lounge open and its master appear.
        for (int i = 0; i < 20; i++) game.tick();
        HookahMasterEntity guard = master(lounge);
        assertTrue(guard.isGuard());
        assertEquals(HookahMasterEntity.GUARD_HEALTH, guard.m_21233_());
        BlockPos beside = lounge.m_7494_().m_121945_(front(lounge.m_7494_()).m_122424_());
        game.player.m_6021_(beside.m_123341_() + 0.5, beside.m_123342_(), beside.m_123343_() + 0.5);
        // Within 40 ticks the guard must have the player as its target, hold the hose and have
        // cost the player health.
        game.player.m_5706_(guard);
        for (int i = 0; i < 40; i++) game.tick();
        assertSame(game.player, guard.m_5448_());
        assertTrue(guard.m_21205_().m_150930_(ModItems.HOSE), "fights with the hose");
        assertTrue(game.player.getHealth() < game.player.m_21233_(), "hit back");
        game.player.m_21153_(game.player.m_21233_());
        game.player.m_6021_(0.5, -60, 0.5);

        LoungeBlockEntity be = (LoungeBlockEntity) game.level.m_7702_(lounge);
        // This lounge must refuse 64 of Items.f_42616_, the item the other lounges are paid in,
        // and accept exactly price(0) of Items.f_42415_. Afterwards the second item is used up and
        // the first is untouched.
        game.player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 64));
        TobaccoType tobacco = be.menuTobaccos().get(0);
        assertRefused(Component.m_237110_("message.hookah.lounge.no_money_deep", be.price(0)), be.placeOrder(game.player, 0, tobacco, 0));
        game.player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, be.price(0)));
        // placeOrder returns null when it accepts an order and a message when it refuses one.
        assertNull(be.placeOrder(game.player, 0, tobacco, 0));
        assertEquals(0, count(Items.f_42415_));
        assertEquals(64, count(Items.f_42616_));
        game.player.m_150109_().m_6211_();
    }

    @Test
    void noDeepLoungeIsDugInTheDeepDark() {
        ChunkPos start = startOf("hookah:deep_lounge", -192, 0);
        // The start chunk for region -192 lies within DEEP_DARK at cave floor height, so no deep
        // lounge may be placed there.
        assertTrue(WorldGeneration.DEEP_DARK.contains(start.m_151390_(), WorldGeneration.CAVE_FLOOR, start.m_151393_()));
        List<WorldGeneration.Placed> placed = generate(start, 0);
        assertTrue(placed.stream().noneMatch(p -> p.structure().equals(new ResourceLocation("hookah:deep_lounge"))));
    }

    @Test
    void aPlayerSeatedOnASofaFacesHisTableInALoungeBuiltAtAnyRotation() {
        for (Rotation rotation : Rotation.values()) {
            // Each rotation gets its own site, 100 blocks apart on x.
            BlockPos at = new BlockPos(20000 + 100 * rotation.ordinal(), -30, 20200);
            game.worldgen.templates.getOrCreate(new ResourceLocation("hookah", "lounge/hookah_lounge")).place(game.level, at, rotation);
            int sofas = 0;
            // Scans a 13 by 13 layer one block above the template origin for stairs, which are the
            // sofas.
            for (BlockPos p : BlockPos.m_121940_(at.m_7918_(-6, 1, -6), at.m_7918_(6, 1, 6))) {
                if (!(game.level.m_8055_(p).m_60734_() instanceof StairBlock)) continue;
                BlockPos stair = p.m_7949_();
                game.player.m_6021_(stair.m_123341_() + 0.5, stair.m_123342_() + 1, stair.m_123343_() + 0.5);
                game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(stair.m_252807_(), Direction.UP, stair, false));
                game.tick();
                assertInstanceOf(SeatEntity.class, game.player.getVehicle());
                // The facing comes from the client's yaw, and the block one step that way from the
                // stair must be a table top.
                Direction facing = Direction.m_122364_(game.clientPlayer.m_146908_());
                assertTrue(LoungeBlockEntity.isTableTop(game.level.m_8055_(stair.m_121945_(facing))), rotation + ": faces the table");
                game.player.m_8127_();
                sofas++;
            }
            // Each rotation must yield exactly two sofas.
            assertEquals(2, sofas);
        }
    }

    // ---- the service ----

    /** A lounge built from its template in the air at the position, opened by its first tick. */
    static LoungeBlockEntity lounge(BlockPos at) {
        // The template is placed without rotation, so the lounge block lies within x and z offsets
        // 0 to 6 from at, which is the area find scans.
        game.worldgen.templates.getOrCreate(new ResourceLocation("hookah", "lounge/hookah_lounge")).place(game.level, at, Rotation.NONE);
        game.tick();
        return (LoungeBlockEntity) game.level.m_7702_(find(new BoundingBox(at.m_123341_(), 0, at.m_123343_(),
                at.m_123341_() + 6, 0, at.m_123343_() + 6), ModBlocks.LOUNGE));
    }

    static void tickUntil(BooleanSupplier done, int most) {
        // Checks before each tick, so no tick runs if the condition already holds, and fails with
        // the cap in its message if the condition never comes true.
        for (int i = 0; i < most && !done.getAsBoolean(); i++) game.tick();
        assertTrue(done.getAsBoolean(), "within " + most + " ticks");
    }

    static void assertRefused(Component expected, Component got) {
        // Compares the rendered strings, so a refusal matches by its text and arguments rather
        // than by the component object.
        assertEquals(expected.getString(), got.getString());
    }

    /** The player, in the lounge with the money, talks to its master. */
    static Screen openScreen(LoungeBlockEntity be, int emeralds) {
        BlockPos stand = be.home().m_7918_(-2, 0, 1);
        game.player.m_6021_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5);
        game.player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, emeralds));
        game.tick();
        game.player.interactOn(master(be.m_58899_()), InteractionHand.MAIN_HAND);
        assertInstanceOf(LoungeOrderScreen.class, game.client.screen);
        return game.client.screen;
    }

    /** On the 427 x 240 GUI: the first hookah's card, the first tobacco's card, the first table's row, Pay. */
    static void payOnScreen(Screen screen) {
        // These are fixed GUI coordinates, so any change to the screen's layout or size moves them
        // off their targets. After Pay the screen must be closed.
        for (int[] click : new int[][] {{100, 100}, {100, 60}, {30, 55}, {360, 212}}) screen.m_6375_(click[0], click[1], 0);
        assertNull(game.client.screen);
    }

    /** The client's chat has a line of the master's that says the text. */
    static boolean said(Component text) {
        // A chat line counts when one of its arguments renders to the text, whatever else the line
        // holds.
        return game.client.chat.stream().anyMatch(c -> c instanceof MutableComponent m && Arrays.stream(m.args())
                .anyMatch(a -> a instanceof Component t && t.getString().equals(text.getString())));
    }

    @Test
    void anOrderPaidOnTheScreenIsServedRefilledAndTakenAway() {
        LoungeBlockEntity be = lounge(new BlockPos(20000, -30, 20000));
        HookahMasterEntity master = master(be.m_58899_());
        // Pays exactly price(0), so none of the currency is left afterwards.
        payOnScreen(openScreen(be, be.price(0)));
        assertEquals(0, count(Items.f_42616_));
        assertTrue(be.isTableBusy(0));
        assertTrue(said(Component.m_237110_("message.hookah.lounge.ordered", 1, 3)));

        BlockPos spot = be.tables().get(0).spot();
        long ordered = game.level.m_46467_();
        // The cap of COOK_TICKS + 1000 leaves slack, and the next assert checks that serving did
        // not come before COOK_TICKS.
        tickUntil(() -> game.level.m_8055_(spot).m_60713_(ModBlocks.HOOKAH_HEART), LoungeBlockEntity.COOK_TICKS + 1000);
        assertTrue(game.level.m_46467_() - ordered >= LoungeBlockEntity.COOK_TICKS);
        HookahBlockEntity hookah = HookahBlock.entity(game.level, spot);
        assertTrue(hookah.isLounge() && hookah.hasWater() && hookah.canLight(), "served with water and a burning coal");
        assertEquals(be.menuTobaccos().get(0), hookah.tobaccoType());
        assertTrue(game.clientLevel.m_8055_(spot).m_60713_(ModBlocks.HOOKAH_HEART));
        assertTrue(said(Component.m_237110_("message.hookah.lounge.served", 1)));

        // the player takes a hose, lights the hookah and lets its coal burn out
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(spot), Direction.UP, spot, false));
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.player.releaseUsingItem();
        game.player.m_150109_().m_6211_();
        assertTrue(hookah.isLit());
        // Burn-out is marked by slot 0 reading as coal again, and four items must then be in that
        // slot.
        tickUntil(() -> HookahBlockEntity.isCoal(hookah.m_8020_(0)), HookahBlockEntity.COAL_BURN_TICKS + 1000);
        assertEquals(4, hookah.m_8020_(0).m_41613_());

        // Within SERVE_TICKS the table must be free, the spot empty, and no item entity left
        // within 16 blocks.
        tickUntil(() -> !be.isTableBusy(0), LoungeBlockEntity.SERVE_TICKS);
        assertTrue(game.level.m_8055_(spot).m_60795_());
        assertTrue(game.level.m_6443_(ItemEntity.class, new AABB(spot).m_82400_(16), e -> true).isEmpty(), "no hookah left behind");
        // The service ends when the master's main hand is empty, which must happen within 400
        // ticks.
        tickUntil(() -> master.m_21205_().m_41619_(), 400);
        game.player.m_6021_(0.5, -60, 0.5);
    }

    @Test
    void ordersAreRefusedForABadOrderTooLittleMoneyOrABusyTable() {
        LoungeBlockEntity be = lounge(new BlockPos(20100, -30, 20000));
        TobaccoType tobacco = be.menuTobaccos().get(0);
        TobaccoType deep = Arrays.stream(TobaccoType.values()).filter(TobaccoType::isDeep).findFirst().orElseThrow();
        Component bad = Component.m_237115_("message.hookah.lounge.bad_order");
        // Each of these orders is bad: a menu index one past the end, a deep tobacco, and a table
        // index one past the end.
        assertRefused(bad, be.placeOrder(game.player, be.menu().length, tobacco, 0));
        assertRefused(bad, be.placeOrder(game.player, 0, deep, 0));
        assertRefused(bad, be.placeOrder(game.player, 0, tobacco, be.tables().size()));
        // With no currency in the inventory, the order is refused and the message names the price.
        assertRefused(Component.m_237110_("message.hookah.lounge.no_money", be.price(0)), be.placeOrder(game.player, 0, tobacco, 0));
        assertFalse(be.isTableBusy(0));

        // the first table is taken while the player's screen is open: its order is refused in the action bar
        Screen screen = openScreen(be, 2 * be.price(0));
        assertNull(be.placeOrder(game.player, 0, tobacco, 0));
        payOnScreen(screen);
        assertEquals(Component.m_237110_("message.hookah.lounge.table_busy", 1).getString(), game.client.actionBar.getString());
        assertEquals(be.price(0), count(Items.f_42616_));
        game.player.m_150109_().m_6211_();
        game.player.m_6021_(0.5, -60, 0.5);
    }

    @Test
    void theMastersDeathClosesTheLoungeUnderASignUntilANewMasterComes() {
        LoungeBlockEntity be = lounge(new BlockPos(20200, -30, 20000));
        HookahMasterEntity master = master(be.m_58899_());
        // 1000 damage is meant to kill the master, closing the lounge and raising exactly one
        // entity tagged as its sign nearby.
        master.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000);
        AABB around = new AABB(be.m_58899_()).m_82400_(8);
        assertTrue(be.isClosed());
        assertEquals(1, game.level.m_6249_(null, around, e -> e.m_19880_().contains("hookah_lounge_sign")).size());
        assertRefused(Component.m_237115_("message.hookah.lounge.closed"), be.placeOrder(game.player, 0, be.menuTobaccos().get(0), 0));

        // The lounge must reopen within CLOSED_TICKS + 1 ticks. One more tick follows before
        // checking that the sign is gone and a new master stands at home.
        tickUntil(() -> !be.isClosed(), LoungeBlockEntity.CLOSED_TICKS + 1);
        game.tick();
        assertTrue(game.level.m_6249_(null, around, e -> e.m_19880_().contains("hookah_lounge_sign")).isEmpty());
        HookahMasterEntity next = master(be.m_58899_());
        assertNotSame(master, next);
        assertEquals(be.home(), next.m_20183_());
    }

    @Test
    void aWreckedRoomBreaksTheLoungeAndRebuildingItReopens() {
        LoungeBlockEntity be = lounge(new BlockPos(20300, -30, 20000));
        // The roof row lies at an offset of -3, 5, -4 from the lounge block and spans 7 by 7. Its
        // state is saved so it can be put back exactly.
        BlockPos roof = be.m_58899_().m_7918_(-3, 5, -4);
        BlockState planks = game.level.m_8055_(roof);
        for (BlockPos p : BlockPos.m_121940_(roof, roof.m_7918_(6, 0, 6))) game.level.m_46597_(p, Blocks.f_50016_.m_49966_());
        // With the roof gone, the lounge must close within 100 ticks and no master may still
        // report it.
        tickUntil(be::isClosed, 100);
        assertTrue(game.level.m_6443_(HookahMasterEntity.class, null, m -> be.m_58899_().equals(m.lounge())).isEmpty(), "the master left");

        for (BlockPos p : BlockPos.m_121940_(roof, roof.m_7918_(6, 0, 6))) game.level.m_46597_(p, planks);
        // With the roof rebuilt, the lounge must reopen within 100 ticks, and one more tick places
        // a master back at home.
        tickUntil(() -> !be.isClosed(), 100);
        game.tick();
        assertEquals(be.home(), master(be.m_58899_()).m_20183_());
    }

    @Test
    void removingTheLoungeBlockLetsItsMasterGo() {
        LoungeBlockEntity be = lounge(new BlockPos(20400, -30, 20000));
        HookahMasterEntity master = master(be.m_58899_());
        game.level.m_7471_(be.m_58899_(), false);
        // After the block is removed, the master no longer reports any lounge and remains in the
        // level, and no block entity is left at the position.
        assertNull(master.lounge());
        assertTrue(master.m_6084_());
        assertNull(game.level.m_7702_(be.m_58899_()));
    }
}
