// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LootContextParams {
    public static final LootContextParam<BlockEntity> f_81462_ = // BLOCK_ENTITY
            new LootContextParam<>(new ResourceLocation("block_entity"));
    public static final LootContextParam<BlockState> BLOCK_STATE =
            new LootContextParam<>(new ResourceLocation("block_state"));
}
