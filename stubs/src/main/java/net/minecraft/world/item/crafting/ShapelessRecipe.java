// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's class, this stub implements no recipe interface and has no assemble method.
 */
public class ShapelessRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
                           NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    public ResourceLocation m_6423_() { // getId
        return id;
    }

    public String m_6076_() { // getGroup
        return group;
    }

    public CraftingBookCategory m_245232_() { // category
        return category;
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) { // getResultItem
        return result;
    }

    public NonNullList<Ingredient> m_7527_() { // getIngredients
        return ingredients;
    }

    public RecipeSerializer<?> m_7707_() { // getSerializer
        return RecipeSerializer.f_44077_;
    }

    /** matches: the grid's stacks, one for each ingredient, in any order */
    public boolean matches(CraftingContainer grid) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < grid.m_6643_(); i++) if (!grid.m_8020_(i).m_41619_()) stacks.add(grid.m_8020_(i));
        return stacks.size() == ingredients.size() && fill(stacks, 0, new boolean[stacks.size()]);
    }

    /** Whether the unused stacks fill the ingredients from the n-th on. */
    private boolean fill(List<ItemStack> stacks, int n, boolean[] used) {
        if (n == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (used[i] || !ingredients.get(n).test(stacks.get(i))) continue;
            used[i] = true;
            if (fill(stacks, n + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    /** What stays in the grid after crafting: each ingredient's crafting remainder; no item here has one. */
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) { // getRemainingItems
        // The game gives each slot its item's crafting remainder; this stub always fills every
        // slot with the empty stack.
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            // The game falls back to MISC for an unknown category name; here valueOf throws for
            // any name but misc, because this stub's enum has only that constant.
            CraftingBookCategory category = json.has("category")
                    ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT))
                    : CraftingBookCategory.MISC;
            JsonArray list = json.getAsJsonArray("ingredients");
            if (list == null || list.isEmpty()) throw new JsonParseException("the recipe lists no ingredients");
            if (list.size() > 9) throw new JsonParseException("the recipe lists more than 9 ingredients");
            // The game drops empty ingredients before checking the count; here each listed entry
            // is kept and counted, including one from an empty array.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(list.size(), Ingredient.EMPTY);
            for (int i = 0; i < list.size(); i++) ingredients.set(i, Ingredient.fromJson(list.get(i)));
            JsonObject out = json.getAsJsonObject("result");
            ItemStack result = new ItemStack(Ingredient.item(out.get("item").getAsString()),
                    out.has("count") ? out.get("count").getAsInt() : 1);
            return new ShapelessRecipe(id, group, category, result, ingredients);
        }

        @Override
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.readString();
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(buf.m_130242_(), Ingredient.EMPTY);
            for (int i = 0; i < ingredients.size(); i++) ingredients.set(i, Ingredient.fromNetwork(buf));
            ItemStack result = buf.readItem();
            return new ShapelessRecipe(id, group, category, result, ingredients);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe recipe) {
            buf.writeString(recipe.group);
            buf.m_130068_(recipe.category);
            buf.m_130130_(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) ingredient.toNetwork(buf);
            buf.writeItem(recipe.result);
        }
    }
}
