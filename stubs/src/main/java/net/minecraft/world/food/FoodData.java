// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.food;

/** A player's hunger; nothing here reads it, so it keeps no food or saturation level. */
public class FoodData {
    public void m_38707_(int food, float saturationModifier) { // eat
    }
}
