// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    // The game's data gives every level the empty processor list, which structures look up.
    static {
        BuiltInRegistries.registry(Registries.f_257011_)
                .register(new ResourceLocation("minecraft", "empty"), new StructureProcessorList());
    }

    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** simpleCodec: a codec that builds the structure from its settings */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        // The codec only casts its input to settings, while the game's simpleCodec decodes the
        // settings from data.
        return input -> factory.apply((StructureSettings) input);
    }

    /** biomes */
    public HolderSet<Biome> m_226559_() {
        return settings.biomes();
    }

    /** type */
    public abstract StructureType<?> m_213658_();

    /** findGenerationPoint */
    protected abstract Optional<GenerationStub> m_214086_(GenerationContext ctx);

    /** generate: the start this structure makes from a chunk, or INVALID_START */
    public StructureStart m_226596_(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomes,
                                    RandomState randomState, StructureTemplateManager templates, long seed,
                                    ChunkPos chunk, int references, LevelHeightAccessor height,
                                    Predicate<Holder<Biome>> validBiome) {
        GenerationContext ctx = new GenerationContext(registries, generator, biomes, randomState, templates,
                new WorldgenRandom(seed, chunk.x, chunk.z), seed, chunk, height);
        Optional<GenerationStub> stub = m_214086_(ctx).filter(s -> validBiome.test(biomes.m_203407_(
                QuartPos.m_175400_(s.position().m_123341_()), QuartPos.m_175400_(s.position().m_123342_()),
                QuartPos.m_175400_(s.position().m_123343_()), randomState.m_224579_())));
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        // The references count is dropped here, while the game's start also keeps the structure,
        // the chunk and the references.
        StructureStart start = new StructureStart(stub.get().pieces());
        return start.m_73603_() ? start : StructureStart.INVALID_START;
    }

    /** The biomes a structure may start in. */
    public record StructureSettings(HolderSet<Biome> biomes) {
    }

    /**
     * Lacks the game's validBiome component, so the biome test runs only on the stub's position,
     * after findGenerationPoint.
     */
    public record GenerationContext(RegistryAccess f_226621_, ChunkGenerator f_226622_, BiomeSource f_226623_,
                                    RandomState f_226624_, StructureTemplateManager f_226625_,
                                    WorldgenRandom f_226626_, long f_226627_, ChunkPos f_226628_,
                                    LevelHeightAccessor f_226629_) {
    }

    /** Where a structure starts, and the generator that adds its pieces. */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public List<StructurePiece> pieces() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder.build();
        }
    }
}
