// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** The integrated server: its levels, its players, its recipes, its loot tables and its tick counter. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    /** The crafting recipes loaded from the data packs, by id. */
    public final Map<ResourceLocation, ShapelessRecipe> recipes = new LinkedHashMap<>();
    /** The loot tables by id, as loaded from the data packs (the game's LootDataManager). */
    public final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();
    private int tickCount;

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getLevel(dimension), null if there is none */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** Runs a task on the server thread; the host is single-threaded, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Host: adds a level under its dimension. */
    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** Host: the number of ticks run. */
    public int tickCount() {
        return tickCount;
    }

    /** Host: one server tick, with Forge's server and level tick events around the levels' own ticks. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Host: stops the server: Forge's stopping event, the players leave, then the stopped event. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        playerList.removeAll();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
