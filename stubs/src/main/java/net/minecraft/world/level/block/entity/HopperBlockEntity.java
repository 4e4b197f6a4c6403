// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block.entity;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A hopper's five slots. The host moves items for it one at a time, as the game's hopper does:
 * into a container through the face the hopper touches, and out of the container above it
 * through that container's bottom face; a WorldlyContainer decides by slot and face.
 */
public class HopperBlockEntity extends SimpleContainer {
    public HopperBlockEntity() {
        super(5);
    }

    /** Moves one item of its first stack that fits into the container through the face; false if none went in. */
    public boolean pushInto(Container target, Direction face) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_() && addOne(target, stack, face)) {
                m_7407_(i, 1);
                return true;
            }
        }
        return false;
    }

    /** Takes one item out of the container above through its bottom face; false if none came out. */
    public boolean pullFrom(Container source) {
        for (int slot : slots(source, Direction.DOWN)) {
            ItemStack stack = source.m_8020_(slot);
            if (stack.m_41619_() || source instanceof WorldlyContainer w && !w.m_7157_(slot, stack, Direction.DOWN)) continue;
            if (addOne(this, stack, null)) {
                source.m_7407_(slot, 1);
                return true;
            }
        }
        return false;
    }

    private static int[] slots(Container container, @Nullable Direction face) {
        return container instanceof WorldlyContainer w ? w.m_7071_(face) : IntStream.range(0, container.m_6643_()).toArray();
    }

    /** One of the stack into the first slot for the face that takes it: an empty one, or the same item with room. */
    private static boolean addOne(Container target, ItemStack stack, @Nullable Direction face) {
        for (int slot : slots(target, face)) {
            if (!target.m_7013_(slot, stack) || target instanceof WorldlyContainer w && !w.m_7155_(slot, stack, face)) continue;
            ItemStack in = target.m_8020_(slot);
            if (in.m_41619_()) {
                target.m_6836_(slot, stack.m_255036_(1));
                return true;
            }
            if (ItemStack.m_150942_(in, stack) && in.m_41613_() < Math.min(in.m_41741_(), target.m_6893_())) {
                in.m_41769_(1);
                target.m_6596_();
                return true;
            }
        }
        return false;
    }
}
