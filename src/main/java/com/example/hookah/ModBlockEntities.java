/*
 * Builds the block entity types that tie each block entity class to the blocks allowed to host it,
 * each from a constructor reference and a list of ModBlocks fields, finished by a call given null.
 * Reading those fields makes Java initialize ModBlocks first, so every listed block exists before
 * a type is built.
 */
package com.example.hookah;

import com.example.hookah.lounge.LoungeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {

    private ModBlockEntities() {}

    /**
     * Lists all sixteen hookah blocks that ModBlocks declares, plain and tall alike; a hookah
     * block added there gets no entity of this type unless it is also added here.
     */
    public static final BlockEntityType<HookahBlockEntity> HOOKAH_BLOCK_ENTITY =
            BlockEntityType.Builder.m_155273_(HookahBlockEntity::new,
                    ModBlocks.HOOKAH_BLOCK,
                    ModBlocks.HOOKAH_HEART,
                    ModBlocks.HOOKAH_SKULL,
                    ModBlocks.HOOKAH_ORIENTAL,
                    ModBlocks.HOOKAH_AK47,
                    ModBlocks.HOOKAH_CLASSIC,
                    ModBlocks.HOOKAH_GOLD,
                    ModBlocks.HOOKAH_CRYSTAL,
                    ModBlocks.HOOKAH_MECHANICAL,
                    ModBlocks.HOOKAH_NETHERITE,
                    ModBlocks.HOOKAH_MOTHER_TEARS,
                    ModBlocks.HOOKAH_BOILERMAKER,
                    ModBlocks.HOOKAH_FRENCH_DREAM,
                    ModBlocks.HOOKAH_LOYAL_SERVANT,
                    ModBlocks.HOOKAH_TUTANKHAMUN,
                    ModBlocks.HOOKAH_AK47_DIAMOND).m_58966_(null);

    /**
     * LOUNGE and DEEP_LOUNGE are built with identical property chains in ModBlocks and share this
     * one type.
     */
    public static final BlockEntityType<LoungeBlockEntity> LOUNGE_BLOCK_ENTITY =
            BlockEntityType.Builder.m_155273_(LoungeBlockEntity::new,
                    ModBlocks.LOUNGE,
                    ModBlocks.DEEP_LOUNGE).m_58966_(null);

    public static final BlockEntityType<CoalHeaterBlockEntity> COAL_HEATER_BLOCK_ENTITY =
            BlockEntityType.Builder.m_155273_(CoalHeaterBlockEntity::new, ModBlocks.COAL_HEATER)
                    .m_58966_(null);
}
