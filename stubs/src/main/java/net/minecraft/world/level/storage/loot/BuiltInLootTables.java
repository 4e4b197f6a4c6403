// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

/** The ids of the vanilla chest loot tables the mod names. */
public class BuiltInLootTables {
    public static final ResourceLocation f_78741_ = chest("end_city_treasure");
    public static final ResourceLocation f_78742_ = chest("simple_dungeon");
    public static final ResourceLocation f_78759_ = chest("abandoned_mineshaft");
    public static final ResourceLocation f_78760_ = chest("nether_bridge");
    public static final ResourceLocation f_78761_ = chest("stronghold_library");
    public static final ResourceLocation f_78762_ = chest("stronghold_crossing");
    public static final ResourceLocation f_78763_ = chest("stronghold_corridor");
    public static final ResourceLocation f_78764_ = chest("desert_pyramid");
    public static final ResourceLocation f_78686_ = chest("jungle_temple");
    public static final ResourceLocation f_78688_ = chest("igloo_chest");
    public static final ResourceLocation f_78689_ = chest("woodland_mansion");
    public static final ResourceLocation f_78692_ = chest("buried_treasure");
    public static final ResourceLocation f_78695_ = chest("shipwreck_treasure");
    public static final ResourceLocation f_78696_ = chest("pillager_outpost");
    public static final ResourceLocation f_78697_ = chest("bastion_treasure");
    public static final ResourceLocation f_78698_ = chest("bastion_other");
    public static final ResourceLocation f_78701_ = chest("ruined_portal");
    public static final ResourceLocation f_230876_ = chest("ancient_city");

    /**
     * Only the id is built here; the game's class also records each id in a set of all built-in
     * tables and throws when the same id is registered twice.
     */
    private static ResourceLocation chest(String name) {
        return new ResourceLocation("minecraft", "chests/" + name);
    }
}
