// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** A particle made from a block's look (falling dust, block crumbs). */
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
    }

    @Override
    public ParticleType<BlockParticleOption> type() {
        return type;
    }
}
