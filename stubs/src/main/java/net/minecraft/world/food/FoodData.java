// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.food;

/** A player's hunger: food level up to 20 and saturation up to the food level. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void m_38707_(int food, float saturationModifier) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }
}
