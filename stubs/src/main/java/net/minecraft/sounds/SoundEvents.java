// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The game's sounds the mod plays, registered under their minecraft ids. */
public final class SoundEvents {
    private SoundEvents() {}

    /** block.beacon.deactivate */
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    /** block.bell.use */
    public static final SoundEvent f_11745_ = register("block.bell.use");
    /** item.chorus_fruit.teleport */
    public static final SoundEvent f_11757_ = register("item.chorus_fruit.teleport");
    /** block.bubble_column.upwards_ambient */
    public static final SoundEvent f_11774_ = register("block.bubble_column.upwards_ambient");
    /** block.campfire.crackle */
    public static final SoundEvent f_11784_ = register("block.campfire.crackle");
    /** entity.cat.eat */
    public static final SoundEvent f_11788_ = register("entity.cat.eat");
    /** entity.cat.hiss */
    public static final SoundEvent f_11789_ = register("entity.cat.hiss");
    /** entity.cat.purr */
    public static final SoundEvent f_11792_ = register("entity.cat.purr");
    /** entity.cat.purreow */
    public static final SoundEvent f_11793_ = register("entity.cat.purreow");
    /** entity.enderman.teleport */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** item.firecharge.use */
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    /** entity.generic.extinguish_fire */
    public static final SoundEvent f_11914_ = register("entity.generic.extinguish_fire");
    /** entity.generic.drink */
    public static final SoundEvent DRINK = register("entity.generic.drink");
    /** item.flintandsteel.use */
    public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
    /** block.glass.hit */
    public static final SoundEvent f_11985_ = register("block.glass.hit");
    /** block.glass.place */
    public static final SoundEvent f_11986_ = register("block.glass.place");
    /** entity.item.pickup */
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    /** entity.leash_knot.break */
    public static final SoundEvent f_12033_ = register("entity.leash_knot.break");
    /** entity.phantom.flap */
    public static final SoundEvent f_12230_ = register("entity.phantom.flap");
    /** entity.player.levelup */
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    /** entity.player.death */
    public static final SoundEvent f_12322_ = register("entity.player.death");
    /** entity.player.hurt */
    public static final SoundEvent f_12323_ = register("entity.player.hurt");
    /** entity.generic.splash */
    public static final SoundEvent f_12404_ = register("entity.generic.splash");
    /** block.stone_button.click_on */
    public static final SoundEvent f_12444_ = register("block.stone_button.click_on");
    /** entity.villager.no */
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    /** entity.villager.trade */
    public static final SoundEvent f_12508_ = register("entity.villager.trade");
    /** entity.villager.yes */
    public static final SoundEvent f_12509_ = register("entity.villager.yes");
    /** block.amethyst_block.chime */
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
    /** ui.button.click */
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("ui.button.click");

    /**
     * This class registers only the sounds declared above, whereas the game's class registers
     * every vanilla sound.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return BuiltInRegistries.registry(Registries.f_256840_).register(id, SoundEvent.m_262824_(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        Registry<SoundEvent> registry = BuiltInRegistries.registry(Registries.f_256840_);
        register(name);
        return registry.m_246971_(ResourceKey.m_135785_(Registries.f_256840_, new ResourceLocation("minecraft", name)));
    }
}
