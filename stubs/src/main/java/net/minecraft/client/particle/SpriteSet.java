// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for this point of a life: age 0 gives the first sprite, age == lifetime the last. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    TextureAtlasSprite pick(RandomSource random);
}
