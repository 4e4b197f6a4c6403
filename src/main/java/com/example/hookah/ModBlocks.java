/*
 * Creates every block as a static final field, so all of them exist once the class is initialized,
 * in the order the fields and the static block appear. Hookah blocks start from hookahProps,
 * tallProps adds PushReaction.BLOCK to that base, and most hookahs then chain a SoundType of their
 * own. The coal heater's per-state function returns 8 when LIT, 3 when only POWERED and 0
 * otherwise; LIT is tested first, so a heater that is both lit and powered gives 8. The tin map is
 * filled from TobaccoType.available(), and ModItems later reads the same keys to pair each tobacco
 * item with its tin.
 */
package com.example.hookah;

import com.example.hookah.catnip.CatnipBlock;
import com.example.hookah.lounge.LoungeBlock;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Block registry.
 */
public final class ModBlocks {

    private ModBlocks() {}

    /* ===== Hookah blocks ===== */

    public static final Block HOOKAH_BLOCK = new HookahBlock(hookahProps(), HookahStyle.CLASSIC);

    /**
     * Only HOOKAH_BLOCK and this block are plain HookahBlock instances, built on hookahProps;
     * every other hookah is a TallHookahBlock built on tallProps.
     */
    public static final Block HOOKAH_HEART = new HookahBlock(
            hookahProps().m_60918_(SoundType.f_56744_), HookahStyle.HEART);

    /**
     * Chains a second m_60918_ call with its own SoundType after the one hookahProps already
     * passes; entries without that call keep only the helper's SoundType.f_56743_.
     */
    public static final Block HOOKAH_SKULL = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56724_), HookahStyle.SKULL);

    public static final Block HOOKAH_ORIENTAL = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56744_), HookahStyle.ORIENTAL);

    public static final Block HOOKAH_AK47 = new TallHookahBlock(
            tallProps(), HookahStyle.AK47);

    /**
     * Carries HookahStyle.PACK_CLASSIC, whereas HOOKAH_BLOCK above carries HookahStyle.CLASSIC.
     */
    public static final Block HOOKAH_CLASSIC = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56742_), HookahStyle.PACK_CLASSIC);

    public static final Block HOOKAH_GOLD = new TallHookahBlock(
            tallProps(), HookahStyle.PACK_GOLD);

    public static final Block HOOKAH_CRYSTAL = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_154654_), HookahStyle.PACK_CRYSTAL);

    public static final Block HOOKAH_MECHANICAL = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_154663_), HookahStyle.PACK_MECHANICAL);

    public static final Block HOOKAH_NETHERITE = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56725_), HookahStyle.PACK_NETHERITE);

    public static final Block HOOKAH_MOTHER_TEARS = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56744_), HookahStyle.MOTHER_TEARS);

    public static final Block HOOKAH_BOILERMAKER = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56744_), HookahStyle.BOILERMAKER);

    public static final Block HOOKAH_FRENCH_DREAM = new TallHookahBlock(
            tallProps(), HookahStyle.FRENCH_DREAM);

    public static final Block HOOKAH_LOYAL_SERVANT = new TallHookahBlock(
            tallProps(), HookahStyle.LOYAL_SERVANT);

    public static final Block HOOKAH_TUTANKHAMUN = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_56744_), HookahStyle.TUTANKHAMUN);

    public static final Block HOOKAH_AK47_DIAMOND = new TallHookahBlock(
            tallProps().m_60918_(SoundType.f_154654_), HookahStyle.AK47_DIAMOND);

    /**
     * Uses the same property chain as LOUNGE below, including the 50.0F and 1200.0F pair.
     */
    public static final Block DEEP_LOUNGE = new LoungeBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283875_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60918_(SoundType.f_154680_));

    /* ===== Tobacco ===== */

    public static final Block TOBACCO_PLANT = new TobaccoPlantBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60977_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56758_)
                    .m_278166_(PushReaction.DESTROY));

    /* ===== Coal Heater ===== */

    public static final Block COAL_HEATER = new CoalHeaterBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60978_(1.5F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()
                    .m_60953_(state -> state.m_61143_(CoalHeaterBlock.LIT) ? 8
                            : state.m_61143_(CoalHeaterBlock.POWERED) ? 3 : 0));

    /* ===== Lounge ===== */

    public static final Block LOUNGE = new LoungeBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283875_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60918_(SoundType.f_154680_));

    /* ===== Tobacco tins by type ===== */

    public static final Map<TobaccoType, Block> TOBACCO_TINS = new EnumMap<>(TobaccoType.class);

    static {
        // The EnumMap keeps its entries in enum order whatever order available() returns them in,
        // and a type returned twice would have its first tin replaced by the second.
        for (TobaccoType t : TobaccoType.available()) {
            // NONE gets no tin, and the ModItems loop skips it the same way, so it never looks
            // that key up.
            if (t == TobaccoType.NONE) continue;
            // Each tin is handed its own TobaccoType alongside an identical property chain, so
            // tins differ only by that type.
            TOBACCO_TINS.put(t, new TobaccoTinBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60978_(0.3F)
                            .m_60918_(SoundType.f_56762_)
                            .m_60955_()
                            .m_278166_(PushReaction.DESTROY), t));
        }
    }

    /* ===== Catnip ===== */

    public static final CatnipBlock CATNIP_BLOCK = new CatnipBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60978_(0.5F)
                    .m_60918_(SoundType.f_56740_));

    /* ===== Helpers ===== */

    private static BlockBehaviour.Properties hookahProps() {
        // Shared base for every hookah: the state function passed to m_60953_ returns 5 for any
        // state, unlike the coal heater's 8, 3 or 0.
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(1.5F)
                .m_60918_(SoundType.f_56743_)
                .m_60955_()
                .m_60953_(state -> 5);
    }

    /**
     * Used by every hookah except HOOKAH_BLOCK and HOOKAH_HEART, which keep the base chain without
     * PushReaction.BLOCK.
     */
    private static BlockBehaviour.Properties tallProps() {
        return hookahProps().m_278166_(PushReaction.BLOCK);
    }
}
