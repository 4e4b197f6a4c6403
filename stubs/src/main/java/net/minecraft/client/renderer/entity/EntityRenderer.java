// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /** Host render entry: draws the entity with the pose stack at its feet. The base draws nothing. */
    public void render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
    }
}
