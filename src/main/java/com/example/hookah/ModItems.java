/*
 * Creates every item as a static final field: a BlockItem for each hookah block with a Rarity that
 * varies by style, standalone items such as the held hookah, hose, leaf and receipt, and a map of
 * tobacco items keyed by TobaccoType. The tobacco map is filled in a static block that reads
 * ModBlocks.TOBACCO_TINS, and Java initializes ModBlocks on that first read. Several items are
 * anonymous subclasses overriding m_7373_ to append one gray line built from a tooltip key string.
 */
package com.example.hookah;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * All item registrations live here.
 */
public final class ModItems {

    private ModItems() {}

    /* ===== Hookah block items ===== */

    public static final Item HOOKAH_ITEM = new BlockItem(ModBlocks.HOOKAH_BLOCK, new Item.Properties());
    /**
     * HOOKAH_ITEM and HOOKAH_CLASSIC_ITEM pass no rarity; every other hookah item passes UNCOMMON,
     * RARE or EPIC.
     */
    public static final Item HOOKAH_HEART_ITEM = new BlockItem(ModBlocks.HOOKAH_HEART, new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item HOOKAH_SKULL_ITEM = new BlockItem(ModBlocks.HOOKAH_SKULL, new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item HOOKAH_ORIENTAL_ITEM = new BlockItem(ModBlocks.HOOKAH_ORIENTAL, new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item HOOKAH_AK47_ITEM = new BlockItem(ModBlocks.HOOKAH_AK47, new Item.Properties().m_41497_(Rarity.EPIC));

    public static final Item HOOKAH_CLASSIC_ITEM = new BlockItem(ModBlocks.HOOKAH_CLASSIC, new Item.Properties());
    public static final Item HOOKAH_GOLD_ITEM = new BlockItem(ModBlocks.HOOKAH_GOLD, new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item HOOKAH_CRYSTAL_ITEM = new BlockItem(ModBlocks.HOOKAH_CRYSTAL, new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item HOOKAH_MECHANICAL_ITEM = new BlockItem(ModBlocks.HOOKAH_MECHANICAL, new Item.Properties().m_41497_(Rarity.RARE));
    /**
     * The only hookah item that chains an extra m_41486_() call besides its rarity.
     */
    public static final Item HOOKAH_NETHERITE_ITEM = new BlockItem(ModBlocks.HOOKAH_NETHERITE, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC));
    public static final Item HOOKAH_MOTHER_TEARS_ITEM = new BlockItem(ModBlocks.HOOKAH_MOTHER_TEARS, new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item HOOKAH_BOILERMAKER_ITEM = new BlockItem(ModBlocks.HOOKAH_BOILERMAKER, new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item HOOKAH_FRENCH_DREAM_ITEM = new BlockItem(ModBlocks.HOOKAH_FRENCH_DREAM, new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item HOOKAH_LOYAL_SERVANT_ITEM = new BlockItem(ModBlocks.HOOKAH_LOYAL_SERVANT, new Item.Properties().m_41497_(Rarity.EPIC));
    public static final Item HOOKAH_TUTANKHAMUN_ITEM = new BlockItem(ModBlocks.HOOKAH_TUTANKHAMUN, new Item.Properties().m_41497_(Rarity.EPIC));
    public static final Item HOOKAH_AK47_DIAMOND_ITEM = new BlockItem(ModBlocks.HOOKAH_AK47_DIAMOND, new Item.Properties().m_41497_(Rarity.EPIC));
    /** The held hookah: a point of wear per drag, and use is refused one point before it would break. */
    public static final Item HELD_HOOKAH = new HookahItem(new Item.Properties().m_41503_(64));

    /* ===== Tobacco ===== */

    public static final Item TOBACCO_SEEDS = new ItemNameBlockItem(ModBlocks.TOBACCO_PLANT, new Item.Properties());
    public static final Item TOBACCO_LEAF = new Item(new Item.Properties());
    /**
     * Takes its entity type from ModEntities.HOOKAH_MASTER; the two int literals go to the
     * SpawnEggItem constructor as given.
     */
    public static final Item HOOKAH_MASTER_SPAWN_EGG = new SpawnEggItem(
            ModEntities.HOOKAH_MASTER,
            0x1B1B1F,
            0x9C3FE8,
            new Item.Properties());

    /** AK-47 Receipt with a tooltip. */
    public static final Item AK47_RECEIPT = new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)) {
        // Appends its line after whatever the tooltip list already holds, without calling the
        // superclass method.
        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237115_("tooltip.hookah.ak47_receipt").m_130940_(ChatFormatting.GRAY));
        }
    };

    /* ===== Coal ===== */

    public static final Item HOOKAH_COAL = new TooltipItem(new Item.Properties(), "tooltip.hookah.hookah_coal");
    /**
     * The coal items reach the same result through the shared TooltipItem class and a key string
     * instead of an anonymous subclass.
     */
    public static final Item HOT_HOOKAH_COAL = new TooltipItem(new Item.Properties(), "tooltip.hookah.hot_hookah_coal");
    public static final Item COAL_HEATER_ITEM = new BlockItem(ModBlocks.COAL_HEATER, new Item.Properties()) {
        // Adds one gray line like the receipt, while the BlockItem still places
        // ModBlocks.COAL_HEATER.
        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237115_("tooltip.hookah.coal_heater").m_130940_(ChatFormatting.GRAY));
        }
    };

    /* ===== Hose ===== */

    public static final Item HOSE = new HoseItem(new Item.Properties().m_41487_(1));

    /* ===== Tobacco items by type ===== */

    public static final Map<TobaccoType, Item> TOBACCO_ITEMS = new EnumMap<>(TobaccoType.class);

    static {
        // Walks the same TobaccoType.available() sequence as the ModBlocks tin loop, so each type
        // seen here has a tin as long as both calls return the same types.
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            // A new Properties per type keeps a rarity set for one tobacco from carrying over to
            // the next.
            Item.Properties props = new Item.Properties();
            if (t == TobaccoType.ABSOLUTE_MIX) {
                props.m_41497_(Rarity.EPIC);
            }
            // Runs after the ABSOLUTE_MIX check, so if that type also had an addon, the addon's
            // rarity would be the later value passed to m_41497_.
            if (t.addon() != null) {
                props.m_41497_(t.addon().rarity);
            }
            // Wraps the matching tin block; a type with no entry in the EnumMap would pass null
            // here.
            TOBACCO_ITEMS.put(t, new TobaccoItem(
                    ModBlocks.TOBACCO_TINS.get(t), props, t));
        }
    }

    /* ===== Catnip ===== */

    public static final Item CATNIP = new Item(new Item.Properties()) {
        // Catnip and its block item follow the receipt's tooltip pattern but mark the level
        // parameter @Nullable.
        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237115_("tooltip.hookah.catnip").m_130940_(ChatFormatting.GRAY));
        }
    };
    public static final Item CATNIP_BLOCK_ITEM = new BlockItem(ModBlocks.CATNIP_BLOCK,
            new Item.Properties()) {
        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237115_("tooltip.hookah.catnip_block").m_130940_(ChatFormatting.GRAY));
        }
    };
}
