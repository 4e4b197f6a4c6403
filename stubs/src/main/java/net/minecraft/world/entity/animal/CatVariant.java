// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.animal;

import net.minecraft.resources.ResourceLocation;

/** A cat's coat, by its texture; the variants are entries of the cat variant registry. */
public record CatVariant(ResourceLocation texture) {
}
