// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class PoiTypes {
    private static final ResourceKey<Registry<PoiType>> REGISTRY = ResourceKey.registryKey(new ResourceLocation("minecraft", "point_of_interest_type"));

    public static final ResourceKey<PoiType> f_218061_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", "meeting")); // MEETING
    private static final Holder<PoiType> MEETING = new Holder.Reference<>(f_218061_, new PoiType(s -> s.m_60713_(Blocks.BELL)));

    /** The point of interest a block state is, if any (a bell is a meeting point). */
    @Nullable
    public static Holder<PoiType> forState(BlockState state) {
        return MEETING.value().matches().test(state) ? MEETING : null;
    }
}
