package com.example.hookah.catnip;

import com.example.hookah.ModBlocks;
import com.example.hookah.ModItems;
import com.example.hookah.platform.Reg;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * Катнип: с небольшим шансом выпадает из травы и папоротника. Кошка, съевшая
 * его, ~1 минуту ведёт себя странно (см. {@link CatnipHighGoal}).
 */
public final class Catnip {

    /** Длительность кошачьего веселья после поедания, игровых тиков (1 мин). */
    public static final int HIGH_TICKS = 1200;

    /** Радиус, в котором {@link CatnipAttractGoal} ищет игрока с катнипом. */
    public static final double ATTRACT_RADIUS = 16.0;

    private Catnip() {}

    /**
     * Chance per roll of the added pool. The pool rolls once, so breaking one grass or fern block
     * gives at most one catnip, about 1 time in 20.
     */
    private static final float GRASS_CHANCE = 0.05F;

    /** Таблицы лута травы и папоротника, в которые добавляется катнип. */
    private static final Set<ResourceLocation> GRASS = Set.of(
        new ResourceLocation("minecraft", "blocks/grass"),
        new ResourceLocation("minecraft", "blocks/tall_grass"),
        new ResourceLocation("minecraft", "blocks/fern"),
        new ResourceLocation("minecraft", "blocks/large_fern"));

    /** Вариант кошки «серый смокинг». */
    public static final CatVariant GREY_TUXEDO = new CatVariant(
        new ResourceLocation("hookah", "textures/entity/cat/grey_tuxedo.png"));

    /**
     * Call once. Each call adds another listener, and each listener adds another catnip pool to
     * every matching table.
     */
    public static void init() {
        // Регистрация ленивая: объекты берутся из ModItems/ModBlocks.
        Reg.addLazy(Registries.f_256913_, new ResourceLocation("hookah", "catnip"), () -> ModItems.CATNIP);
        Reg.addLazy(Registries.f_256747_, new ResourceLocation("hookah", "catnip_block"), () -> ModBlocks.CATNIP_BLOCK);
        // The id "catnip_block" is used twice on purpose. Ids only have to be unique within a
        // registry, and the block and its item go into different registries.
        Reg.addLazy(Registries.f_256913_, new ResourceLocation("hookah", "catnip_block"), () -> ModItems.CATNIP_BLOCK_ITEM);
        // Вариант кошки.
        Reg.add(Registries.f_257006_, new ResourceLocation("hookah", "grey_tuxedo"), GREY_TUXEDO);

        // Fires for every loot table that loads. Only the four ids in GRASS get the pool.
        MinecraftForge.EVENT_BUS.addListener((LootTableLoadEvent e) -> {
            if (GRASS.contains(e.getName())) {
                // This runs when a table loads, not during init, so ModItems.CATNIP is read at
                // that point.
                e.getTable().addPool(LootPool.m_79043_()
                    .name("hookah_catnip")
                    .m_165133_(ConstantValue.m_165692_(1.0F))
                    .m_79080_(LootItemRandomChanceCondition.m_81927_(GRASS_CHANCE))
                    .m_79076_(LootItem.m_79579_(ModItems.CATNIP))
                    .m_79082_());
            }
        });
    }

    /** Проверяет, что стак — катнип. */
    public static boolean isCatnip(ItemStack stack) {
        return stack.m_150930_(ModItems.CATNIP);
    }

    public static boolean holdsCatnip(Player player) {
        // A catnip stack in either hand counts.
        return isCatnip(player.m_21205_()) || isCatnip(player.m_21206_());
    }

    /** Кошка скушала катнип: запускаем веселье и списываем один предмет (не в творческом режиме). */
    public static void feed(Cat cat, Player player, ItemStack stack) {
        CatnipCat c = (CatnipCat) cat;
        if (c.hookah$highTicks() > 0) return;  // повторная доза не действует и не тратится
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        startHigh(cat);
    }

    /** Запускает катнип-веселье независимо от источника (поедание, блок). */
    public static void startHigh(Cat cat) {
        CatnipCat c = (CatnipCat) cat;
        // Doses while already high are ignored. The timer is not reset, so the high lasts
        // HIGH_TICKS from the first dose.
        if (c.hookah$highTicks() > 0) return;
        // приручённая кошка перестаёт сидеть
        if (cat.m_21824_()) {
            cat.m_21839_(false);
            cat.m_21837_(false);
        }
        cat.m_28181_(false);
        // CatnipHighGoal counts this down by one per tick. 1200 ticks is 60 s at 20 ticks per
        // second.
        c.hookah$setHighTicks(HIGH_TICKS);
        cat.m_9236_().m_6269_(null, cat, SoundEvents.f_11793_, SoundSource.NEUTRAL, 1.0F, 1.2F);
    }
}
