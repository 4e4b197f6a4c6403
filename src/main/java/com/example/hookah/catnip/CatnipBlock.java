/*
 * Defines a block that cats eat in USES = 10 bites, tracked by the BITES state property (0..9).
 * Each bite lowers its shape by 1.4 pixels, and the tenth bite removes it. bite plays the effects,
 * advances or removes the block, then starts the cat's high through Catnip.startHigh. Shapes for
 * every bite count are built once in the static block and looked up by state in m_5940_.
 */
package com.example.hookah.catnip;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Блок катнипа на 10 укусов: с каждым укусом кошки становится ниже,
 * после последнего исчезает.
 */
public class CatnipBlock extends Block {
    public static final int USES = 10;
    /**
     * The maximum is USES - 1 because the bite that would reach USES removes the block instead of
     * storing that value.
     */
    public static final IntegerProperty BITES = IntegerProperty.m_61631_("bites", 0, USES - 1);

    private static final VoxelShape[] SHAPES = new VoxelShape[USES];

    static {
        // Builds one box per bites value, so SHAPES is indexed directly by BITES and m_5940_
        // builds nothing per call.
        for (int i = 0; i < USES; i++) {
            SHAPES[i] = Block.m_49796_(0, 0, 0, 16, height(i), 16);
        }
    }

    public CatnipBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start uneaten, with BITES = 0.
        m_49959_(this.f_49792_.m_61090_().m_61124_(BITES, 0));
    }

    /** Высота блока в пикселях (1/16 блока): чем больше укусов, тем ниже. */
    public static double height(int bites) {
        // 0 bites gives the full 16 pixels; 9 bites gives 16 - 12.6 = 3.4 pixels, the lowest
        // height ever stored.
        return 16.0 - bites * 1.4;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BITES);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        return SHAPES[state.m_61143_(BITES)];
    }

    /** Кошка добралась до блока и откусила: блок становится ниже, последний укус его убирает. */
    public static void bite(ServerLevel level, BlockPos pos, BlockState state, Cat cat) {
        level.m_46796_(2001, pos, Block.m_49956_(state));   // частицы разрушения блока
        level.m_5594_(null, pos, SoundEvents.f_11788_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        // Example: a state with BITES = 9 yields 10, which reaches USES, so the block is removed
        // rather than set to a value outside the property's range.
        int bites = state.m_61143_(BITES) + 1;
        if (bites >= USES) {
            level.m_7471_(pos, false);                      // блок съеден — исчезает
        } else {
            level.m_7731_(pos, state.m_61124_(BITES, bites), 3);
        }
        // The high starts even when this bite removed the block; startHigh does nothing for a cat
        // that is already high.
        Catnip.startHigh(cat);
    }
}
