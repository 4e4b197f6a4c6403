/*
 * Draws one entity through the client's entity render dispatcher at the origin. Instead of
 * drawing, it records each vertex position that the renderer sends, grouped by the texture of the
 * render type that asked for a buffer, so tests can check which textures an entity uses and where
 * its corners lie.
 */
package com.example.hookah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

/** The client draws one of its entities where it stands: the corners it sends, by texture. */
public final class Drawn {
    private Drawn() {}

    public static Map<ResourceLocation, List<Vector3f>> draw(Entity entity) {
        Map<ResourceLocation, List<Vector3f>> drawn = new HashMap<>();
        // Each render type gets its own consumer, but all of them write into the same map; only
        // the position call records anything.
        Minecraft.m_91087_().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, new PoseStack(), type -> new VertexConsumer() {
            @Override
            public VertexConsumer m_5483_(double x, double y, double z) {
                // computeIfAbsent keeps one list per texture, with the corners in the order they
                // were sent.
                drawn.computeIfAbsent(type.texture(), k -> new ArrayList<>()).add(new Vector3f((float) x, (float) y, (float) z));
                return this;
            }
        }, 15728880);
        return drawn;
    }
}
