// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

/** The vanilla items the mod names (and a pickaxe for #minecraft:pickaxes, a bow and arrows), under their minecraft ids. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().m_41503_(250)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties())); // COAL
    public static final Item f_42414_ = register("charcoal", new Item(new Item.Properties())); // CHARCOAL
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties())); // DIAMOND
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties())); // GOLD_INGOT
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1))); // POTION
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties())); // EMERALD
    public static final Item f_42679_ = register("wither_skeleton_skull", // WITHER_SKELETON_SKULL
            new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // NETHER_STAR
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_42732_ = register("beetroot", new Item(new Item.Properties())); // BEETROOT

    /** The item tags and their members. */
    private static final Map<TagKey<Item>, Set<Item>> TAGS = new HashMap<>();

    static {
        // Membership is fixed in code here: the game loads item tags from data packs, so its tags
        // hold every listed item, while this one holds only the iron pickaxe added on this line.
        TAGS.computeIfAbsent(ItemTags.f_271360_, k -> new HashSet<>()).add(IRON_PICKAXE);
    }

    static boolean isInTag(Item item, TagKey<Item> tag) {
        return TAGS.getOrDefault(tag, Set.of()).contains(item);
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", name), item);
    }
}
