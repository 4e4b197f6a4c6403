// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * The world's generation, plainly. At world load the structures of data/[ns]/worldgen/structure
 * (each built by its type's codec) and the structure sets of worldgen/structure_set are read, after
 * the game's own villages, which stand in here as a few houses beside a bell. Generating a chunk lays
 * its terrain, then starts each structure set whose random_spread placement picks that chunk; a start's
 * pieces go in after the terrain of every chunk they reach, so no terrain is laid over them later.
 */
public final class WorldGeneration {
    /** The terrain: stone, two of dirt and grass up to y -19; caves along x, 4 high over a floor at this y, every 32 blocks of z. */
    public static final int CAVE_FLOOR = -40;
    /** The one deep-dark place, below y 0. */
    public static final BoundingBox DEEP_DARK = new BoundingBox(-4096, -64, -1024, -2049, -1, 1024);
    private static final String[] VILLAGES = {"plains", "desert", "savanna", "snowy", "taiga"};
    /** The overworld's biomes (the game's #minecraft:is_overworld), the villages' first. */
    private static final String[] BIOMES = {"plains", "desert", "savanna", "snowy_plains", "taiga", "deep_dark"};

    public final long seed;
    public final StructureTemplateManager templates = new StructureTemplateManager();
    public final List<StructureSet> sets = new ArrayList<>();
    private final Registry<Structure> structures = BuiltInRegistries.registry(Registries.f_256944_);
    private final ChunkGenerator generator;
    private final Set<Long> generated = new HashSet<>();
    /** The chunks whose terrain is laid: those generated and those a placed structure reaches into. */
    private final Set<Long> laid = new HashSet<>();
    private final Map<ResourceLocation, JsonObject> biomeTags;

    /** A structure set: its structures, tried in order, and its random_spread placement. */
    public record StructureSet(List<ResourceLocation> structures, int spacing, int separation, int salt) {
        /** The chunk the placement picks in the region of spacing by spacing chunks that holds the given one. */
        public ChunkPos potentialChunk(long seed, int chunkX, int chunkZ) {
            int regionX = Math.floorDiv(chunkX, spacing);
            int regionZ = Math.floorDiv(chunkZ, spacing);
            Random random = new Random(Objects.hash(seed, regionX, regionZ, salt));
            return new ChunkPos(regionX * spacing + random.nextInt(spacing - separation),
                    regionZ * spacing + random.nextInt(spacing - separation));
        }
    }

    /** A structure started in a generated chunk. */
    public record Placed(ResourceLocation structure, StructureStart start) {}

    /** Reads the structures, structure sets and biome tags of the data, each file by its id. */
    public WorldGeneration(long seed, Map<ResourceLocation, JsonObject> structureFiles,
                           Map<ResourceLocation, JsonObject> setFiles, Map<ResourceLocation, JsonObject> biomeTags) {
        this.seed = seed;
        this.biomeTags = biomeTags;
        Registry<Biome> biomes = BuiltInRegistries.registry(Registries.BIOME);
        for (String b : BIOMES) biomes.register(new ResourceLocation(b), new Biome());
        BlockState[] layers = new BlockState[46];
        Arrays.fill(layers, Blocks.STONE.m_49966_());
        layers[43] = layers[44] = Blocks.DIRT.m_49966_();
        layers[45] = Blocks.GRASS_BLOCK.m_49966_();
        generator = new ChunkGenerator(new BiomeSource(biome(new ResourceLocation("plains")), DEEP_DARK,
                biome(new ResourceLocation("deep_dark"))), layers).withCaves(CAVE_FLOOR, 4, 32, 3);

        List<ResourceLocation> villages = new ArrayList<>();
        for (int i = 0; i < VILLAGES.length; i++) {
            ResourceLocation id = new ResourceLocation("village_" + VILLAGES[i]);
            structures.register(id, new Village(new Structure.StructureSettings(HolderSet.of(biome(new ResourceLocation(BIOMES[i]))))));
            villages.add(id);
        }
        sets.add(new StructureSet(villages, 34, 8, 10387312));
        for (Map.Entry<ResourceLocation, JsonObject> file : structureFiles.entrySet()) {
            JsonObject json = file.getValue();
            StructureType<?> type = BuiltInRegistries.registry(Registries.f_256938_).m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (type == null) throw new IllegalStateException("Unknown structure type in " + file.getKey());
            structures.register(file.getKey(), type.codec().decode(new Structure.StructureSettings(biomes(json.get("biomes")))));
        }
        for (Map.Entry<ResourceLocation, JsonObject> file : setFiles.entrySet()) {
            JsonObject json = file.getValue();
            JsonObject placement = json.getAsJsonObject("placement");
            if (!new ResourceLocation(placement.get("type").getAsString()).equals(new ResourceLocation("random_spread")))
                throw new IllegalStateException("Unsupported placement in " + file.getKey());
            List<ResourceLocation> members = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("structures"))
                members.add(new ResourceLocation(e.getAsJsonObject().get("structure").getAsString()));
            sets.add(new StructureSet(members, placement.get("spacing").getAsInt(),
                    placement.get("separation").getAsInt(), placement.get("salt").getAsInt()));
        }
    }

    private static Holder<Biome> biome(ResourceLocation id) {
        return BuiltInRegistries.registry(Registries.BIOME).m_246971_(ResourceKey.m_135785_(Registries.BIOME, id));
    }

    /** The biomes that a list, an id or a #tag (of data/[ns]/tags/worldgen/biome) names. */
    @SuppressWarnings("unchecked")
    private HolderSet<Biome> biomes(JsonElement json) {
        List<Holder<Biome>> out = new ArrayList<>();
        for (ResourceLocation id : biomeIds(json)) out.add(biome(id));
        return HolderSet.of(out.toArray(Holder[]::new));
    }

    private List<ResourceLocation> biomeIds(JsonElement json) {
        List<ResourceLocation> out = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) out.addAll(biomeIds(e));
        } else if (!json.getAsString().startsWith("#")) {
            out.add(new ResourceLocation(json.getAsString()));
        } else if (json.getAsString().equals("#minecraft:is_overworld")) {
            for (String b : BIOMES) out.add(new ResourceLocation(b));
        } else {
            JsonObject tag = biomeTags.get(new ResourceLocation(json.getAsString().substring(1)));
            if (tag == null) throw new IllegalStateException("Missing biome tag " + json.getAsString());
            out.addAll(biomeIds(tag.get("values")));
        }
        return out;
    }

    /**
     * Host: generates the chunks within radius chunks of the position that are not generated yet: the
     * terrain of them all, sent whole to the client's level, then the structures that start in them,
     * each placed whole once the terrain of every chunk its bounding box touches is laid.
     */
    public List<Placed> generate(ServerLevel level, Level client, BlockPos center, int radius) {
        List<ChunkPos> chunks = new ArrayList<>();
        for (int x = (center.m_123341_() >> 4) - radius; x <= (center.m_123341_() >> 4) + radius; x++)
            for (int z = (center.m_123343_() >> 4) - radius; z <= (center.m_123343_() >> 4) + radius; z++)
                if (generated.add((long) x << 32 | z & 0xFFFFFFFFL)) chunks.add(new ChunkPos(x, z));
        for (ChunkPos c : chunks) layTerrain(level, client, c.x, c.z);
        List<Placed> placed = new ArrayList<>();
        for (StructureSet set : sets)
            for (ChunkPos c : chunks) {
                ChunkPos start = set.potentialChunk(seed, c.x, c.z);
                if (start.x != c.x || start.z != c.z) continue;
                for (ResourceLocation id : set.structures()) {
                    Structure structure = structures.m_7745_(id);
                    StructureStart s = structure.m_226596_(new RegistryAccess(), generator, generator.getBiomeSource(),
                            new RandomState(), templates, seed, c, 0, level, structure.m_226559_()::m_203333_);
                    if (s.m_73603_()) {
                        BoundingBox box = s.m_73601_();
                        for (int x = box.m_162395_() >> 4; x <= box.m_162399_() >> 4; x++)
                            for (int z = box.m_162398_() >> 4; z <= box.m_162401_() >> 4; z++) layTerrain(level, client, x, z);
                        s.place(level);
                        placed.add(new Placed(id, s));
                        break;
                    }
                }
            }
        return placed;
    }

    /** Lays the chunk's terrain into the server's and the client's level, unless it is laid already. */
    private void layTerrain(ServerLevel level, Level client, int chunkX, int chunkZ) {
        if (!laid.add((long) chunkX << 32 | chunkZ & 0xFFFFFFFFL)) return;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                generator.fillColumn(level, (chunkX << 4) + x, (chunkZ << 4) + z);
                generator.fillColumn(client, (chunkX << 4) + x, (chunkZ << 4) + z);
            }
    }

    /** The stand-in's village: a bell on the ground at the chunk's middle and three houses on one side of it, picked by the chunk's random. */
    private static final class Village extends Structure {
        private static final StructureType<Village> TYPE = () -> m_226607_(Village::new);

        Village(StructureSettings settings) {
            super(settings);
        }

        @Override
        public StructureType<?> m_213658_() {
            return TYPE;
        }

        @Override
        protected Optional<GenerationStub> m_214086_(GenerationContext ctx) {
            int x = ctx.f_226628_().m_151390_();
            int z = ctx.f_226628_().m_151393_();
            int y = ctx.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.f_226629_(), ctx.f_226624_());
            int side = ctx.f_226626_().m_188503_(8);
            return Optional.of(new GenerationStub(new BlockPos(x, y, z), builder -> {
                builder.m_142679_(new Filled(new BlockPos(x, y, z), new BlockPos(x, y, z), Blocks.BELL.m_49966_()));
                for (int k = -1; k <= 1; k++) {
                    double angle = Math.PI / 4 * (side + k);
                    int hx = x + (int) Math.round(Math.cos(angle) * 10);
                    int hz = z + (int) Math.round(Math.sin(angle) * 10);
                    builder.m_142679_(new Filled(new BlockPos(hx - 2, y, hz - 2), new BlockPos(hx + 2, y + 3, hz + 2), Blocks.STONE.m_49966_()));
                }
            }));
        }
    }

    /** A piece that fills its box with one block. */
    private static final class Filled extends StructurePiece {
        private final BlockPos from;
        private final BlockPos to;
        private final BlockState state;

        Filled(BlockPos from, BlockPos to, BlockState state) {
            super(BoundingBox.fromCorners(from, to));
            this.from = from;
            this.to = to;
            this.state = state;
        }

        @Override
        public void place(Level level) {
            for (BlockPos p : BlockPos.m_121940_(from, to)) level.m_7731_(p, state, 2);
        }
    }
}
