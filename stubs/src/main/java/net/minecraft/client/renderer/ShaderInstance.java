// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A shader program; nothing is compiled here. */
public class ShaderInstance {
    public ShaderInstance(ResourceProvider resources, ResourceLocation id, VertexFormat format) throws IOException {
    }
}
