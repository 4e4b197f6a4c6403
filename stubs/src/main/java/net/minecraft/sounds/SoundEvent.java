// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, named by its id. */
public class SoundEvent {
    private final ResourceLocation location;

    protected SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    /** getLocation */
    public ResourceLocation m_11660_() {
        return location;
    }
}
