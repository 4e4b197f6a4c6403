/*
 * Lets other code add callbacks to three static lists, which the Forge listeners attached by init
 * walk in list order. For a right-click on a block, callbacks run until one returns something
 * other than PASS, and that result cancels the event and becomes its outcome. Tick callbacks run
 * only in the END phase, and level callbacks only ever receive server-side levels.
 */
package com.example.hookah.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Forge-backed event hooks; listeners are attached by {@link #init(IEventBus)}. */
public final class Events {
    private Events() {}

    public interface UseBlock {
        InteractionResult interact(Player player, Level level, InteractionHand hand, BlockHitResult hit);
    }

    /**
     * Order matters here: earlier callbacks take priority, because the first non-PASS result stops
     * the loop.
     */
    public static final List<UseBlock> USE_BLOCK = new ArrayList<>();
    public static final List<Consumer<MinecraftServer>> SERVER_TICK_END = new ArrayList<>();
    public static final List<Consumer<ServerLevel>> LEVEL_TICK_END = new ArrayList<>();

    /**
     * The lists only receive dispatch after this runs with the Forge event bus; each method
     * reference's parameter type tells Forge which event it listens for.
     */
    public static void init(IEventBus forgeBus) {
        forgeBus.addListener(Events::onUseBlock);
        forgeBus.addListener(Events::onServerTick);
        forgeBus.addListener(Events::onLevelTick);
    }

    /**
     * With callbacks A returning PASS and B returning SUCCESS, C never runs and the event is
     * cancelled with SUCCESS; with an empty list or all PASS results the event is left untouched.
     */
    private static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        for (var u : USE_BLOCK) {
            var r = u.interact(event.getEntity(), event.getLevel(), event.getHand(), event.getHitVec());
            if (r != InteractionResult.PASS) {
                event.setCanceled(true);
                event.setCancellationResult(r);
                return;
            }
        }
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            for (var c : SERVER_TICK_END) c.accept(event.getServer());
    }

    private static void onLevelTick(TickEvent.LevelTickEvent event) {
        // The instanceof check skips client levels and also binds the narrowed type that the
        // consumers need.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level)
            for (var c : LEVEL_TICK_END) c.accept(level);
    }
}
