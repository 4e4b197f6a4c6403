/*
 * Runs catnip through the shared game. A cat is drawn to a player holding catnip and fed, then
 * cycles its poses and lands from flight unhurt. A placed catnip block is bitten down by nearby
 * cats and drops itself when broken, and spawned cats take coats from the spawn tag while the
 * client model draws each pose. cat spawns at y -60, state reads server-side catnip state through
 * the CatnipCat cast, and onClient finds the client copy; reset discards the cats after each test.
 */
package com.example.hookah.catnip;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.example.hookah.Drawn;
import com.example.hookah.Hookahs;
import com.example.hookah.InGame;
import com.example.hookah.ModItems;
import com.example.hookah.client.CatHeadModel;
import com.google.gson.JsonArray;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CatnipTest extends InGame {
    @AfterEach
    void reset() {
        // Every cat the level returns is discarded after each test, so a later box search in
        // another test finds only its own cats.
        for (Cat cat : game.level.m_6443_(Cat.class, null, c -> true)) cat.m_146870_();
    }

    private static Cat cat(int x, int z) {
        return EntityType.f_20553_.m_262496_(game.level, new BlockPos(x, -60, z), MobSpawnType.EVENT);
    }

    private static CatnipCat state(Cat cat) {
        return (CatnipCat) cat;
    }

    /** The client's copy of the cat, where it stands. */
    private static Cat onClient(Cat cat) {
        // Takes the first client cat whose box meets the server cat's box; a tick must pass after
        // any change for the client copy to be there and current.
        return game.clientLevel.m_6443_(Cat.class, cat.m_20191_(), c -> true).get(0);
    }

    private static double top(List<Vector3f> corners) {
        // Highest y among the drawn corners; it throws if the list is empty.
        return corners.stream().mapToDouble(v -> v.y).max().orElseThrow();
    }

    @Test
    void aCatComesToCatnipAndFedRunsItsActsAndComesDownFromItsFlightUnhurt() {
        Cat cat = cat(0, 0);
        ItemStack catnip = new ItemStack(ModItems.CATNIP, 64);
        // The player stands 10 blocks east of the cat, and the loop ticks until m_20280_ from cat
        // to player is at most 9, or 200 ticks pass.
        game.player.m_6021_(10.5, -60, 0.5);
        game.player.m_21008_(InteractionHand.MAIN_HAND, catnip);
        for (int i = 0; i < 200 && cat.m_20280_(game.player) > 9; i++) game.tick();
        assertTrue(cat.m_20280_(game.player) <= 9, "drawn to the catnip");
        // The first feeding returns CONSUME and takes one catnip of the 64, so the count of 63
        // after the second shows only one dose was eaten.
        assertEquals(InteractionResult.CONSUME, game.player.interactOn(cat, InteractionHand.MAIN_HAND));
        game.player.interactOn(cat, InteractionHand.MAIN_HAND);
        assertEquals(63, catnip.m_41613_(), "a second dose while high is not eaten");
        game.player.m_150110_().f_35937_ = true; // in creative nobody is there for the high cat to bite or hiss at
        game.tick();
        assertEquals(1, state(onClient(cat)).hookah$catnipPose(), "the high starts with a spin, seen on the client");

        Set<Byte> acts = new HashSet<>();
        double top = cat.m_20186_();
        boolean flew = false;
        // The loop feeds again whenever the high runs out, and stops once the cat has flown (pose
        // 4), left that pose and is on the ground, or after 20000 ticks. acts gathers the poses
        // the client saw, and top tracks the highest server y.
        for (int i = 0; i < 20000 && !(flew && state(cat).hookah$catnipPose() != 4 && cat.m_20096_()); i++) {
            if (state(cat).hookah$highTicks() == 0) game.player.interactOn(cat, InteractionHand.MAIN_HAND);
            game.tick();
            acts.add(state(onClient(cat)).hookah$catnipPose());
            flew |= state(cat).hookah$catnipPose() == 4;
            top = Math.max(top, cat.m_20186_());
        }
        assertTrue(flew && acts.contains((byte) 0), "it flew between other acts: " + acts);
        // The cat started at -60, so it had to rise above -56.5 for the unhurt landing to prove
        // anything.
        assertTrue(top > -60 + 3.5, "high enough for a fall to hurt");
        assertEquals(cat.m_21233_(), cat.getHealth(), "the landing after its flight does not hurt");
    }

    @Test
    void aPlacedCatnipBlockIsBittenAwayInTenBitesAndABrokenOneDropsItself() {
        BlockPos block = new BlockPos(40, -60, -40);
        Hookahs.click(new ItemStack(ModItems.CATNIP_BLOCK_ITEM), block.m_7495_(), Direction.UP);
        game.player.m_6021_(60.5, -60, 60.5);
        // Nine cats surround the block. x runs from one below to one above the block's x by i % 3,
        // and z is one above for i 0 to 2 and 6 to 8 and one below for 3 to 5, through i / 3 % 2 *
        // -2; for example, i = 4 gives x+0, z-1.
        for (int i = 0; i < 9; i++) cat(block.m_123341_() - 1 + i % 3, block.m_123343_() + 1 + i / 3 % 2 * -2);
        // The loop ticks until the server shows 9 bites, up to 100 ticks; one more tick lets the
        // client catch up before the count and the model are read there.
        for (int i = 0; i < 100 && game.level.m_8055_(block).m_61143_(CatnipBlock.BITES) < 9; i++) game.tick();
        game.tick();
        assertEquals(9, game.clientLevel.m_8055_(block).m_61143_(CatnipBlock.BITES), "nine cats took a bite each");
        // Index 1 of the first model element's to array is its top y, which must match
        // CatnipBlock.height(9).
        JsonArray to = game.client.modelManager().elements(game.clientLevel.m_8055_(block)).get(0).getAsJsonObject().getAsJsonArray("to");
        assertEquals(CatnipBlock.height(9), to.get(1).getAsDouble(), 1e-6, "drawn as low as nine bites leave it");

        // A tenth cat stands one block east of the block; once its high starts it has taken its
        // bite, and after one tick the client must show the block gone.
        Cat last = cat(block.m_123341_() + 1, block.m_123343_());
        for (int i = 0; i < 100 && state(last).hookah$highTicks() == 0; i++) game.tick();
        game.tick();
        assertTrue(game.clientLevel.m_8055_(block).m_60795_(), "the tenth bite takes the rest");

        // A freshly placed block broken by the player must leave exactly one item entity within 2
        // blocks; the drops are then discarded so later searches do not see them.
        Hookahs.click(new ItemStack(ModItems.CATNIP_BLOCK_ITEM), block.m_7495_(), Direction.UP);
        game.player.breakBlock(block);
        List<ItemEntity> drops = game.level.m_6443_(ItemEntity.class, new AABB(block).m_82400_(2), e -> true);
        assertEquals(List.of(ModItems.CATNIP_BLOCK_ITEM), drops.stream().map(e -> e.m_32055_().m_41720_()).toList(), "a broken one drops itself");
        drops.forEach(ItemEntity::m_146870_);
    }

    @Test
    void spawnedCatsWearTheSpawnTagsCoatsAndTheClientDrawsEachPose() {
        Cat tuxedo = null, plain = null;
        // Up to 500 cats are spawned at (-40, -40) to find one grey tuxedo and one other coat.
        // Every coat must come from DEFAULT_SPAWNS, and the extra cats are discarded.
        for (int i = 0; i < 500 && (tuxedo == null || plain == null); i++) {
            Cat cat = cat(-40, -40);
            assertTrue(CatVariant.DEFAULT_SPAWNS.contains(cat.m_28554_()));
            if (cat.m_28554_() == Catnip.GREY_TUXEDO && tuxedo == null) tuxedo = cat;
            else if (cat.m_28554_() != Catnip.GREY_TUXEDO && plain == null) plain = cat;
            else cat.m_146870_();
        }
        assertNotNull(tuxedo, "the grey tuxedo is among the spawn tag's coats");
        // The tuxedo is moved 4 blocks away, so onClient's box search for each cat finds only that
        // cat.
        tuxedo.m_6021_(-40.5, -60, -44.5);
        game.tick();
        assertSame(plain.m_28554_(), onClient(plain).m_28554_());
        ResourceLocation coat = plain.m_28554_().texture();
        ResourceLocation tongue = new ResourceLocation("hookah", "textures/entity/cat_tongue.png");
        ResourceLocation wings = new ResourceLocation("hookah", "textures/entity/cat_wings.png");
        Map<ResourceLocation, List<Vector3f>> standing = Drawn.draw(onClient(plain));
        assertEquals(Set.of(coat), standing.keySet());
        List<Vector3f> adultTongue = Drawn.draw(onClient(tuxedo)).get(tongue);
        assertEquals(8, adultTongue.size(), "the grey tuxedo's tongue");
        // Set to -24000, the tuxedo is drawn as a kitten after one tick, and its tongue's top must
        // sit more than 0.1 below the adult's.
        tuxedo.m_146762_(-24000);
        game.tick();
        assertTrue(top(Drawn.draw(onClient(tuxedo)).get(tongue)) < top(adultTongue) - 0.1, "a kitten's tongue sits on its smaller head");

        // The plain cat's renderer model is cast to CatHeadModel, which exposes the head part for
        // the spin check.
        CatHeadModel model = (CatHeadModel) ((CatRenderer) game.client.getEntityRenderDispatcher().getRenderer(onClient(plain))).m_7200_();
        double headStanding = top(standing.get(coat).subList(0, 16)); // the head's two boxes come first
        // Poses 1 to 4 in turn: 1 turns the head to 0.7 and 2 lowers the head's top by more than
        // 0.2. 3 swaps the 8-corner body box for three 8-corner boxes, so the coat gains 16
        // corners, and 4 adds the wings texture with 16 corners; only pose 4 draws wings at all.
        for (byte pose = 1; pose <= 4; pose++) {
            state(plain).hookah$setCatnipPose(pose);
            game.tick();
            Map<ResourceLocation, List<Vector3f>> drawn = Drawn.draw(onClient(plain));
            switch (pose) {
                case 1 -> assertEquals(0.7F, model.hookah$head().f_104204_, "spinning, the head turns aside");
                case 2 -> assertTrue(top(drawn.get(coat).subList(0, 16)) < headStanding - 0.2, "flopped on its back, its head down");
                case 3 -> assertEquals(standing.get(coat).size() - 8 + 3 * 8, drawn.get(coat).size(), "hissing: the body gives way to the arched back");
                default -> assertEquals(16, drawn.get(wings).size(), "flying on two wings");
            }
            assertEquals(pose == 4, drawn.containsKey(wings));
        }
    }
}
