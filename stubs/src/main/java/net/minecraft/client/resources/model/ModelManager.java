// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block and item models, read at resource load: each registered block's blockstate and each item's
 * model, with the models they name, their parents and override models, and the textures they use. A
 * missing one is reported. Nothing is baked.
 */
public class ModelManager {
    private record ItemOverride(Map<ResourceLocation, Float> predicate, ResourceLocation model) {}

    /** Each model read, by id. */
    private final Map<ResourceLocation, JsonObject> models = new HashMap<>();
    /** Each block's blockstate variants: the property values each names ("" for all states), and its model. */
    private final Map<ResourceLocation, Map<String, ResourceLocation>> variants = new HashMap<>();
    /** Each model's overrides, by model id. */
    private final Map<ResourceLocation, List<ItemOverride>> overrides = new HashMap<>();

    /** Host (resource load). */
    public void load(ReloadableResourceManager resources) throws IOException {
        for (ResourceLocation block : ReloadableResourceManager.modIds(Registries.f_256747_)) {
            ResourceLocation file = new ResourceLocation(block.m_135827_(), "blockstates/" + block.m_135815_() + ".json");
            if (!resources.check(file, block)) continue;
            Map<String, ResourceLocation> byValues = new LinkedHashMap<>();
            variants.put(block, byValues);
            for (Map.Entry<String, JsonElement> variant : resources.json(file).getAsJsonObject("variants").entrySet())
                for (JsonElement model : variant.getValue().isJsonArray() ? variant.getValue().getAsJsonArray() : List.of(variant.getValue())) {
                    ResourceLocation id = new ResourceLocation(model.getAsJsonObject().get("model").getAsString());
                    byValues.putIfAbsent(variant.getKey(), id);
                    model(resources, id, block);
                }
        }
        for (ResourceLocation item : ReloadableResourceManager.modIds(Registries.f_256913_))
            model(resources, new ResourceLocation(item.m_135827_(), "item/" + item.m_135815_()), item);
    }

    /** Reads a model once, with its parents, textures and overrides; the game's own models are not here. */
    private void model(ReloadableResourceManager resources, ResourceLocation id, ResourceLocation user) throws IOException {
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "models/" + id.m_135815_() + ".json");
        if (id.m_135827_().equals("minecraft") || models.containsKey(id) || !resources.check(file, user)) return;
        JsonObject json = resources.json(file);
        models.put(id, json);
        if (json.has("parent")) model(resources, new ResourceLocation(json.get("parent").getAsString()), id);
        if (json.has("textures"))
            for (Map.Entry<String, JsonElement> t : json.getAsJsonObject("textures").entrySet()) {
                if (t.getValue().getAsString().startsWith("#")) continue;
                ResourceLocation texture = new ResourceLocation(t.getValue().getAsString());
                resources.check(new ResourceLocation(texture.m_135827_(), "textures/" + texture.m_135815_() + ".png"), id);
            }
        if (!json.has("overrides")) return;
        List<ItemOverride> list = new ArrayList<>();
        for (JsonElement o : json.getAsJsonArray("overrides")) {
            ResourceLocation model = new ResourceLocation(o.getAsJsonObject().get("model").getAsString());
            model(resources, model, id);
            Map<ResourceLocation, Float> predicate = new HashMap<>();
            for (Map.Entry<String, JsonElement> p : o.getAsJsonObject().getAsJsonObject("predicate").entrySet())
                predicate.put(new ResourceLocation(p.getKey()), p.getValue().getAsFloat());
            list.add(new ItemOverride(predicate, model));
        }
        overrides.put(id, list);
    }

    /**
     * Host (the item renderer): the model a stack shows. Overrides are tried from the last, and the first
     * whose predicates all hold (the item's property, clamped to 0..1, at least the value) is taken;
     * else the item's own model.
     */
    public ResourceLocation itemModel(ItemStack stack, ClientLevel level, LivingEntity entity) {
        ResourceLocation item = BuiltInRegistries.ITEM.m_7981_(stack.m_41720_());
        ResourceLocation own = new ResourceLocation(item.m_135827_(), "item/" + item.m_135815_());
        List<ItemOverride> list = overrides.getOrDefault(own, List.of());
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean holds = true;
            for (Map.Entry<ResourceLocation, Float> p : list.get(i).predicate().entrySet()) {
                ClampedItemPropertyFunction property = ItemProperties.get(stack.m_41720_(), p.getKey());
                holds &= property != null && property.call(stack, level, entity, 0) >= p.getValue();
            }
            if (holds) return list.get(i).model();
        }
        return own;
    }

    /**
     * Host (the block renderer): the elements of the model a block state shows, through the first variant of its
     * blockstate whose property values it has, from that model or its nearest parent with elements; none where
     * those are the game's own.
     */
    public JsonArray elements(BlockState state) {
        Set<String> values = new HashSet<>();
        state.valueNames().forEach((property, value) -> values.add(property + "=" + value));
        JsonObject json = variants.getOrDefault(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()), Map.of()).entrySet().stream()
                .filter(variant -> variant.getKey().isEmpty() || values.containsAll(List.of(variant.getKey().split(","))))
                .findFirst().map(variant -> models.get(variant.getValue())).orElse(null);
        for (; json != null; json = json.has("parent") ? models.get(new ResourceLocation(json.get("parent").getAsString())) : null)
            if (json.has("elements")) return json.getAsJsonArray("elements");
        return new JsonArray();
    }

    /** Host (the block renderer): the tint indexes that faces of the state's model take. */
    public Set<Integer> tintIndexes(BlockState state) {
        Set<Integer> indexes = new HashSet<>();
        for (JsonElement element : elements(state))
            for (Map.Entry<String, JsonElement> face : element.getAsJsonObject().getAsJsonObject("faces").entrySet())
                if (face.getValue().getAsJsonObject().has("tintindex")) indexes.add(face.getValue().getAsJsonObject().get("tintindex").getAsInt());
        return indexes;
    }
}
