// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Item model properties, kept per item and name. */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    /**
     * Host lookup: the property's value for the stack, as the function returns it (not clamped), or
     * 0 when the stack's item has no such property.
     */
    public static float value(ItemStack stack, ResourceLocation name, ClientLevel level, LivingEntity entity, int seed) {
        ClampedItemPropertyFunction property = PROPERTIES.getOrDefault(stack.m_41720_(), Map.of()).get(name);
        return property == null ? 0.0F : property.m_142187_(stack, level, entity, seed);
    }
}
