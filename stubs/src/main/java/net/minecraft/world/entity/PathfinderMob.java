// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that walks by paths; the walking goals take one. */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
