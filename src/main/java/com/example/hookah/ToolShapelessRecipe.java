package com.example.hookah;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Shapeless recipe whose damageable tool ingredients come back worn by TOOL_DAMAGE instead
 * of being used up; a tool that breaks is lost.
 */
public class ToolShapelessRecipe extends ShapelessRecipe {
    private static final int TOOL_DAMAGE = 2; // durability lost per craft

    public ToolShapelessRecipe(ShapelessRecipe base) {
        // copies id, group, category, result and ingredients of the base recipe
        super(base.m_6423_(), base.m_6076_(), base.m_245232_(), base.m_8043_(null), base.m_7527_());
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // The default remainders are built first; only tool slots are replaced.
        NonNullList<ItemStack> remaining = super.m_7457_(container);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Only stacks in the tag that are also damageable are kept; other ingredients keep the
            // default remainder.
            if (stack.m_204117_(ItemTags.f_271360_) && stack.m_41763_()) {
                ItemStack tool = stack.m_255036_(1);
                // a single worn tool comes back, or nothing when it breaks
                remaining.set(i, tool.m_220157_(TOOL_DAMAGE, RandomSource.m_216327_(), null) ? ItemStack.f_41583_ : tool);
            }
        }
        return remaining;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return HookahMod.TOOL_SHAPELESS;
    }

    @Override
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        // Delegates so both entry points apply the worn-tool rule.
        return getRemainingItems(container);
    }

    public static class Serializer implements RecipeSerializer<ToolShapelessRecipe> {
        @Override
        public ToolShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Parsing goes through f_44077_ and the result is wrapped, so the JSON format stays
            // that of a plain shapeless recipe.
            return new ToolShapelessRecipe(f_44077_.m_6729_(id, json));
        }

        @Override
        public ToolShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new ToolShapelessRecipe(f_44077_.m_8005_(id, buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ToolShapelessRecipe recipe) {
            // Written through the same serializer, so the network data matches what m_8005_ reads
            // back.
            f_44077_.m_6178_(buf, recipe);
        }
    }
}
