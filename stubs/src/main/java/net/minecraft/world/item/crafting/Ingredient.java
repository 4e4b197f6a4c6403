// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A recipe slot: matches a stack of any of its items or of an item in any of its tags. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    /**
     * In the game, an ingredient with nothing in it matches an empty stack and a null stack gives
     * false; here such an ingredient matches nothing and a null stack throws.
     */
    @Override
    public boolean test(ItemStack stack) {
        for (Item item : items) if (stack.m_150930_(item)) return true;
        for (TagKey<Item> tag : tags) if (stack.m_204117_(tag)) return true;
        return false;
    }

    /** {"item": id}, {"tag": id}, or an array of those. */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        // Unlike the game, an empty array is accepted here and gives an ingredient that matches
        // nothing.
        JsonArray values = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        if (!json.isJsonArray()) values.add(json);
        for (JsonElement e : values) {
            JsonObject o = e.getAsJsonObject();
            // The game rejects an entry naming both a tag and an item; here the tag is taken.
            if (o.has("tag")) {
                tags.add(tag(o.get("tag").getAsString()));
            } else if (o.has("item")) {
                items.add(item(o.get("item").getAsString()));
            } else {
                throw new JsonParseException("an ingredient names neither an item nor a tag");
            }
        }
        return new Ingredient(items, tags);
    }

    private static TagKey<Item> tag(String id) {
        return TagKey.create(Registries.f_256913_, new ResourceLocation(id));
    }

    static Item item(String id) {
        Item air = Items.AIR; // read first, so that the game's items are registered
        Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(id));
        if (item == null || item == air) throw new JsonParseException("no item " + id);
        return item;
    }

    /**
     * The game writes the matching stacks, with tags expanded; this stub writes item and tag ids,
     * a format only this fromNetwork reads.
     */
    public void toNetwork(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        for (Item item : items) buf.m_130085_(BuiltInRegistries.ITEM.m_7981_(item));
        buf.m_130130_(tags.size());
        for (TagKey<Item> tag : tags) buf.m_130085_(tag.location());
    }

    public static Ingredient fromNetwork(FriendlyByteBuf buf) {
        List<Item> items = new ArrayList<>();
        for (int n = buf.m_130242_(); n > 0; n--) items.add(BuiltInRegistries.ITEM.m_7745_(buf.m_130281_()));
        List<TagKey<Item>> tags = new ArrayList<>();
        for (int n = buf.m_130242_(); n > 0; n--) tags.add(TagKey.create(Registries.f_256913_, buf.m_130281_()));
        return new Ingredient(items, tags);
    }
}
