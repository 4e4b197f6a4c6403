// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Reads a loot table from its JSON in a data pack (data/&lt;namespace&gt;/loot_tables/&lt;path&gt;.json). Pools roll a
 * constant number of times; the entry and condition types are those the shipped tables use (minecraft:item;
 * minecraft:block_state_property), and any other type fails.
 */
public final class LootDataManager {
    private LootDataManager() {}

    public static LootTable parse(ResourceLocation id, JsonObject json) {
        try {
            LootTable table = new LootTable();
            for (JsonElement p : array(json, "pools")) {
                JsonObject pool = p.getAsJsonObject();
                // Any bonus_rolls member is not read; the game adds bonus rolls scaled by the luck
                // of the roll.
                LootPool.Builder builder = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(pool.get("rolls").getAsFloat()));
                for (JsonElement c : array(pool, "conditions")) {
                    LootItemCondition condition = condition(c.getAsJsonObject());
                    builder.m_79080_(() -> condition);
                }
                for (JsonElement e : array(pool, "entries")) builder.m_79076_(entry(e.getAsJsonObject()));
                table.addPool(builder.m_79082_());
            }
            return table;
        } catch (RuntimeException e) {
            throw new JsonParseException("the loot table " + id + " can't be read", e);
        }
    }

    private static Iterable<JsonElement> array(JsonObject json, String member) {
        return json.has(member) ? json.getAsJsonArray(member) : List.of();
    }

    private static LootItem.Builder entry(JsonObject json) {
        String type = json.get("type").getAsString();
        if (!type.equals("minecraft:item")) throw new JsonParseException("Unknown loot entry type " + type);
        // Only the entry's type and name are read, so its weight, functions and own conditions are
        // ignored here, while the game applies them.
        return LootItem.m_79579_(registered(BuiltInRegistries.ITEM, json.get("name").getAsString()));
    }

    /** block_state_property: the rolled block state is of the block and has the listed values. */
    private static LootItemCondition condition(JsonObject json) {
        String type = json.get("condition").getAsString();
        if (!type.equals("minecraft:block_state_property")) throw new JsonParseException("Unknown loot condition " + type);
        Block block = registered(BuiltInRegistries.f_256975_, json.get("block").getAsString());
        Map<String, String> values = new LinkedHashMap<>();
        if (json.has("properties"))
            json.getAsJsonObject("properties").entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
        return (params, random) -> {
            BlockState state = params.m_287159_(LootContextParams.BLOCK_STATE);
            return state != null && state.m_60713_(block) && state.valueNames().entrySet().containsAll(values.entrySet());
        };
    }

    private static <T> T registered(Registry<T> registry, String name) {
        ResourceLocation id = new ResourceLocation(name);
        T value = registry.m_7745_(id);
        if (value == null || !id.equals(registry.m_7981_(value))) throw new JsonParseException("Unknown id " + id);
        return value;
    }
}
