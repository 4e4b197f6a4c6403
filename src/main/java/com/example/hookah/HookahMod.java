/*
 * Registers every block, item, effect, particle, sound, menu, structure and creative tab of the
 * hookah mod, and hooks its gameplay into Forge and `Events`. Static initialisers build
 * per-flavour particle and effect maps from `TobaccoType.available()`. The constructor attaches
 * mod-bus listeners, initialises `Events` and `Net`, then calls `register`. `register` queues
 * entries through `Reg.add` and `Reg.addLazy`, walking the same flavour list so each map entry
 * gets an id. It also adds the hookah use handler, the loot injection, per-tick updates and the
 * stop and logout cleanup that the tobacco, smoke and ring helpers share.
 */
package com.example.hookah;

import com.example.hookah.catnip.Catnip;
import com.example.hookah.client.HookahClient;
import com.example.hookah.deep.DeepEffect;
import com.example.hookah.deep.DeepLoungeStructure;
import com.example.hookah.deep.DeepTobaccos;
import com.example.hookah.lounge.LoungeNet;
import com.example.hookah.lounge.LoungeStructure;
import com.example.hookah.platform.Events;
import com.example.hookah.platform.Net;
import com.example.hookah.platform.Reg;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;

@Mod("hookah")
public class HookahMod {

    public static final String MOD_ID = "hookah";

    /**
     * `IForgeMenuType.create` builds the client menu from extra buffer data, which
     * `openHookahMenu` supplies through `writeScreenOpeningData`. That writer and
     * `HookahMenu.fromNetwork` must handle the same fields in the same order.
     */
    public static final MenuType<HookahMenu> HOOKAH_MENU =
            IForgeMenuType.create(HookahMenu::fromNetwork);

    /**
     * Registered below under `tool_shapeless`, so recipes that name that type id are read by this
     * serializer instance.
     */
    public static final RecipeSerializer<ToolShapelessRecipe> TOOL_SHAPELESS = new ToolShapelessRecipe.Serializer();

    /**
     * Unlike `HOOKAH_MENU`, this is a plain `MenuType` with no extra open data, so the client menu
     * comes from the constructor reference alone.
     */
    public static final MenuType<CoalHeaterMenu> COAL_HEATER_MENU =
            new MenuType<>(CoalHeaterMenu::new, FeatureFlags.f_244377_);


    // Per-flavour smoke and haze, built once at class load.
    public static final Map<TobaccoType, SimpleParticleType> SMOKE = new EnumMap<>(TobaccoType.class);
    /**
     * `NONE` gets a `SMOKE` entry but no `HAZE` entry. `HAZE.get(TobaccoType.NONE)` is therefore
     * null, and `register` skips `NONE` before it reads this map.
     */
    public static final Map<TobaccoType, MobEffect> HAZE = new EnumMap<>(TobaccoType.class);

    static {
        // Only flavours that `available()` returns get particles and effects. `register` walks the
        // same list, so every map entry built here is matched by a registry id there.
        for (TobaccoType t : TobaccoType.available()) {
            SMOKE.put(t, new SimpleParticleType(false));
            if (t == TobaccoType.NONE) continue; // plain tobacco only gets the smoke particle
            // Each haze effect takes its colour from its flavour's `rgb()`, so flavour and haze
            // colours stay in step.
            HAZE.put(t, new HazeEffect(t.rgb()));
        }
    }

    /**
     * Not tied to any flavour; it is registered on its own as `smoke_black`.
     */
    public static final SimpleParticleType SMOKE_BLACK = new SimpleParticleType(false);

    // Five fade-out particle frames per flavour (plain tobacco has none).
    public static final Map<TobaccoType, SimpleParticleType[]> SMOKE_FADED = new EnumMap<>(TobaccoType.class);
    static {
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            // `register` names the frames by index plus one, `fade1` to `fade5`, so changing this
            // length changes how many ids are registered.
            SimpleParticleType[] faded = new SimpleParticleType[5];
            for (int i = 0; i < faded.length; i++) faded[i] = new SimpleParticleType(false);
            SMOKE_FADED.put(t, faded);
        }
    }

    // Small and big smoke ring particles per flavour (plain tobacco has none).
    public static final Map<TobaccoType, SimpleParticleType> SMOKE_RING = new EnumMap<>(TobaccoType.class);
    public static final Map<TobaccoType, SimpleParticleType> SMOKE_RING_BIG = new EnumMap<>(TobaccoType.class);
    static {
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            SMOKE_RING.put(t, new SimpleParticleType(false));
            SMOKE_RING_BIG.put(t, new SimpleParticleType(false));
        }
    }

    /**
     * Colours here are packed `0xRRGGBB` ints handed to the effect constructors.
     */
    public static final MobEffect HALLUCINATION = new HallucinationEffect(0xFF73BF);
    public static final MobEffect COUGH = new HazeEffect(0x3A3A3A);
    public static final MobEffect DIZZY = new HazeEffect(0x6A2E9A);

    /**
     * The second argument is a `TobaccoEffects` method reference or null. Only the citrus, ender
     * and mix markers pass one; grape, frost and soul pass null.
     */
    public static final MobEffect CITRUS_MARK  = new TobaccoMarkerEffect(0xFFEC3A,   TobaccoEffects::citrusComedown);
    public static final MobEffect GRAPE_MARK   = new TobaccoMarkerEffect(0x9C3FE8, null);
    public static final MobEffect FROST_MARK   = new TobaccoMarkerEffect(0x86DBFF, null);
    public static final MobEffect ENDER_MARK   = new TobaccoMarkerEffect(0x9A3CD8, TobaccoEffects::enderDizziness);
    public static final MobEffect SOUL_MARK    = new TobaccoMarkerEffect(0x2F63FF, null);
    public static final MobEffect MIX_MARK     = new TobaccoMarkerEffect(0xE6D2FF, TobaccoEffects::mixCrash);

    /** Effects of the deep-lounge strains. */
    public static final MobEffect SPIDER_HIGH  = new DeepEffect(MobEffectCategory.BENEFICIAL, 0x5A5566);
    /**
     * The fixed UUID string identifies the modifier. With `MULTIPLY_TOTAL`, an amount of -0.30
     * scales the final attribute value by 1 - 0.30, so a value of 0.10 becomes 0.07 while the
     * effect is applied.
     */
    public static final MobEffect GOLD_RUSH    = new DeepEffect(MobEffectCategory.NEUTRAL, 0xFFC524)
            .m_19472_(Attributes.f_22279_, "6c1f2b8e-4a1d-4c1e-9e8b-2f0b9a7d3c11", -0.30, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect BONE_JOY     = new DeepEffect(MobEffectCategory.BENEFICIAL, 0xC9CED6);
    public static final MobEffect RAY_OF_LIGHT = new DeepEffect(MobEffectCategory.BENEFICIAL, 0xFFD84A);
    public static final MobEffect FLYING_DEATH = new DeepEffect(MobEffectCategory.BENEFICIAL, 0x7A2FB8);
    public static final MobEffect LOST_MINER   = new DeepEffect(MobEffectCategory.BENEFICIAL, 0x3A3A3A);

    /**
     * These four particles are registered below as `web`, `crosshair`, `bat` and `soot`, next to
     * the deep-lounge effects.
     */
    public static final SimpleParticleType WEB_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType CROSSHAIR_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType BAT_PARTICLE = new SimpleParticleType(false);
    public static final SimpleParticleType SOOT_PARTICLE = new SimpleParticleType(false);

    /**
     * Built with `new ResourceLocation` rather than `id()`; both give the same hookah namespace.
     */
    public static final SoundEvent COINS_SOUND = SoundEvent.m_262824_(new ResourceLocation("hookah", "coins"));

    public static final SoundEvent COUGH_SOUND = SoundEvent.m_262824_(new ResourceLocation("hookah", "cough"));
    /** Short single cough. */
    public static final SoundEvent COUGH_SHORT_SOUND = SoundEvent.m_262824_(new ResourceLocation("hookah", "cough_short"));

    /** The hallucination's five jump-scare sounds. */
    public static final SoundEvent[] HALLUCINATION_SCARES = new SoundEvent[5];
    static {
        // Slot i gets `hallucination.scare_(i+1)`, so slot 0 is `scare_1` and slot 4 is `scare_5`.
        // Changing the array length changes which sound ids exist.
        for (int i = 0; i < HALLUCINATION_SCARES.length; i++)
            HALLUCINATION_SCARES[i] = SoundEvent.m_262824_(id("hallucination.scare_" + (i + 1)));
    }

    /**
     * The icon supplier and the item lambda only read `ModItems` when they are called, not while
     * this class's statics are initialised. The order of the accept calls is the order items
     * appear in the tab: hookah variants, held hookah, flavour tins, then farming items, coals,
     * heater, receipt, egg and catnip.
     */
    public static final CreativeModeTab TAB = CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.hookah"))
            .m_257737_(() -> new ItemStack(ModItems.HOOKAH_ITEM))
            .m_257501_((params, output) -> {
                output.m_246326_(ModItems.HOOKAH_ITEM);
                output.m_246326_(ModItems.HOOKAH_HEART_ITEM);
                output.m_246326_(ModItems.HOOKAH_SKULL_ITEM);
                output.m_246326_(ModItems.HOOKAH_ORIENTAL_ITEM);
                output.m_246326_(ModItems.HOOKAH_AK47_ITEM);
                output.m_246326_(ModItems.HOOKAH_CLASSIC_ITEM);
                output.m_246326_(ModItems.HOOKAH_GOLD_ITEM);
                output.m_246326_(ModItems.HOOKAH_CRYSTAL_ITEM);
                output.m_246326_(ModItems.HOOKAH_MECHANICAL_ITEM);
                output.m_246326_(ModItems.HOOKAH_NETHERITE_ITEM);
                output.m_246326_(ModItems.HOOKAH_BOILERMAKER_ITEM);
                output.m_246326_(ModItems.HOOKAH_MOTHER_TEARS_ITEM);
                output.m_246326_(ModItems.HOOKAH_FRENCH_DREAM_ITEM);
                output.m_246326_(ModItems.HOOKAH_LOYAL_SERVANT_ITEM);
                output.m_246326_(ModItems.HOOKAH_TUTANKHAMUN_ITEM);
                output.m_246326_(ModItems.HOOKAH_AK47_DIAMOND_ITEM);
                output.m_246326_(ModItems.HELD_HOOKAH);
                // Tins come from `t.item()`, and `NONE` is left out, matching `register`, which
                // creates tin ids only for flavours other than `NONE`.
                for (TobaccoType t : TobaccoType.available()) if (t != TobaccoType.NONE) output.m_246326_(t.item());
                output.m_246326_(ModItems.TOBACCO_SEEDS);
                output.m_246326_(ModItems.TOBACCO_LEAF);
                output.m_246326_(ModItems.HOOKAH_COAL);
                output.m_246326_(ModItems.HOT_HOOKAH_COAL);
                output.m_246326_(ModItems.COAL_HEATER_ITEM);
                output.m_246326_(ModItems.AK47_RECEIPT);
                // The spawn egg is also placed in one vanilla tab through `creativeTabs`, so it
                // shows in two tabs.
                output.m_246326_(ModItems.HOOKAH_MASTER_SPAWN_EGG);
                output.m_246326_(ModItems.CATNIP);
                output.m_246326_(ModItems.CATNIP_BLOCK_ITEM);
            })
            .m_257652_();

    /**
     * Loot tables that get a pool with a chance of an absolute mix.
     */
    private static final Set<ResourceLocation> MIX_LOOT = Set.of(
            BuiltInLootTables.f_78742_,
            BuiltInLootTables.f_78759_,
            BuiltInLootTables.f_78764_,
            BuiltInLootTables.f_78686_,
            BuiltInLootTables.f_78763_,
            BuiltInLootTables.f_78762_,
            BuiltInLootTables.f_78761_,
            BuiltInLootTables.f_78760_,
            BuiltInLootTables.f_78697_,
            BuiltInLootTables.f_78698_,
            BuiltInLootTables.f_78741_,
            BuiltInLootTables.f_78689_,
            BuiltInLootTables.f_230876_,
            BuiltInLootTables.f_78696_,
            BuiltInLootTables.f_78701_,
            BuiltInLootTables.f_78695_,
            BuiltInLootTables.f_78692_,
            BuiltInLootTables.f_78688_
    );
    /**
     * `MIX_LOOT` above is built with `Set.of`, which throws on a duplicate element while the class
     * loads. Adding a table that is already listed therefore stops mod loading. The chance applies
     * per roll of the one-roll pool: at 0.10, about one in ten loads of a listed table yields one
     * absolute mix.
     */
    private static final float MIX_LOOT_CHANCE = 0.10f;

    /**
     * Every id built here lands in the hookah namespace. `ResourceLocation` rejects invalid path
     * characters, such as upper-case letters, so names built from flavour data must already fit
     * that rule.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("hookah", path);
    }

    /**
     * `register` runs inside the constructor, so all `Reg` entries and event handlers are in place
     * before the loader posts later lifecycle events to the mod-bus listeners added here,
     * `Reg::onRegister` among them.
     */
    public HookahMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        modBus.addListener(Reg::onRegister);
        modBus.addListener(HookahMod::commonSetup);
        modBus.addListener(HookahMod::attributes);
        modBus.addListener(HookahMod::creativeTabs);

        Events.init(forgeBus);
        Net.init();
        register(forgeBus);

        // client-only setup runs on the client dist only
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HookahClient.init(modBus));
    }

    /**
     * `ComposterBlock.f_51914_` is a shared vanilla map. The puts go through `enqueueWork` so they
     * run on the main thread, not during the parallel setup phase.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            ComposterBlock.f_51914_.put(ModItems.TOBACCO_SEEDS, 0.3f);
            ComposterBlock.f_51914_.put(ModItems.TOBACCO_LEAF, 0.65f);
        });
    }

    /**
     * The builder from `createAttributes()` is finished with `m_22265_()` and stored for the
     * hookah master entity type. Without this put, that type has no attribute set.
     */
    private static void attributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.HOOKAH_MASTER, HookahMasterEntity.createAttributes().m_22265_());
    }

    /**
     * Only one vanilla tab key is matched, and every other tab's event is ignored. Items for the
     * mod's own tab come from `TAB`'s own lambda instead.
     */
    private static void creativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(ModItems.HOOKAH_MASTER_SPAWN_EGG);
        }
    }

    /**
     * Acts only for a `ServerPlayer`; for any other `Player` it does nothing, so shared code can
     * call it on either side. `be` serves as the menu provider, and the lambda writes the extra
     * data that `HOOKAH_MENU`'s factory reads on the client.
     */
    public static void openHookahMenu(Player player, HookahBlockEntity be) {
        if (player instanceof ServerPlayer sp) {
            NetworkHooks.openScreen(sp, be, buf -> be.writeScreenOpeningData(sp, buf));
        }
    }

    /**
     * Called once from the constructor. `addLazy` takes a supplier, so the `ModBlocks`,
     * `ModItems`, `ModBlockEntities` or `ModEntities` field is read only when `Reg` calls it.
     * `add` passes an object this class already built during static init. Each block and its item
     * share one id under two registry keys.
     */
    private static void register(IEventBus forgeBus) {
        // ---- hookah block + items ----
        Reg.addLazy(Registries.f_256747_, id("hookah"), () -> ModBlocks.HOOKAH_BLOCK);
        Reg.addLazy(Registries.f_256913_, id("hookah"), () -> ModItems.HOOKAH_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_hose"), () -> ModItems.HOSE);

        // ---- hookah variants ----
        Reg.addLazy(Registries.f_256747_, id("hookah_heart"), () -> ModBlocks.HOOKAH_HEART);
        Reg.addLazy(Registries.f_256747_, id("hookah_skull"), () -> ModBlocks.HOOKAH_SKULL);
        Reg.addLazy(Registries.f_256747_, id("hookah_oriental"), () -> ModBlocks.HOOKAH_ORIENTAL);
        Reg.addLazy(Registries.f_256747_, id("hookah_ak47"), () -> ModBlocks.HOOKAH_AK47);
        Reg.addLazy(Registries.f_256913_, id("hookah_heart"), () -> ModItems.HOOKAH_HEART_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_skull"), () -> ModItems.HOOKAH_SKULL_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_oriental"), () -> ModItems.HOOKAH_ORIENTAL_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_ak47"), () -> ModItems.HOOKAH_AK47_ITEM);

        Reg.addLazy(Registries.f_256747_, id("hookah_classic"), () -> ModBlocks.HOOKAH_CLASSIC);
        Reg.addLazy(Registries.f_256747_, id("hookah_gold"), () -> ModBlocks.HOOKAH_GOLD);
        Reg.addLazy(Registries.f_256747_, id("hookah_crystal"), () -> ModBlocks.HOOKAH_CRYSTAL);
        Reg.addLazy(Registries.f_256747_, id("hookah_mechanical"), () -> ModBlocks.HOOKAH_MECHANICAL);
        Reg.addLazy(Registries.f_256747_, id("hookah_netherite"), () -> ModBlocks.HOOKAH_NETHERITE);
        Reg.addLazy(Registries.f_256913_, id("hookah_classic"), () -> ModItems.HOOKAH_CLASSIC_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_gold"), () -> ModItems.HOOKAH_GOLD_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_crystal"), () -> ModItems.HOOKAH_CRYSTAL_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_mechanical"), () -> ModItems.HOOKAH_MECHANICAL_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_netherite"), () -> ModItems.HOOKAH_NETHERITE_ITEM);

        Reg.addLazy(Registries.f_256747_, id("hookah_mother_tears"), () -> ModBlocks.HOOKAH_MOTHER_TEARS);
        Reg.addLazy(Registries.f_256747_, id("hookah_boilermaker"), () -> ModBlocks.HOOKAH_BOILERMAKER);
        Reg.addLazy(Registries.f_256747_, id("hookah_french_dream"), () -> ModBlocks.HOOKAH_FRENCH_DREAM);
        Reg.addLazy(Registries.f_256747_, id("hookah_loyal_servant"), () -> ModBlocks.HOOKAH_LOYAL_SERVANT);
        Reg.addLazy(Registries.f_256747_, id("hookah_tutankhamun"), () -> ModBlocks.HOOKAH_TUTANKHAMUN);
        Reg.addLazy(Registries.f_256747_, id("hookah_ak47_diamond"), () -> ModBlocks.HOOKAH_AK47_DIAMOND);
        Reg.addLazy(Registries.f_256913_, id("hookah_mother_tears"), () -> ModItems.HOOKAH_MOTHER_TEARS_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_boilermaker"), () -> ModItems.HOOKAH_BOILERMAKER_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_french_dream"), () -> ModItems.HOOKAH_FRENCH_DREAM_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_loyal_servant"), () -> ModItems.HOOKAH_LOYAL_SERVANT_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_tutankhamun"), () -> ModItems.HOOKAH_TUTANKHAMUN_ITEM);
        Reg.addLazy(Registries.f_256913_, id("hookah_ak47_diamond"), () -> ModItems.HOOKAH_AK47_DIAMOND_ITEM);
        Reg.addLazy(Registries.f_256913_, id("held_hookah"), () -> ModItems.HELD_HOOKAH);
        Reg.addLazy(Registries.f_256913_, id("hookah_coal"), () -> ModItems.HOOKAH_COAL);
        Reg.addLazy(Registries.f_256913_, id("hot_hookah_coal"), () -> ModItems.HOT_HOOKAH_COAL);
        Reg.addLazy(Registries.f_256922_, id("hookah"), () -> ModBlockEntities.HOOKAH_BLOCK_ENTITY);
        // The menu types are registered with `add` because they are created eagerly as static
        // fields of this class.
        Reg.add(Registries.f_256798_, id("hookah"), HOOKAH_MENU);

        // ---- coal heater block + items ----
        Reg.addLazy(Registries.f_256747_, id("coal_heater"), () -> ModBlocks.COAL_HEATER);
        Reg.addLazy(Registries.f_256913_, id("coal_heater"), () -> ModItems.COAL_HEATER_ITEM);
        Reg.addLazy(Registries.f_256922_, id("coal_heater"), () -> ModBlockEntities.COAL_HEATER_BLOCK_ENTITY);
        Reg.add(Registries.f_256798_, id("coal_heater"), COAL_HEATER_MENU);
        Reg.add(Registries.f_256764_, id("tool_shapeless"), TOOL_SHAPELESS);

        // `PASS` hands the click on to other handlers and the block's own logic. This handler only
        // claims main-hand clicks that pass both player checks and land on a `HookahBlock`; every
        // other click passes through untouched.
        Events.USE_BLOCK.add((player, world, hand, hit) -> {
            if (hand != InteractionHand.MAIN_HAND || !player.m_36341_() || player.m_5833_())
                return InteractionResult.PASS;
            BlockState state = world.m_8055_(hit.m_82425_());
            Block block = state.m_60734_();
            if (block instanceof HookahBlock hookah) {
                // The block entity lookup and menu opening run only when `f_46443_` is false. The
                // returned result is derived from the same flag, so both sides report the click
                // the same way.
                if (!world.f_46443_) {
                    // every part of the hookah resolves to the base block entity
                    HookahBlockEntity be = HookahBlock.entity(world, hookah.basePos(state, hit.m_82425_()));
                    // `be` is null when the base position holds no hookah block entity; then
                    // neither branch runs, but the click is still claimed below. A lounge hookah
                    // only sends the player a message.
                    if (be != null && be.isLounge()) {
                        // lounge hookahs don't open the menu
                        player.m_5661_(Component.m_237115_("message.hookah.lounge.own_hookah"), true);
                    } else if (be != null) {
                        openHookahMenu(player, be);
                    }
                }
                // This result depends only on the side flag, not on whether a menu opened or a
                // block entity was found.
                return InteractionResult.m_19078_(world.f_46443_);
            }
            return InteractionResult.PASS;
        });

        // ---- tobacco plant ----
        Reg.addLazy(Registries.f_256747_, id("tobacco_plant"), () -> ModBlocks.TOBACCO_PLANT);
        Reg.addLazy(Registries.f_256913_, id("tobacco_seeds"), () -> ModItems.TOBACCO_SEEDS);
        Reg.addLazy(Registries.f_256913_, id("tobacco_leaf"), () -> ModItems.TOBACCO_LEAF);

        // ---- hookah master ----
        Reg.addLazy(Registries.f_256939_, id("hookah_master"), () -> ModEntities.HOOKAH_MASTER);
        Reg.addLazy(Registries.f_256913_, id("hookah_master_spawn_egg"), () -> ModItems.HOOKAH_MASTER_SPAWN_EGG);
        Reg.addLazy(Registries.f_256913_, id("ak47_receipt"), () -> ModItems.AK47_RECEIPT);

        // ---- smoke particles, tobacco tins, haze effects ----
        for (TobaccoType t : TobaccoType.available()) {
            // For example, a flavour whose name is grape yields `smoke_grape`, `tobacco_grape`,
            // `haze_grape`, `smoke_grape_fade1` to `fade5`, `smoke_ring_grape` and
            // `smoke_ring_big_grape`.
            String name = t.m_7912_();
            Reg.add(Registries.f_256890_, id(t == TobaccoType.NONE ? "smoke_plain" : "smoke_" + name),
                    SMOKE.get(t));
            if (t == TobaccoType.NONE) continue;

            // Addon flavours reuse their addon's id for both tin block and tin item, so those
            // entries can sit outside the hookah namespace. Haze and particle ids always go
            // through `id()` with the flavour name.
            ResourceLocation tinId = t.addon() != null ? t.addon().id : id("tobacco_" + name);
            // The supplier captures `t` and looks it up in `TOBACCO_TINS` or `TOBACCO_ITEMS` only
            // when `Reg` calls it.
            Reg.addLazy(Registries.f_256747_, tinId, () -> ModBlocks.TOBACCO_TINS.get(t));
            Reg.addLazy(Registries.f_256913_, tinId, () -> ModItems.TOBACCO_ITEMS.get(t));

            Reg.add(Registries.f_256929_, id("haze_" + name), HAZE.get(t));

            // Ids are 1-based, so index 0 registers `smoke_<name>_fade1`.
            SimpleParticleType[] faded = SMOKE_FADED.get(t);
            for (int i = 0; i < faded.length; i++)
                Reg.add(Registries.f_256890_, id("smoke_" + name + "_fade" + (i + 1)), faded[i]);

            Reg.add(Registries.f_256890_, id("smoke_ring_" + name), SMOKE_RING.get(t));
            Reg.add(Registries.f_256890_, id("smoke_ring_big_" + name), SMOKE_RING_BIG.get(t));
        }

        Reg.add(Registries.f_256890_, id("smoke_black"), SMOKE_BLACK);

        // ---- mob effects ----
        Reg.add(Registries.f_256929_, id("hallucination"), HALLUCINATION);
        Reg.add(Registries.f_256929_, id("cough"), COUGH);
        Reg.add(Registries.f_256929_, id("dizzy"), DIZZY);
        Reg.add(Registries.f_256929_, id("citrus_active"), CITRUS_MARK);
        Reg.add(Registries.f_256929_, id("grape_active"), GRAPE_MARK);
        Reg.add(Registries.f_256929_, id("frost_active"), FROST_MARK);
        Reg.add(Registries.f_256929_, id("ender_active"), ENDER_MARK);
        Reg.add(Registries.f_256929_, id("soul_active"), SOUL_MARK);
        Reg.add(Registries.f_256929_, id("mix_active"), MIX_MARK);

        // ---- deep-lounge strain effects + particles ----
        Reg.add(Registries.f_256929_, id("spider_high"), SPIDER_HIGH);
        Reg.add(Registries.f_256929_, id("gold_rush"), GOLD_RUSH);
        Reg.add(Registries.f_256929_, id("bone_joy"), BONE_JOY);
        Reg.add(Registries.f_256929_, id("ray_of_light"), RAY_OF_LIGHT);
        Reg.add(Registries.f_256929_, id("flying_death"), FLYING_DEATH);
        Reg.add(Registries.f_256929_, id("lost_miner"), LOST_MINER);
        Reg.add(Registries.f_256890_, id("web"), WEB_PARTICLE);
        Reg.add(Registries.f_256890_, id("crosshair"), CROSSHAIR_PARTICLE);
        Reg.add(Registries.f_256890_, id("bat"), BAT_PARTICLE);
        Reg.add(Registries.f_256890_, id("soot"), SOOT_PARTICLE);

        // ---- coins sound ----
        Reg.add(Registries.f_256840_, COINS_SOUND.m_11660_(), COINS_SOUND);

        // ---- hallucination jump-scare sounds ----
        for (SoundEvent sound : HALLUCINATION_SCARES)
            Reg.add(Registries.f_256840_, sound.m_11660_(), sound);

        // ---- cough sounds ----
        Reg.add(Registries.f_256840_, COUGH_SOUND.m_11660_(), COUGH_SOUND);
        Reg.add(Registries.f_256840_, COUGH_SHORT_SOUND.m_11660_(), COUGH_SHORT_SOUND);

        // ---- creative tab ----
        Reg.add(Registries.f_279569_, id("hookah"), TAB);

        // ---- absolute mix loot injection ----
        forgeBus.addListener((LootTableLoadEvent e) -> {
            // This runs on every loot table load and only acts for names in `MIX_LOOT`. The added
            // pool has one constant roll, a random-chance condition of `MIX_LOOT_CHANCE`, and a
            // single absolute mix entry. Forge rejects a second pool with the same name in one
            // table, so the fixed pool name must stay unique within those tables.
            if (MIX_LOOT.contains(e.getName())) {
                e.getTable().addPool(LootPool.m_79043_()
                        .name("hookah_absolute_mix")
                        .m_165133_(ConstantValue.m_165692_(1.0f))
                        .m_79080_(LootItemRandomChanceCondition.m_81927_(MIX_LOOT_CHANCE))
                        .m_79076_(LootItem.m_79579_(TobaccoType.ABSOLUTE_MIX.item()))
                        .m_79082_());
            }
        });

        // ---- hookah master spawner, ticked per server level ----
        Events.LEVEL_TICK_END.add(HookahMasterSpawner::tick);

        // ---- smoke rings ----
        SmokeRings.init();

        // ---- lounge structures ----
        Reg.addLazy(Registries.f_256747_, id("hookah_lounge"), () -> ModBlocks.LOUNGE);
        Reg.addLazy(Registries.f_256922_, id("hookah_lounge"), () -> ModBlockEntities.LOUNGE_BLOCK_ENTITY);
        // The structure types already exist as static values and register with `add`, while the
        // lounge block and block entity go through suppliers.
        Reg.add(Registries.f_256938_, id("lounge"), LoungeStructure.TYPE);

        Reg.addLazy(Registries.f_256747_, id("hookah_deep_lounge"), () -> ModBlocks.DEEP_LOUNGE);
        Reg.add(Registries.f_256938_, id("deep_lounge"), DeepLoungeStructure.TYPE);

        Reg.addLazy(Registries.f_256939_, id("seat"), () -> ModEntities.SEAT);

        // Catnip, seat and lounge networking set themselves up after the lounge entries above are
        // queued.
        Catnip.init();
        SeatEntity.init();
        LoungeNet.init();

        // per-server-tick updates of exhaling, coughing and tobacco effects
        Events.SERVER_TICK_END.add(Exhale::tick);
        // These four handlers run on each server tick end, so exhaling, coughing and both tobacco
        // systems update once per tick.
        Events.SERVER_TICK_END.add(Cough::tick);
        Events.SERVER_TICK_END.add(TobaccoEffects::tick);
        Events.SERVER_TICK_END.add(DeepTobaccos::tick);
        // `m_20194_()` is checked for null before use, so `DeepTobaccos.forget` only runs when
        // there is a server, with the entity's `m_20148_()` value as the key.
        forgeBus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            if (e.getEntity().m_20194_() != null)
                DeepTobaccos.forget(e.getEntity().m_20194_(), e.getEntity().m_20148_());
        });
        // `DeepTobaccos` is cleared while the server is stopping. `SmokeField`, `TobaccoEffects`
        // and `SmokeRings` are cleared after it has stopped, so a later server in the same process
        // starts with them emptied.
        forgeBus.addListener((ServerStoppingEvent e) -> DeepTobaccos.clear(e.getServer()));
        // tobacco effects may cancel incoming damage on the server
        forgeBus.addListener((LivingAttackEvent e) -> {
            // Cancels only when the side flag is false and `onDamage` returns false. A true return
            // lets the attack through, so the boolean means allow.
            if (!e.getEntity().m_9236_().f_46443_
                    && !TobaccoEffects.onDamage(e.getEntity(), e.getSource(), e.getAmount()))
                e.setCanceled(true);
        });
        // Runs per level at tick end, unlike the server-wide handlers above, so `SmokeField` is
        // updated once for each loaded level.
        Events.LEVEL_TICK_END.add(SmokeField::tick);
        forgeBus.addListener((ServerStoppedEvent e) -> {
            SmokeField.clear();
            TobaccoEffects.clear();
            SmokeRings.clear();
        });

        // Both checks need a `ServerLevel`, and `DeepTobaccos` sees every entity that joins, hose
        // or not. For an item entity holding the hose, the join is cancelled. If the stack carries
        // an anchor, the hookah at that position is released; a null anchor only cancels.
        forgeBus.addListener((EntityJoinLevelEvent e) -> {
            if (e.getLevel() instanceof ServerLevel sl)
                DeepTobaccos.onEntityLoad(e.getEntity(), sl);
            // a hose never exists as a dropped item: the spawn is cancelled and its hookah released
            if (e.getLevel() instanceof ServerLevel world
                    && e.getEntity() instanceof ItemEntity itemEntity
                    && itemEntity.m_32055_().m_150930_(ModItems.HOSE)) {
                // The anchor is read from the stack before the join is cancelled, and that
                // position is what `release` receives.
                BlockPos anchor = HoseItem.getAnchor(itemEntity.m_32055_());
                e.setCanceled(true);
                if (anchor != null)
                    HookahBlock.release(world, anchor);
            }
        });
    }

}
