// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Templates by id. The host fills them; an unknown id gets a new empty template, as in the game. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public StructureTemplate getOrCreate(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> new StructureTemplate());
    }
}
