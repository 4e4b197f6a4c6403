// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.damagesource;

/** A kind of damage; damage sources name theirs by ResourceKey (see DamageTypes). */
public final class DamageType {
}
