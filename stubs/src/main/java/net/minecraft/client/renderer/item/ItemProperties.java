// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Item model properties only choose a model override, which is not drawn here. */
public class ItemProperties {
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
    }
}
