// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * A block placement: into the clicked block when that block can be replaced, otherwise into
 * the block in front of the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.player(), context.hand(), context.m_43722_(), context.hitResult());
        relativePos = context.m_8083_().m_121945_(context.clickedFace());
        replaceClicked = m_43725_().m_8055_(context.m_8083_()).m_60629_(this);
    }

    @Override
    public BlockPos m_8083_() { // getClickedPos
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this);
    }

    public boolean m_7078_() { // replacingClickedOnBlock
        return replaceClicked;
    }
}
