// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate: a horizontal direction turned clockwise by this many quarter turns; up and down stay */
    public Direction m_55954_(Direction d) {
        return d.m_122434_() == Direction.Axis.Y ? d : Direction.m_122407_(d.m_122416_() + ordinal());
    }
}
