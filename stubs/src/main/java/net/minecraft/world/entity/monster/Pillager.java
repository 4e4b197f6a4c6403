// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Pillager extends PathfinderMob implements Enemy {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}
