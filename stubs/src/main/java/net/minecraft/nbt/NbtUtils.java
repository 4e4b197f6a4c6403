// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {}

    /** writeBlockPos: {X, Y, Z} */
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    /** readBlockPos */
    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }

    /** writeBlockState: {Name: block id, Properties: {name: value}} (no Properties when the block has none) */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        if (!state.valueNames().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.valueNames().forEach(properties::m_128359_);
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** Host: the state NBT names (air for an unknown block), with its Properties */
    public static BlockState readBlockState(CompoundTag tag) {
        BlockState state = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(tag.m_128461_("Name"))).m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (String key : properties.keys()) state = state.withValueName(key, properties.m_128461_(key));
        return state;
    }
}
