// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/** Where game resources (shaders, textures) are read from. */
public interface ResourceProvider {
    /** Host: the resource's bytes; FileNotFoundException when no pack has it. */
    InputStream open(ResourceLocation id) throws IOException;

    /** Host: the resource read as a JSON object. */
    default JsonObject json(ResourceLocation id) throws IOException {
        try (Reader reader = new InputStreamReader(open(id), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
