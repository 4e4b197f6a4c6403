/*
 * Checks, against one running game shared through InGame, that the mod's start-up left its content
 * in place. It looks up each block, item, effect, particle, sound, tab, structure type and coat
 * under its hookah id, and checks that mixins change players, cats and the cat model. It also
 * checks that the composter and a chest loot table take the new items, that player-broken grass
 * gives catnip, and that the creative tabs list the items in a fixed order. The static helper
 * registered does the id lookup for the first test. The other tests drive the player, level and
 * loot tables through game, and some put back the blocks they place because later tests share the
 * world.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.example.hookah.catnip.Catnip;
import com.example.hookah.catnip.CatnipCat;
import com.example.hookah.deep.DeepLoungeStructure;
import com.example.hookah.deep.DeepPlayer;
import com.example.hookah.lounge.LoungeStructure;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class StartTest extends InGame {
    /**
     * Looks up hookah:id in the built-in registry named by key and asserts the very object value
     * comes back, by identity rather than equals. The message carries key and id, so a failure
     * says which entry is off. value is typed Object so callers can pass blocks, items and other
     * kinds from one array without casting.
     */
    private static <T> void registered(ResourceKey<? extends Registry<T>> key, String id, Object value) {
        assertSame(value, BuiltInRegistries.registry(key).m_7745_(new ResourceLocation("hookah", id)), key + " " + id);
    }

    @Test
    void everyRegistrationStandsInItsRegistryUnderItsId() {
        // Exactly one mod instance, of class HookahMod, must be loaded; a second or missing mod
        // fails before any lookup is tried.
        assertEquals(List.of(HookahMod.class), game.mods.stream().map(Object::getClass).toList());
        // hookahs and hookahBlocks are parallel arrays: index i pairs an id with its block, so
        // both must keep the same length and order. For example, index 4 pairs hookah_ak47 with
        // HOOKAH_AK47, and index 15 pairs hookah_ak47_diamond with HOOKAH_AK47_DIAMOND.
        String[] hookahs = {"hookah", "hookah_heart", "hookah_skull", "hookah_oriental", "hookah_ak47", "hookah_classic",
                "hookah_gold", "hookah_crystal", "hookah_mechanical", "hookah_netherite", "hookah_mother_tears",
                "hookah_boilermaker", "hookah_french_dream", "hookah_loyal_servant", "hookah_tutankhamun", "hookah_ak47_diamond"};
        Object[] hookahBlocks = {ModBlocks.HOOKAH_BLOCK, ModBlocks.HOOKAH_HEART, ModBlocks.HOOKAH_SKULL, ModBlocks.HOOKAH_ORIENTAL,
                ModBlocks.HOOKAH_AK47, ModBlocks.HOOKAH_CLASSIC, ModBlocks.HOOKAH_GOLD, ModBlocks.HOOKAH_CRYSTAL,
                ModBlocks.HOOKAH_MECHANICAL, ModBlocks.HOOKAH_NETHERITE, ModBlocks.HOOKAH_MOTHER_TEARS,
                ModBlocks.HOOKAH_BOILERMAKER, ModBlocks.HOOKAH_FRENCH_DREAM, ModBlocks.HOOKAH_LOYAL_SERVANT,
                ModBlocks.HOOKAH_TUTANKHAMUN, ModBlocks.HOOKAH_AK47_DIAMOND};
        for (int i = 0; i < hookahs.length; i++) {
            registered(Registries.f_256747_, hookahs[i], hookahBlocks[i]);
            // Whatever the block's m_5456_ returns must stand under the same id in the f_256913_
            // registry, the one the mod items below are checked in, so each hookah block and that
            // value share one name.
            registered(Registries.f_256913_, hookahs[i], ((Block) hookahBlocks[i]).m_5456_());
        }
        registered(Registries.f_256913_, "hookah_hose", ModItems.HOSE);
        registered(Registries.f_256913_, "held_hookah", ModItems.HELD_HOOKAH);
        registered(Registries.f_256913_, "hookah_coal", ModItems.HOOKAH_COAL);
        registered(Registries.f_256913_, "hot_hookah_coal", ModItems.HOT_HOOKAH_COAL);
        registered(Registries.f_256922_, "hookah", ModBlockEntities.HOOKAH_BLOCK_ENTITY);
        registered(Registries.f_256798_, "hookah", HookahMod.HOOKAH_MENU);
        registered(Registries.f_256747_, "coal_heater", ModBlocks.COAL_HEATER);
        registered(Registries.f_256913_, "coal_heater", ModItems.COAL_HEATER_ITEM);
        registered(Registries.f_256922_, "coal_heater", ModBlockEntities.COAL_HEATER_BLOCK_ENTITY);
        registered(Registries.f_256798_, "coal_heater", HookahMod.COAL_HEATER_MENU);
        registered(Registries.f_256764_, "tool_shapeless", HookahMod.TOOL_SHAPELESS);
        registered(Registries.f_256747_, "tobacco_plant", ModBlocks.TOBACCO_PLANT);
        registered(Registries.f_256913_, "tobacco_seeds", ModItems.TOBACCO_SEEDS);
        registered(Registries.f_256913_, "tobacco_leaf", ModItems.TOBACCO_LEAF);
        registered(Registries.f_256939_, "hookah_master", ModEntities.HOOKAH_MASTER);
        registered(Registries.f_256913_, "hookah_master_spawn_egg", ModItems.HOOKAH_MASTER_SPAWN_EGG);
        registered(Registries.f_256913_, "ak47_receipt", ModItems.AK47_RECEIPT);
        // Only the types TobaccoType.available lists are checked, so a slot left out of that list,
        // such as EXTRA_2 in TobaccoTypeTest, is never looked up.
        for (TobaccoType t : TobaccoType.available()) {
            String name = t.m_7912_();
            // Every listed type, NONE included, has a smoke particle; NONE's is named smoke_plain
            // rather than smoke_ followed by its name.
            registered(Registries.f_256890_, t == TobaccoType.NONE ? "smoke_plain" : "smoke_" + name, HookahMod.SMOKE.get(t));
            // NONE and any type with an addon stop here. Only the mod's own flavours are looked up
            // for a tin, a tobacco entry, a haze and the fade and ring particles under hookah ids.
            // TobaccoTypeTest shows that an addon's tin stands under the addon's own namespace
            // instead.
            if (t == TobaccoType.NONE || t.addon() != null) continue;
            registered(Registries.f_256747_, "tobacco_" + name, ModBlocks.TOBACCO_TINS.get(t));
            registered(Registries.f_256913_, "tobacco_" + name, ModItems.TOBACCO_ITEMS.get(t));
            registered(Registries.f_256929_, "haze_" + name, HookahMod.HAZE.get(t));
            // SMOKE_FADED holds five particles per type, indexed 0 to 4, which must stand under
            // the suffixes _fade1 to _fade5 in that order.
            for (int i = 0; i < 5; i++)
                registered(Registries.f_256890_, "smoke_" + name + "_fade" + (i + 1), HookahMod.SMOKE_FADED.get(t)[i]);
            registered(Registries.f_256890_, "smoke_ring_" + name, HookahMod.SMOKE_RING.get(t));
            registered(Registries.f_256890_, "smoke_ring_big_" + name, HookahMod.SMOKE_RING_BIG.get(t));
        }
        registered(Registries.f_256890_, "smoke_black", HookahMod.SMOKE_BLACK);
        // effects and effectValues pair by index. The ids of the five flavour marks do not follow
        // their field names; for instance, citrus_active goes with CITRUS_MARK and mix_active with
        // MIX_MARK.
        String[] effects = {"hallucination", "cough", "dizzy", "citrus_active", "grape_active", "frost_active", "ender_active",
                "soul_active", "mix_active", "spider_high", "gold_rush", "bone_joy", "ray_of_light", "flying_death", "lost_miner"};
        Object[] effectValues = {HookahMod.HALLUCINATION, HookahMod.COUGH, HookahMod.DIZZY, HookahMod.CITRUS_MARK,
                HookahMod.GRAPE_MARK, HookahMod.FROST_MARK, HookahMod.ENDER_MARK, HookahMod.SOUL_MARK, HookahMod.MIX_MARK,
                HookahMod.SPIDER_HIGH, HookahMod.GOLD_RUSH, HookahMod.BONE_JOY, HookahMod.RAY_OF_LIGHT,
                HookahMod.FLYING_DEATH, HookahMod.LOST_MINER};
        for (int i = 0; i < effects.length; i++) registered(Registries.f_256929_, effects[i], effectValues[i]);
        registered(Registries.f_256890_, "web", HookahMod.WEB_PARTICLE);
        registered(Registries.f_256890_, "crosshair", HookahMod.CROSSHAIR_PARTICLE);
        registered(Registries.f_256890_, "bat", HookahMod.BAT_PARTICLE);
        registered(Registries.f_256890_, "soot", HookahMod.SOOT_PARTICLE);
        registered(Registries.f_256840_, "coins", HookahMod.COINS_SOUND);
        registered(Registries.f_256840_, "cough", HookahMod.COUGH_SOUND);
        registered(Registries.f_256840_, "cough_short", HookahMod.COUGH_SHORT_SOUND);
        // Five scare sounds, hallucination.scare_1 to scare_5, come from HALLUCINATION_SCARES[0]
        // to [4]; the dot in the id is part of the path.
        for (int i = 0; i < 5; i++)
            registered(Registries.f_256840_, "hallucination.scare_" + (i + 1), HookahMod.HALLUCINATION_SCARES[i]);
        registered(Registries.f_279569_, "hookah", HookahMod.TAB);
        registered(Registries.f_256747_, "hookah_lounge", ModBlocks.LOUNGE);
        registered(Registries.f_256922_, "hookah_lounge", ModBlockEntities.LOUNGE_BLOCK_ENTITY);
        registered(Registries.f_256938_, "lounge", LoungeStructure.TYPE);
        registered(Registries.f_256747_, "hookah_deep_lounge", ModBlocks.DEEP_LOUNGE);
        registered(Registries.f_256938_, "deep_lounge", DeepLoungeStructure.TYPE);
        registered(Registries.f_256939_, "seat", ModEntities.SEAT);
        // Catnip.init
        registered(Registries.f_256913_, "catnip", ModItems.CATNIP);
        registered(Registries.f_256747_, "catnip_block", ModBlocks.CATNIP_BLOCK);
        registered(Registries.f_256913_, "catnip_block", ModItems.CATNIP_BLOCK_ITEM);
        // GREY_TUXEDO, a field of Catnip, must stand under hookah:grey_tuxedo in the f_257006_
        // registry; CatnipTest later finds this coat among spawned cats.
        registered(Registries.f_257006_, "grey_tuxedo", Catnip.GREY_TUXEDO);
    }

    @Test
    void mixinsAreApplied() {
        // Both the server player and the client player must be DeepPlayer instances, which holds
        // only if the mixin reaches the player class on each side.
        assertInstanceOf(DeepPlayer.class, game.player);
        assertInstanceOf(DeepPlayer.class, game.clientPlayer);
        // A plain vanilla Cat is built directly, and the cast to CatnipCat succeeding shows the
        // Cat class itself carries the added interface, not only cats the mod spawns.
        Cat cat = new Cat(EntityType.f_20553_, game.level);
        CatnipCat catnip = assertInstanceOf(CatnipCat.class, cat);
        // Pose 3 is set and read back through the added accessors; in CatnipTest's pose loop, 3 is
        // the hissing pose that the model check below relies on.
        catnip.hookah$setCatnipPose((byte) 3);
        assertEquals(3, catnip.hookah$catnipPose());

        // root is the part tree for the cat layer; a CatModel built on it gets m_6973_ with every
        // numeric argument 0, so only the cat's pose of 3 decides the part flags, and the body's
        // f_104207_ must then be false.
        ModelPart root = game.client.m_167973_().m_171103_(ModelLayers.CAT);
        new CatModel<Cat>(root).m_6973_(cat, 0, 0, 0, 0, 0);
        assertFalse(root.m_171324_("body").f_104207_, "the hissing pose hides the body");
    }

    @Test
    void composterTakesTobaccoSeedsAndLeaves() {
        // The chances are read straight from the composter's f_51914_ map: 0.3 for seeds and 0.65
        // for leaves, compared as floats, so the exact value counts.
        assertEquals(0.3f, ComposterBlock.f_51914_.get(ModItems.TOBACCO_SEEDS));
        assertEquals(0.65f, ComposterBlock.f_51914_.get(ModItems.TOBACCO_LEAF));

        // The composter stands at (-6, -60, -6) and is clicked on its top face at (-5.5, -59,
        // -5.5). Five uses with a stack of five must empty the hand, so every use takes one leaf
        // even when the composter level does not rise.
        BlockPos pos = new BlockPos(-6, -60, -6);
        game.level.m_46597_(pos, Blocks.COMPOSTER.m_49966_());
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TOBACCO_LEAF, 5));
        BlockHitResult hit = new BlockHitResult(new Vec3(-5.5, -59, -5.5), Direction.UP, pos, false);
        for (int i = 0; i < 5; i++) game.player.useItemOn(InteractionHand.MAIN_HAND, hit);
        assertTrue(game.player.m_21205_().m_41619_(), "every leaf went in");
        assertTrue(game.level.m_8055_(pos).m_61143_(ComposterBlock.LEVEL) > 0);
        game.level.m_46597_(pos, Blocks.f_50016_.m_49966_()); // a master may spawn here, by the bell in HookahMasterTest
    }

    @Test
    void chestLootGetsTheAbsoluteMixPoolAndGrassBrokenByAPlayerGivesCatnip() {
        // Every item the table gives in 2000 rolls must be ABSOLUTE_MIX's item, so as loaded here
        // the f_78742_ table yields nothing else.
        var table = game.lootTables.get(BuiltInLootTables.f_78742_);
        RandomSource random = RandomSource.m_216327_();
        int mixes = 0;
        for (int i = 0; i < 2000; i++)
            for (ItemStack drop : table.getRandomItems(random)) {
                assertSame(TobaccoType.ABSOLUTE_MIX.item(), drop.m_41720_());
                mixes++;
            }
        // 2000 rolls at about one mix in ten make around 200 mixes; the window of 121 to 279
        // allows for random spread but catches a chance far from one in ten.
        assertTrue(mixes > 120 && mixes < 280, "about one roll in ten gives a mix: " + mixes);

        BlockPos pos = new BlockPos(20, -60, 20);
        int catnip = 0;
        // Each of four grass kinds is placed at (20, -60, 20) and broken by the player 300 times,
        // and each kind must give catnip at least once.
        for (Block grass : List.of(Blocks.GRASS, Blocks.TALL_GRASS, Blocks.FERN, Blocks.LARGE_FERN)) {
            for (int i = 0; i < 300; i++) {
                game.level.m_46597_(pos, grass.m_49966_());
                game.player.breakBlock(pos);
            }
            int drops = HookahTest.drops(game.level, pos, ModItems.CATNIP);
            assertTrue(drops > 0, grass + " broken by a player gives catnip");
            catnip += drops;
        }
        // 1200 breaks at about one in twenty make around 60 catnip; the window of 31 to 94 allows
        // for chance.
        assertTrue(catnip > 30 && catnip < 95, "about one break in twenty gives catnip: " + catnip);
    }

    @Test
    void creativeTabsListTheModsItems() {
        // The spawn egg must also appear in the f_256731_ tab, as well as in the mod's own tab
        // below.
        List<Item> eggs = game.tabContents.get(CreativeModeTabs.f_256731_).stream().map(ItemStack::m_41720_).toList();
        assertTrue(eggs.contains(ModItems.HOOKAH_MASTER_SPAWN_EGG));

        // The mod's tab must list exactly this order. It starts with the sixteen hookah items and
        // the held hookah, then one tin per available type except NONE in available order, then
        // seeds through the catnip block item. Here the boilermaker comes before the mother tears,
        // unlike in the id list above; any change to order or count fails the comparison.
        List<Item> expected = new ArrayList<>(List.of(ModItems.HOOKAH_ITEM, ModItems.HOOKAH_HEART_ITEM,
                ModItems.HOOKAH_SKULL_ITEM, ModItems.HOOKAH_ORIENTAL_ITEM, ModItems.HOOKAH_AK47_ITEM,
                ModItems.HOOKAH_CLASSIC_ITEM, ModItems.HOOKAH_GOLD_ITEM, ModItems.HOOKAH_CRYSTAL_ITEM,
                ModItems.HOOKAH_MECHANICAL_ITEM, ModItems.HOOKAH_NETHERITE_ITEM, ModItems.HOOKAH_BOILERMAKER_ITEM,
                ModItems.HOOKAH_MOTHER_TEARS_ITEM, ModItems.HOOKAH_FRENCH_DREAM_ITEM, ModItems.HOOKAH_LOYAL_SERVANT_ITEM,
                ModItems.HOOKAH_TUTANKHAMUN_ITEM, ModItems.HOOKAH_AK47_DIAMOND_ITEM, ModItems.HELD_HOOKAH));
        for (TobaccoType t : TobaccoType.available()) if (t != TobaccoType.NONE) expected.add(t.item());
        expected.addAll(List.of(ModItems.TOBACCO_SEEDS, ModItems.TOBACCO_LEAF, ModItems.HOOKAH_COAL,
                ModItems.HOT_HOOKAH_COAL, ModItems.COAL_HEATER_ITEM, ModItems.AK47_RECEIPT,
                ModItems.HOOKAH_MASTER_SPAWN_EGG, ModItems.CATNIP, ModItems.CATNIP_BLOCK_ITEM));
        // The tab is found by hookah:hookah in the same tab registry where the first test found
        // HookahMod.TAB.
        var tab = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("hookah", "hookah"));
        assertEquals(expected, game.tabContents.get(tab).stream().map(ItemStack::m_41720_).toList());
    }
}
