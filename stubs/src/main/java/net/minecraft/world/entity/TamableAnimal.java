// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** An animal a player can tame; a tame one can be ordered to sit. */
public abstract class TamableAnimal extends AgeableMob implements OwnableEntity {
    @Nullable private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { // isTame
        return owner != null;
    }

    @Nullable
    @Override
    public UUID m_21805_() { // getOwnerUUID
        return owner;
    }

    public boolean m_21827_() { // isOrderedToSit
        return orderedToSit;
    }

    public void m_21839_(boolean sit) { // setOrderedToSit
        orderedToSit = sit;
    }

    public void m_21837_(boolean sitting) { // setInSittingPose: only drawing reads the pose
    }
}
