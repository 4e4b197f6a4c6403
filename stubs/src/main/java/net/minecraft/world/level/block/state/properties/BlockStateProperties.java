// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/**
 * Holds only five of the game's properties; every other property of the game's class is absent
 * here.
 */
public final class BlockStateProperties {
    private BlockStateProperties() {}

    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing",
            List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
    /** POWERED */
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    /** LIT */
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    /** AGE_4 */
    public static final IntegerProperty f_222999_ = IntegerProperty.m_61631_("age", 0, 4);
    public static final BooleanProperty WATERLOGGED = BooleanProperty.m_61465_("waterlogged");
}
