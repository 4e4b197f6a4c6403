// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    /**
     * Empty markers with no write, read or copy, unlike the game's serializers.
     */
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<CatVariant> CAT_VARIANT = new EntityDataSerializer<>() {};
}
