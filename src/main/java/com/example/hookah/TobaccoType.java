package com.example.hookah;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;

/**
 * Tobacco varieties. Each has a smoke colour (optionally a second one), a smoke particle and
 * a haze effect. The EXTRA slots are claimed by addons found through {@link HookahAddon}.
 */
public enum TobaccoType implements StringRepresentable {
    /**
     * Order matters: isExtra and isDeep compare ordinals, EXTRA_1..EXTRA_4 must stay contiguous,
     * and any value added after LOST_MINER counts as deep.
     */
    NONE("none", 0xEDEDF5),
    FISH("fish", 0x40E0D1),
    MELON("melon", 0xFF8C14),
    CHERRY("cherry", 0xDB1A2E),
    AMANITA("amanita", 0xFF73BF),
    WATERMELON("watermelon", 0xF0384A, 0x3FC24A),
    CITRUS("citrus", 0xFFEC3A),
    GRAPE("grape", 0x9C3FE8),
    GREEN_APPLE("green_apple", 0x9BEA3C),
    ICE_RASPBERRY("ice_raspberry", 0x86DBFF),
    ENDER("ender", 0x9A3CD8, 0x150A1E),
    GOLDEN_MANGO("golden_mango", 0xF2A516),
    NETHER_SOUL("nether_soul", 0x2F63FF, 0x2EE6D4),
    /**
     * An rgb2 of -1 means one colour only; isTwoTone tests rgb2 >= 0.
     */
    ABSOLUTE_MIX("absolute_mix", 0xE6D2FF, -1, true),
    /** Addon slots. */
    EXTRA_1("extra_1", 0xFFFFFF),
    EXTRA_2("extra_2", 0xFFFFFF),
    EXTRA_3("extra_3", 0xFFFFFF),
    EXTRA_4("extra_4", 0xFFFFFF),
    // ── deep varieties ──
    SPIDER_HIGH("spider_high", 0x5A5566, 0xC0182E),
    GOLD_RUSH("gold_rush", 0xFFC524),
    BONE_JOY("bone_joy", 0xC9CED6),
    RAY_OF_LIGHT("ray_of_light", 0xFFD84A),
    FLYING_DEATH("flying_death", 0x7A2FB8),
    LOST_MINER("lost_miner", 0x7A7A7A, 0x2A2A2A);

    /**
     * Counts every value, including NONE and unclaimed extra slots.
     */
    public static final int COUNT = values().length;

    public static final int EFFECT_TICKS = 400;
    public static final int HALLUCINATION_TICKS = 1200;
    /** Duration of the haze effect given with each dose. */
    public static final int HAZE_TICKS = 100;
    /** Fullscreen haze opacity. */
    public static final float HAZE_ALPHA = 0.20F;
    public static final int FULL_DRAG_TICKS = 80;
    public static final int EMPTY_HOOKAH_COUGH_TICKS = 20;
    public static final int BURNT_DRAG_TICKS = 20;

   public static final int MAX_UNITS = 1000;
   public static final int UNITS_PER_FADE = 200;
    /**
     * Ceiling division: (1000 + 199) / 200 = 5.
     */
    public static final int FADE_LEVELS = (MAX_UNITS + UNITS_PER_FADE - 1) / UNITS_PER_FADE;

    /** Fade level 0..FADE_LEVELS for the units left: one level per UNITS_PER_FADE lost. */
    public static int fadeLevel(int units) {
        // Units are clamped first: 1000 or more gives 0, 999 gives 0, 800 gives 1, 0 or less gives
        // 5.
        int lost = MAX_UNITS - Math.max(0, Math.min(MAX_UNITS, units));
        return Math.min(FADE_LEVELS, lost / UNITS_PER_FADE);
    }

    private final String id;
    /**
     * Not final because claim replaces the colours.
     */
    private int rgb;
    private int rgb2;
    private final boolean rainbow;
    /**
     * Derived from rgb only; rgb2 is not split into components.
     */
    public float r, g, b;

    /** Non-null once an installed addon claims an {@link #isExtra} filler slot. */
    private AddonTobacco addon;
    private static boolean addonsLoaded;
    /** Base varieties plus every extra slot an addon claimed; set once addons are loaded. */
    private static List<TobaccoType> available;

    TobaccoType(String id, int rgb) {
        this(id, rgb, -1, false);
    }

    TobaccoType(String id, int rgb, int rgb2) {
        this(id, rgb, rgb2, false);
    }

    TobaccoType(String id, int rgb, int rgb2, boolean rainbow) {
        this.id = id;
        this.rgb = rgb;
        this.rgb2 = rgb2;
        this.rainbow = rainbow;
        setColor(rgb, rgb2);
    }

    private void setColor(int rgb, int rgb2) {
        this.rgb = rgb;
        this.rgb2 = rgb2;
        // For 0xFF8C14: r = 1.0, g = 140/255 ≈ 0.549, b = 20/255 ≈ 0.078.
        this.r = ((rgb >> 16) & 0xFF) / 255.0F;
        this.g = ((rgb >> 8) & 0xFF) / 255.0F;
        this.b = (rgb & 0xFF) / 255.0F;
    }

    /** One of the addon slots EXTRA_1..EXTRA_4. */
    public boolean isExtra() {
        return ordinal() >= EXTRA_1.ordinal() && ordinal() <= EXTRA_4.ordinal();
    }

    public boolean isDeep() {
        return ordinal() >= SPIDER_HIGH.ordinal();
    }

    public boolean isTinted() {
        return isExtra() || isDeep();
    }

    public AddonTobacco addon() {
        return addon;
    }

    /** Extra slots count only once an addon has claimed them. */
    public boolean isAvailable() {
        loadAddons();
        return !isExtra() || addon != null;
    }

    /** Itself when available, else {@link #NONE}. */
    public TobaccoType orNone() {
        return isAvailable() ? this : NONE;
    }

    /** All types in use: every value except unclaimed extra slots. */
    public static List<TobaccoType> available() {
        loadAddons();
        return available;
    }

    /** Binds an addon's tobacco to this extra slot; only allowed once per slot and before
     *  the slots are frozen. */
    public void claim(AddonTobacco tobacco) {
        if (!isExtra()) throw new IllegalStateException(this + " is not an addon slot");
        if (addon != null) throw new IllegalStateException("Tobacco slot " + this.id
                + " is taken by both " + addon.id + " and " + tobacco.id);
        // Claims can only succeed during registerTobaccos inside loadAddons, before the list is
        // built.
        if (available != null) throw new IllegalStateException("Hookah tobacco slots are already frozen");
        addon = tobacco;
        setColor(tobacco.rgb, tobacco.rgb2);
    }

    /** Runs once: discovers every {@link HookahAddon}, lets it claim its slots, then freezes
     *  the list of available types. */
    static synchronized void loadAddons() {
        if (addonsLoaded) return;
        // Set before loading so that a call made during registerTobaccos on the same thread
        // returns at once rather than recursing.
        addonsLoaded = true;
        // getLayer() is null for an unnamed module, which selects the class-loader lookup.
        ModuleLayer layer = HookahAddon.class.getModule().getLayer();
        // Fallback to app classloader
        Iterable<HookahAddon> addons = layer != null
                ? ServiceLoader.load(layer, HookahAddon.class)
                : ServiceLoader.load(HookahAddon.class, HookahAddon.class.getClassLoader());
        for (HookahAddon addon : addons)
            addon.registerTobaccos();
        List<TobaccoType> list = new ArrayList<>();
        for (TobaccoType t : values())
            if (!t.isExtra() || t.addon != null)
                list.add(t);
        // The frozen list cannot be modified.
        available = List.copyOf(list);
    }

    /** Tooltip translation key; addon tobaccos use their own namespace. */
    public String tooltipKey(String kind) {
        // Example: kind "effect" for MELON gives "tooltip.hookah.effect_melon".
        if (addon != null) return "tooltip." + addon.id.m_135827_()
                + "." + kind + "_" + addon.id.m_135815_();
        return "tooltip.hookah." + kind + "_" + this.id;
    }

    @Override
    public String m_7912_() {
        return this.id;
    }

    public int rgb() {
        return this.rgb;
    }

    public int rgb2() {
        return this.rgb2;
    }

    public boolean isTwoTone() {
        return this.rgb2 >= 0;
    }

    public boolean isRainbow() {
        return this.rainbow;
    }

    /** Gauge colour; NONE shows dark grey. */
    public int gaugeRgb() {
        return this == NONE ? 0x2B2B30 : this.rgb;
    }

    public Item item() {
        return ModItems.TOBACCO_ITEMS.get(this);
    }

    /** The available type whose item this is, or {@link #NONE}. */
    public static TobaccoType fromItem(Item item) {
        for (TobaccoType t : available())
            if (t != NONE && t.item() == item)
                return t;
        return NONE;
    }

    public SimpleParticleType particle() {
        return HookahMod.SMOKE.get(this);
    }

    /** Faded smoke for fade level 1..FADE_LEVELS; level 0 or NONE gives the plain smoke. */
    public SimpleParticleType particle(int fadeLevel) {
        if (fadeLevel <= 0 || this == NONE) return particle();
        // Level 1 maps to entry 0 and anything above FADE_LEVELS to entry 4, so the faded array
        // needs FADE_LEVELS entries.
        return HookahMod.SMOKE_FADED.get(this)[Math.min(fadeLevel, FADE_LEVELS) - 1];
    }

    public MobEffect hazeEffect() {
        return HookahMod.HAZE.get(this);
    }

    /** Applies this type's effects and its haze; NONE does nothing. */
    public void applyTo(ServerPlayer player) {
        if (this == NONE) return;
        TobaccoEffects.apply(player, this);
        // Each dose gives HAZE_TICKS (100 ticks) of haze at amplifier 0.
        player.m_7292_(new MobEffectInstance(hazeEffect(), HAZE_TICKS, 0, false, false, false));
    }
}
