/*
 * Plays the tobacco content through the shared game. Seeds on prepared soil grow by random ticks
 * and bone meal into a two-block plant whose halves break and drop together, and full tins stack
 * three to a block and come back last placed first. Each flavour's after-effects start or stop on
 * the tick its marker ends, and the soul wave's cooldown does not carry into a new server. click
 * and ticks drive the player and the clock, and waveHitsAttacker spawns a cat to see whether the
 * wave answers a hit. Several tests end by putting back the blocks, hand, effects or position they
 * changed.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

class TobaccoTest extends InGame {
    /** The player right-clicks the face of the block at pos with the stack in the main hand. */
    private static InteractionResult click(BlockPos pos, Direction face, ItemStack held) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit point is the centre of the block, not of the clicked face; only face tells
        // useItemOn which side was clicked.
        Vec3 at = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        return game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    @Test
    void seedsGrowOnFarmlandIntoATwoBlockPlant() {
        // soil sits at y -61, with the plant's lower half at -60 and its upper half at -59. A
        // stack of two seeds lets the count show that exactly one was planted.
        BlockPos soil = new BlockPos(12, -61, -12), lower = soil.m_7494_(), upper = lower.m_7494_();
        ItemStack seeds = new ItemStack(ModItems.TOBACCO_SEEDS, 2);
        // Before it is changed, the soil is grass, which must refuse the seeds with FAIL and leave
        // both seeds in the stack.
        assertEquals(InteractionResult.FAIL, click(soil, Direction.UP, seeds), "grass takes no seeds");
        game.level.m_46597_(soil, Blocks.f_50093_.m_49966_().m_61124_(FarmBlock.f_53243_, 7));
        click(soil, Direction.UP, seeds);
        assertEquals(1, seeds.m_41613_());

        GameRules.IntegerValue speed = game.level.m_46469_().rule(GameRules.RANDOM_TICK_SPEED);
        // Random ticks are raised to 4096 so growth fits within the loop's 500 ticks. The loop
        // stops as soon as the age reaches 2, and the speed is set back to 3 so later tests see
        // normal random ticking.
        speed.set(4096);
        for (int i = 0; i < 500 && game.level.m_8055_(lower).m_61143_(TobaccoPlantBlock.AGE) < 2; i++) game.tick();
        speed.set(3);
        assertEquals(2, game.level.m_8055_(lower).m_61143_(TobaccoPlantBlock.AGE), "random ticks grow it");
        // At age 2 the plant is still one block tall, with the space above left empty.
        assertTrue(game.level.m_8055_(upper).m_60795_());

        ItemStack boneMeal = new ItemStack(Items.BONE_MEAL, 3);
        // One bone meal on the lower half takes the plant to age 3 and grows the upper half, which
        // carries UPPER and the same age.
        click(lower, Direction.UP, boneMeal);
        assertEquals(DoubleBlockHalf.UPPER, game.level.m_8055_(upper).m_61143_(TobaccoPlantBlock.f_52858_));
        assertEquals(3, game.level.m_8055_(upper).m_61143_(TobaccoPlantBlock.AGE));
        // A second dose, on the top, brings the plant to MAX_AGE, so a third returns PASS; of the
        // three bone meal, exactly one stays.
        click(upper, Direction.UP, boneMeal);
        assertEquals(InteractionResult.PASS, click(upper, Direction.UP, boneMeal), "a ripe plant takes no more");
        assertEquals(1, boneMeal.m_41613_());
        // One tick lets the client level catch up before both halves are checked there at MAX_AGE.
        game.tick();
        for (BlockPos half : List.of(lower, upper))
            assertEquals(TobaccoPlantBlock.MAX_AGE, game.clientLevel.m_8055_(half).m_61143_(TobaccoPlantBlock.AGE));

        // A normal break of the top must take the lower half too, and the drops land at the lower
        // position: one leaf and one seed.
        game.player.breakBlock(upper);
        assertTrue(game.level.m_8055_(lower).m_60795_(), "the lower half goes with its top");
        assertEquals(1, HookahTest.drops(game.level, lower, ModItems.TOBACCO_LEAF), "the ripe lower half gives a leaf");
        assertEquals(1, HookahTest.drops(game.level, lower, ModItems.TOBACCO_SEEDS));
        BlockState ripe = ModBlocks.TOBACCO_PLANT.m_49966_().m_61124_(TobaccoPlantBlock.AGE, TobaccoPlantBlock.MAX_AGE);
        game.level.m_46597_(lower, ripe);
        game.level.m_46597_(upper, ripe.m_61124_(TobaccoPlantBlock.f_52858_, DoubleBlockHalf.UPPER));
        // f_35937_ is switched on only around the second break and off again at once, so later
        // breaks drop items normally.
        game.player.m_150110_().f_35937_ = true;
        game.player.breakBlock(upper);
        game.player.m_150110_().f_35937_ = false;
        assertTrue(game.level.m_8055_(lower).m_60795_());
        assertEquals(0, HookahTest.drops(game.level, lower, ModItems.TOBACCO_LEAF) + HookahTest.drops(game.level, lower, ModItems.TOBACCO_SEEDS),
                "a creative break of the top takes the lower half without its drops");
        // The block's default state is a young plant, which gives a seed but no leaf.
        game.level.m_46597_(lower, ModBlocks.TOBACCO_PLANT.m_49966_());
        game.player.breakBlock(lower);
        assertEquals(0, HookahTest.drops(game.level, lower, ModItems.TOBACCO_LEAF), "a young plant gives no leaf");
        assertEquals(1, HookahTest.drops(game.level, lower, ModItems.TOBACCO_SEEDS));
        // The soil goes back to grass and the hand is emptied, so other tests find the ground and
        // the hand as before.
        game.level.m_46597_(soil, Blocks.GRASS_BLOCK.m_49966_());
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void fullTinsStackThreeInOneBlockAndComeBackTopFirst() {
        // The first tin is clicked onto the ground at (14, -61, -14) and makes the block at pos;
        // the following clicks go on pos itself, from any face, to add to it.
        BlockPos ground = new BlockPos(14, -61, -14), pos = ground.m_7494_();
        click(ground, Direction.UP, new ItemStack(TobaccoType.CITRUS.item()));
        click(pos, Direction.NORTH, new ItemStack(TobaccoType.GRAPE.item()));
        ItemStack used = new ItemStack(TobaccoType.MELON.item());
        TobaccoItem.setUnits(used, 500);
        // A tin given setUnits(500) must FAIL when clicked on the stack and leave the block as it
        // was.
        assertEquals(InteractionResult.FAIL, click(pos, Direction.UP, used), "a used tin neither stacks nor stands");
        click(pos, Direction.UP, new ItemStack(TobaccoType.ENDER.item()));
        ItemStack fourth = new ItemStack(TobaccoType.MELON.item());
        // With CITRUS, GRAPE and ENDER already in place, the fourth full tin is refused and stays
        // in its stack.
        click(pos, Direction.UP, fourth);
        assertEquals(1, fourth.m_41613_(), "three is the most");

        // The block itself is CITRUS's tin block, so the first tin decides the block, while TIN1
        // and TIN2 hold the second and third tins in placing order. The same state object must
        // reach the client after one tick.
        BlockState state = game.level.m_8055_(pos);
        assertSame(ModBlocks.TOBACCO_TINS.get(TobaccoType.CITRUS), state.m_60734_());
        assertEquals(TobaccoType.GRAPE, state.m_61143_(TobaccoTinBlock.TIN1));
        assertEquals(TobaccoType.ENDER, state.m_61143_(TobaccoTinBlock.TIN2));
        game.tick();
        assertSame(state, game.clientLevel.m_8055_(pos));

        Inventory inventory = game.player.m_150109_();
        // Each empty-handed click takes back one tin, last placed first: ENDER, then GRAPE, then
        // CITRUS. The inventory is cleared before each click, so the first non-empty slot is the
        // tin just taken, and after the third click the block is gone.
        for (TobaccoType t : List.of(TobaccoType.ENDER, TobaccoType.GRAPE, TobaccoType.CITRUS)) {
            inventory.m_6211_();
            click(pos, Direction.UP, ItemStack.f_41583_);
            assertSame(t.item(), inventory.f_35974_.stream().filter(s -> !s.m_41619_()).findFirst().orElseThrow().m_41720_());
        }
        assertTrue(game.level.m_8055_(pos).m_60795_());
        inventory.m_6211_();

        List<TobaccoType> tins = List.of(TobaccoType.CITRUS, TobaccoType.GRAPE, TobaccoType.ENDER);
        // Rebuilt the same way, with CITRUS on the ground and the others at pos, then broken, the
        // block must drop one item for each tin.
        for (TobaccoType t : tins) click(t == TobaccoType.CITRUS ? ground : pos, Direction.UP, new ItemStack(t.item()));
        game.player.breakBlock(pos);
        for (TobaccoType t : tins) assertEquals(1, HookahTest.drops(game.level, pos, t.item()), "every stacked tin drops");
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /** Whether a soul wave hits a cat that attacks the player. */
    private static boolean waveHitsAttacker(ServerPlayer p) {
        // The cat stands one block east of the player in the player's level and hits the player
        // for 1 through a source built from the cat. It is discarded straight after, so its lost
        // health can only come from a wave answering that hit.
        Cat cat = new Cat(EntityType.f_20553_, p.m_284548_());
        cat.setPos(p.m_20185_() + 1, p.m_20186_(), p.m_20189_());
        p.m_284548_().m_7967_(cat);
        p.m_6469_(p.m_269291_().m_269333_(cat), 1);
        cat.m_146870_();
        return cat.getHealth() < cat.m_21233_();
    }

    @Test
    void flavourAfterEffectsComeWithTheEndOfTheirMarkers() {
        ServerPlayer p = game.player;
        // home is saved so the player can be put back at the end, because ENDER moves the player.
        Vec3 home = p.m_20182_();
        // The player will stand at (-18, -60, 18), with water at (-17, -61, 18), one block east
        // and one below, for frost to freeze.
        BlockPos feet = new BlockPos(-18, -60, 18), pool = feet.m_7918_(1, -1, 0);
        game.level.m_46597_(pool, Blocks.f_49990_.m_49966_());
        TobaccoType.ENDER.applyTo(p);
        assertNotEquals(home, p.m_20182_(), "ender moves the player at once");
        p.m_6021_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
        // The four flavours go on in the same tick, right after ENDER, so all their timers run
        // together. The tick counts below add up from that start: 2, 299, 300, 400, 600, 899 and
        // 900.
        for (TobaccoType t : List.of(TobaccoType.CITRUS, TobaccoType.ICE_RASPBERRY, TobaccoType.NETHER_SOUL, TobaccoType.ABSOLUTE_MIX))
            t.applyTo(p);

        ticks(2);
        // After two ticks, the water underfoot has become f_50449_ and a cat's hit is answered by
        // the soul wave.
        assertSame(Blocks.f_50449_, game.level.m_8055_(pool).m_60734_(), "frost freezes the water underfoot");
        assertTrue(waveHitsAttacker(p));
        // At tick 299 the ender marker still runs and there is no dizziness yet. At tick 300 the
        // marker is gone and the client player already shows DIZZY, so the after-effect starts on
        // the tick its marker ends and reaches the client.
        ticks(297);
        assertFalse(p.m_21023_(HookahMod.DIZZY));
        ticks(1);
        assertFalse(p.m_21023_(HookahMod.ENDER_MARK));
        assertTrue(game.clientPlayer.m_21023_(HookahMod.DIZZY), "ender leaves the player dizzy");
        // By tick 400 the mix has crashed: f_19613_ has amplifier 1, and the crash has also ended
        // citrus's effect early.
        ticks(100);
        assertEquals(1, p.m_21124_(MobEffects.f_19613_).m_19564_(), "the mix crashes into weakness");
        assertFalse(p.m_21023_(MobEffects.f_19598_), "and takes citrus' haste with it");
        // By tick 600 the soul marker has ended, so a cat's hit is no longer answered.
        ticks(200);
        assertFalse(waveHitsAttacker(p), "no soul wave after its marker");
        // The citrus comedown starts exactly at tick 900: it is absent at 899, and at 900 the
        // f_19597_ effect reads 100 and the ice has turned back to water.
        ticks(299);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        ticks(1);
        assertEquals(100, p.m_21124_(MobEffects.f_19597_).m_19557_(), "citrus comes down into slowness");
        assertSame(Blocks.f_49990_, game.level.m_8055_(pool).m_60734_(), "the ice thaws once frost is over");

        // The effects are copied before removal, because removing from the live collection while
        // iterating over it would throw; health, position and the pool block are then restored.
        for (MobEffectInstance e : List.copyOf(p.m_21220_())) p.m_21195_(e.m_19544_());
        p.m_21153_(p.m_21233_());
        p.m_6021_(home.f_82479_, home.f_82480_, home.f_82481_);
        game.level.m_46597_(pool, Blocks.GRASS_BLOCK.m_49966_());
    }

    @Test
    void aWorldLoadedAfterTheServerStopsKeepsNoSoulWaveCooldown() {
        // The wave fires once in the first world, which starts its cooldown there.
        TobaccoType.NETHER_SOUL.applyTo(game.player);
        assertTrue(waveHitsAttacker(game.player));
        // Posting ServerStoppedEvent for the old server on the Forge bus must drop any cooldown
        // kept from it; a new server and level are then built by hand.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(game.server));
        // another world, its clock back at 0, joined by the same player
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.f_46428_);
        server.addLevel(level);
        // The new ServerPlayer reuses the old player's m_36316_ value, so anything keyed on it
        // treats this as the same player.
        ServerPlayer p = new ServerPlayer(server, level, game.player.m_36316_());
        level.m_7967_(p);
        TobaccoType.NETHER_SOUL.applyTo(p);
        assertTrue(waveHitsAttacker(p), "the old world's cooldown is gone");
        server.stop();
    }
}
