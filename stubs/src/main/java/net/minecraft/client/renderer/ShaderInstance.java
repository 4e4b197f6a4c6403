// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A core shader: its JSON and the vertex and fragment programs it names are read (a missing one throws FileNotFoundException); nothing is compiled. */
public class ShaderInstance {
    public final ResourceLocation id;

    public ShaderInstance(ResourceProvider resources, ResourceLocation id, VertexFormat format) throws IOException {
        this.id = id;
        JsonObject json = resources.json(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ".json"));
        program(resources, json.get("vertex").getAsString(), ".vsh");
        program(resources, json.get("fragment").getAsString(), ".fsh");
    }

    private static void program(ResourceProvider resources, String name, String extension) throws IOException {
        ResourceLocation id = new ResourceLocation(name);
        resources.open(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + extension)).close();
    }
}
