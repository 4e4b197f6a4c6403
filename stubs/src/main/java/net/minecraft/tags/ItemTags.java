// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    /** #minecraft:pickaxes */
    public static final TagKey<Item> f_271360_ = create("pickaxes");

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.f_256913_, new ResourceLocation("minecraft", name));
    }
}
