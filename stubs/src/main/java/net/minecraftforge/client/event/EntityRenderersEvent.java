// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Mods give a renderer provider per entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            EntityRenderers.register(type, provider);
        }
    }

    /** Mods add model layer definitions to the model set. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;

        public RegisterLayerDefinitions(EntityModelSet models) {
            this.models = models;
        }

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
            // The supplier is called at once here, whereas Forge stores it and calls it later,
            // when the layer definitions load.
            models.register(layer, definition.get());
        }
    }

    /** After the renderers are built: mods add render layers to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<String, EntityRenderer<? extends Player>> skins;
        private final EntityModelSet models;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<String, EntityRenderer<? extends Player>> skins,
                         EntityModelSet models) {
            this.renderers = renderers;
            this.skins = skins;
            this.models = models;
        }

        public EntityRenderer<?> getRenderer(EntityType<?> type) {
            return renderers.get(type);
        }

        public Set<String> getSkins() {
            return skins.keySet();
        }

        public EntityRenderer<? extends Player> getSkin(String skin) {
            return skins.get(skin);
        }

        public EntityModelSet getEntityModels() {
            return models;
        }
    }
}
