// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the turn that mirrors a facing of this direction */
    public Rotation m_54846_(Direction d) {
        Direction.Axis flipped = this == FRONT_BACK ? Direction.Axis.X : this == LEFT_RIGHT ? Direction.Axis.Z : null;
        return d.m_122434_() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
