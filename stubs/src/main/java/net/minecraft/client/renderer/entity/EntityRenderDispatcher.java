// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** Holds the built renderers and draws an entity with the one for its type. */
public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();

    /** Host: builds every renderer, as the game does on a resource reload (before Forge's AddLayers). */
    public void createRenderers(EntityModelSet models) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, new ItemInHandRenderer());
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderers = EntityRenderers.createPlayerRenderers(context);
    }

    /** Host: the renderers by entity type (what AddLayers.getRenderer reads). */
    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    /** Host: the player renderers by skin model name (what AddLayers.getSkin reads). */
    public Map<String, EntityRenderer<? extends Player>> playerRenderers() {
        return playerRenderers;
    }

    /** Host: the renderer for an entity; a player's is the one for its skin model. Null if none. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T>) playerRenderers.get(player.modelName());
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Host: draws the entity offset by (x, y, z) from the camera. */
    public <T extends Entity> void render(T entity, double x, double y, double z, float partialTick, PoseStack poseStack,
                                          MultiBufferSource buffers, int light) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.render(entity, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }
}
