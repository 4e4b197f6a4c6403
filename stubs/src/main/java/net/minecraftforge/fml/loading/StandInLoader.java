// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGeneration;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.registries.RegisterEvent;

/**
 * What Forge's mod loader does for this mod, and the game around it: installs the Mixin
 * transformer, constructs the {@code @Mod} classes with their mod bus, posts the mod-bus events in
 * Forge's order, then runs an integrated server and a client in this JVM with one joined player.
 */
public final class StandInLoader {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    /** Half the side of the flat square of terrain made around the spawn. */
    private static final int TERRAIN_RADIUS = 128;
    /** The world's seed. */
    private static final long SEED = 15L;
    private static Game instance;

    private StandInLoader() {}

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    /** Starts the mod and the game once per JVM; later calls return the running one. */
    public static synchronized Game start() {
        if (instance == null) {
            installMixins();
            try {
                instance = new Game();
            } catch (Exception e) {
                throw new IllegalStateException("The mod failed to load", e);
            }
        }
        return instance;
    }

    /** Installs the Mixin transformer with every config that a manifest's MixinConfigs declares. */
    public static void installMixins() {
        List<String> configs = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String declared = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (declared != null)
                        for (String config : declared.split(","))
                            if (!config.isBlank()) configs.add(config.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the manifests", e);
        }
        StandInMixinService.install(configs);
    }

    /** The classes annotated {@code @Mod} in each class-path root that holds a META-INF/mods.toml. */
    private static List<Class<?>> findMods() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (Path root : modRoots()) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList())
                    if (hasModAnnotation(file)) {
                        String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                        found.add(Class.forName(name, true, StandInLoader.class.getClassLoader()));
                    }
            }
        }
        return found;
    }

    /** The class-path roots that hold a META-INF/mods.toml. */
    private static List<Path> modRoots() throws Exception {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("META-INF/mods.toml")))
            roots.add(Path.of(url.toURI()).getParent().getParent());
        return roots;
    }

    /** Each data/<namespace>/<kind>/<path>.json in the mods' roots, read, by <namespace>:<path>. */
    private static Map<ResourceLocation, JsonObject> dataFiles(String kind) throws Exception {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        for (Path root : modRoots()) {
            if (!Files.isDirectory(root.resolve("data"))) continue;
            try (Stream<Path> namespaces = Files.list(root.resolve("data"))) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(kind);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                            String path = dir.relativize(file).toString();
                            found.put(new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                    JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean hasModAnnotation(Path classFile) throws IOException {
        boolean[] mod = {false};
        new ClassReader(Files.readAllBytes(classFile)).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD_ANNOTATION.equals(descriptor)) mod[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return mod[0];
    }

    /** README's start: loads the mod, joins one player, runs some ticks and prints what it loaded and ran. */
    public static void main(String[] args) {
        start().run(args.length > 0 ? Integer.parseInt(args[0]) : 100);
    }

    /**
     * The game around the mod: kept apart from the loader, so that no Minecraft class loads before
     * the Mixin transformer is installed.
     */
    public static final class Game {
        public final List<Object> mods = new ArrayList<>();
        /** Each creative tab's contents: its own display items, then what the event added. */
        public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
        public final MinecraftServer server = new MinecraftServer();
        /** The loot tables the server loaded, each after Forge's load event let mods add pools. */
        public final Map<ResourceLocation, LootTable> lootTables = server.lootTables;
        public final ServerLevel level;
        public final ServerPlayer player;
        public final Minecraft client;
        public final ClientLevel clientLevel;
        public final LocalPlayer clientPlayer;
        /** Each server entity the client sees, and its copy in the client level. */
        private final Map<Entity, Entity> mirrors = new HashMap<>();
        /** The world's generation, with its structures and structure sets read from the data at world load. */
        public final WorldGeneration worldgen;
        /** The player's turn as the client and server last agreed on it. */
        private float syncedYaw, syncedPitch;

        private Game() throws Exception {
            FMLEnvironment.dist = Dist.CLIENT;
            client = new Minecraft(new Window(854, 480, 2));
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> mod : findMods()) mods.add(mod.getConstructor().newInstance());

            for (Field f : Registries.class.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof ResourceKey<?> key)
                    modBus.post(new RegisterEvent(cast(key)));
            FMLCommonSetupEvent common = new FMLCommonSetupEvent();
            modBus.post(common);
            common.runEnqueuedWork();
            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.FORGE));
            buildCreativeTabs(modBus);
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            modBus.post(clientSetup);
            clientSetup.runEnqueuedWork();
            ForgeHooksClient.loadClient(client, modBus);

            // The vanilla tables the mod names hold the game's own data, which is not here: they start empty.
            for (Field f : BuiltInLootTables.class.getFields())
                if (f.get(null) instanceof ResourceLocation id) lootTables.put(id, new LootTable());
            dataFiles("loot_tables").forEach((id, json) -> lootTables.put(id, LootDataManager.parse(id, json)));
            lootTables.forEach((id, table) -> MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table)));
            JsonObject tag = dataFiles("tags/cat_variant").get(new ResourceLocation("default_spawns"));
            if (tag != null) { // the data's tag adds to the game's own coats, or replaces them
                if (tag.has("replace") && tag.get("replace").getAsBoolean()) CatVariant.DEFAULT_SPAWNS.clear();
                for (JsonElement id : tag.getAsJsonArray("values")) {
                    CatVariant coat = BuiltInRegistries.registry(Registries.f_257006_).m_7745_(new ResourceLocation(id.getAsString()));
                    if (coat == null) throw new IllegalStateException("Unknown cat variant " + id + " in #minecraft:default_spawns");
                    CatVariant.DEFAULT_SPAWNS.add(coat);
                }
            }
            level = new ServerLevel(server, Level.f_46428_);
            worldgen = new WorldGeneration(SEED, dataFiles("worldgen/structure"), dataFiles("worldgen/structure_set"),
                    dataFiles("tags/worldgen/biome"));
            server.addLevel(level);
            Registry<RecipeSerializer<?>> serializers = BuiltInRegistries.registry(Registries.f_256764_);
            for (Map.Entry<ResourceLocation, JsonObject> file : dataFiles("recipes").entrySet()) {
                JsonObject json = file.getValue();
                RecipeSerializer<?> serializer = serializers.m_7745_(new ResourceLocation(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalStateException("Unknown recipe type in " + file.getKey());
                server.recipes.put(file.getKey(), (ShapelessRecipe) serializer.m_6729_(file.getKey(), json));
            }
            ChunkGenerator terrain = new ChunkGenerator(new BiomeSource(new Holder.Reference<>(Biomes.f_220594_, new Biome())),
                    Blocks.DIRT.m_49966_(), Blocks.DIRT.m_49966_(), Blocks.DIRT.m_49966_(), Blocks.GRASS_BLOCK.m_49966_());
            clientLevel = new ClientLevel(Level.f_46428_);
            for (int x = -TERRAIN_RADIUS; x < TERRAIN_RADIUS; x++)
                for (int z = -TERRAIN_RADIUS; z < TERRAIN_RADIUS; z++) {
                    terrain.fillColumn(level, x, z);
                    terrain.fillColumn(clientLevel, x, z);
                }
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
            player = new ServerPlayer(server, level, profile);
            BlockPos spawn = new BlockPos(0, terrain.m_223235_(0, 0, Heightmap.Types.WORLD_SURFACE, level, null), 0);
            player.setPos(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
            server.m_6846_().add(player);
            level.m_7967_(player);
            LocalConnection.connect(player);

            clientPlayer = new LocalPlayer(clientLevel, profile, new ClientPacketListener());
            clientPlayer.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
            client.join(clientLevel, clientPlayer);
            mirrors.put(player, clientPlayer);
        }

        /** Posts the contents event for each vanilla tab and each registered tab, keeping what it builds. */
        private void buildCreativeTabs(IEventBus modBus) {
            List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>(List.of(CreativeModeTabs.f_256731_));
            Registry<CreativeModeTab> tabs = BuiltInRegistries.registry(Registries.f_279569_);
            for (CreativeModeTab tab : tabs) keys.add(ResourceKey.m_135785_(Registries.f_279569_, tabs.m_7981_(tab)));
            for (ResourceKey<CreativeModeTab> key : keys) {
                CreativeModeTab tab = tabs.m_7745_(key.location());
                List<ItemStack> contents = new ArrayList<>(tab != null ? tab.buildContents() : List.of());
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
                modBus.post(event);
                contents.addAll(event.entries());
                tabContents.put(key, contents);
            }
        }

        /**
         * One game tick, 50 ms of the clock: the server's, the client's (its entities keep their old
         * positions), the client following the server, and a frame.
         */
        public void tick() {
            Util.advance(50);
            server.tick();
            client.tick();
            syncClient();
            client.render(0);
        }

        /**
         * The client follows the server: changed blocks, block entity update tags, the entities with their
         * synced data (and a mob's equipment) and riding, and the player's inventory, abilities, cooldowns, item use
         * and effects.
         */
        private void syncClient() {
            for (BlockPos pos : level.takeChangedBlocks()) {
                clientLevel.m_7731_(pos, level.m_8055_(pos), 3);
                BlockEntity server = level.m_7702_(pos), local = clientLevel.m_7702_(pos);
                if (server != null && local != null) local.m_142466_(server.m_5995_());
            }
            for (Entity entity : level.m_6443_(Entity.class, null, e -> true)) {
                Entity local = mirrors.get(entity);
                if (local == null && (local = entity.m_6095_().m_20615_(clientLevel)) != null) {
                    mirrors.put(entity, local);
                    clientLevel.m_7967_(local);
                }
                if (local == null) continue;
                local.entityData().copyFrom(entity.entityData());
                if (entity instanceof Mob mob)
                    for (EquipmentSlot slot : EquipmentSlot.values())
                        if (!ItemStack.matches(mob.getItemBySlot(slot), ((Mob) local).getItemBySlot(slot)))
                            ((Mob) local).m_8061_(slot, mob.getItemBySlot(slot).m_41777_());
                local.setPos(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                // The client turns its own player and the server follows, as the game's move packets do,
                // unless the server turned it since (as a teleport does).
                if (local == clientPlayer && entity.m_146908_() == syncedYaw && entity.getXRot() == syncedPitch) {
                    entity.m_146922_(local.m_146908_());
                    entity.setXRot(local.getXRot());
                }
                local.m_146922_(entity.m_146908_());
                local.setXRot(entity.getXRot());
            }
            // A client copy rides the copy of its server entity's vehicle, and gets off when that one does.
            mirrors.forEach((entity, local) -> {
                Entity vehicle = entity.getVehicle() == null ? null : mirrors.get(entity.getVehicle());
                if (vehicle == null) local.m_8127_();
                else if (local.getVehicle() != vehicle) local.m_7998_(vehicle, true);
            });
            syncedYaw = player.m_146908_();
            syncedPitch = player.getXRot();
            mirrors.entrySet().removeIf(m -> {
                if (m.getKey().isRemoved()) m.getValue().m_146870_();
                return m.getKey().isRemoved();
            });
            Inventory from = player.m_150109_(), to = clientPlayer.m_150109_();
            for (int i = 0; i < from.m_6643_(); i++)
                if (!ItemStack.matches(from.m_8020_(i), to.m_8020_(i))) to.m_6836_(i, from.m_8020_(i).m_41777_());
            to.selected = from.selected;
            clientPlayer.m_150110_().f_35935_ = player.m_150110_().f_35935_;
            clientPlayer.m_150110_().f_35937_ = player.m_150110_().f_35937_;
            clientPlayer.m_36335_().copyFrom(player.m_36335_());
            if (!player.m_6117_()) clientPlayer.m_5810_();
            else if (!clientPlayer.m_6117_()) clientPlayer.m_6672_(player.m_7655_());
            for (MobEffectInstance local : new ArrayList<>(clientPlayer.m_21220_()))
                if (!player.m_21023_(local.m_19544_())) clientPlayer.m_21195_(local.m_19544_());
            for (MobEffectInstance effect : player.m_21220_()) {
                MobEffectInstance local = clientPlayer.m_21124_(effect.m_19544_());
                if (local == null || local.m_19564_() != effect.m_19564_() || local.m_19557_() < effect.m_19557_())
                    clientPlayer.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
            }
        }

        /** The mixins merged into a loaded class, read from the marks Mixin leaves on the methods it adds. */
        public static Set<String> appliedMixins(String target) {
            Set<String> applied = new TreeSet<>();
            try {
                for (Method m : Class.forName(target).getDeclaredMethods()) {
                    MixinMerged merged = m.getAnnotation(MixinMerged.class);
                    if (merged != null) applied.add(merged.mixin());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return applied;
        }

        /** Runs the given number of ticks, prints what was loaded and ran, and stops the server. */
        public void run(int ticks) {
            for (int i = 0; i < ticks; i++) tick();
            System.out.println("Loaded mods: " + mods.stream().map(m -> m.getClass().getName()).toList());
            for (ResourceKey<?> key : new ResourceKey<?>[] {Registries.f_256747_, Registries.f_256913_,
                    Registries.f_256939_, Registries.f_256798_, Registries.f_256929_})
                System.out.println("Registered " + key.location().m_135815_() + ": " + ReloadableResourceManager.modIds(cast(key)).size());
            for (var config : StandInMixinService.CONFIGS)
                for (String target : config.getConfig().getTargets())
                    System.out.println("Mixins applied to " + target + ": " + appliedMixins(target));
            System.out.println("Resources loaded: " + client.resources.counts() + "; missing: " + client.resources.missing);
            System.out.println("Player " + player.m_36316_().getName() + " joined at " + player.m_20183_()
                    + "; ran " + server.tickCount() + " ticks");
            server.stop();
        }
    }
}
