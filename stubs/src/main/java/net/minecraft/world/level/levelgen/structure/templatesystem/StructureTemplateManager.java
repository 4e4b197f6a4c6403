// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/** Templates by id, read from data/<namespace>/structures/<path>.nbt; an unknown id gets a new empty template, as in the game. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public StructureTemplate getOrCreate(ResourceLocation id) {
        return templates.computeIfAbsent(id, StructureTemplateManager::read);
    }

    private static StructureTemplate read(ResourceLocation id) {
        StructureTemplate template = new StructureTemplate();
        String file = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) template.load(NbtIo.read(new DataInputStream(new GZIPInputStream(in))));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
        return template;
    }
}
