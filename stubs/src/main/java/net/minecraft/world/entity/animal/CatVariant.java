// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/** A cat's coat, by its texture; the variants are entries of the cat variant registry, the game's own first. */
public record CatVariant(ResourceLocation texture) {
    /** Host: the coats of #minecraft:default_spawns: the game's ten, then what the data's tag files add. */
    public static final List<CatVariant> DEFAULT_SPAWNS = new ArrayList<>();
    /** BLACK: a cat's coat until it gets one. */
    public static final CatVariant BLACK;

    static {
        Registry<CatVariant> registry = BuiltInRegistries.registry(Registries.f_257006_);
        for (String id : List.of("tabby", "black", "red", "siamese", "british_shorthair", "calico", "persian", "ragdoll",
                "white", "jellie", "all_black")) {
            CatVariant coat = registry.register(new ResourceLocation(id), new CatVariant(new ResourceLocation("textures/entity/cat/" + id + ".png")));
            if (!id.equals("all_black")) DEFAULT_SPAWNS.add(coat); // the all-black coat spawns only under a full moon
        }
        BLACK = registry.m_7745_(new ResourceLocation("black"));
    }
}
