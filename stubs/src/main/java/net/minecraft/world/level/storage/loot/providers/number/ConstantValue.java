// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public final class ConstantValue implements NumberProvider {
    private final float value;

    public ConstantValue(float value) {
        this.value = value;
    }

    @Override
    public float getFloat(RandomSource random) {
        return value;
    }

    public static ConstantValue m_165692_(float value) { // exactly
        return new ConstantValue(value);
    }
}
