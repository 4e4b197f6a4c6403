/*
 * A block item for a tobacco tin that tracks its remaining units in the stack tag under "Units". A
 * missing tag or key means a full tin, so only partial amounts are written. units() and setUnits()
 * are the read/write pair, and placement, the remaining-amount bar and the display name all derive
 * from units().
 */
package com.example.hookah;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

/** Табак как предмет: банка с запасом единиц табака. */
public class TobaccoItem extends BlockItem {

    public static final String UNITS = "Units";
    private static final int BAR_COLOR = 0x4FD158; // цвет шкалы остатка
    private final TobaccoType type;

    public TobaccoItem(Block tin, Item.Properties properties, TobaccoType type) {
        super(tin, properties);
        this.type = type;
    }

    public TobaccoType type() {
        return type;
    }

    public static int units(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Stored values are clamped to 0..MAX_UNITS; an absent key counts as full.
        return tag != null && tag.m_128441_(UNITS)
                ? Mth.m_14045_(tag.m_128451_(UNITS), 0, TobaccoType.MAX_UNITS)
                : TobaccoType.MAX_UNITS;
    }

    public static void setUnits(ItemStack stack, int units) {
        // A full amount removes the key instead of writing MAX_UNITS, matching the default in
        // units(); negative values are stored as 0.
        if (units >= TobaccoType.MAX_UNITS) {
            stack.m_41749_(UNITS);
        } else {
            stack.m_41784_().m_128405_(UNITS, Math.max(0, units));
        }
    }

    // Ставится только полная банка.
    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        // A partially used tin fails placement outright.
        if (units(context.m_43722_()) < TobaccoType.MAX_UNITS) {
            return InteractionResult.FAIL;
        }
        return super.m_40576_(context);
    }

    /** Шкала остатка табака. */
    @Override
    public boolean m_142522_(ItemStack stack) { // isBarVisible
        // Полная банка — без шкалы.
        return units(stack) < TobaccoType.MAX_UNITS;
    }

    @Override
    public int m_142158_(ItemStack stack) { // getBarWidth
        // Scales to a 13-pixel bar; half of MAX_UNITS gives 6.5, which rounds to 7.
        return Math.round(13.0F * units(stack) / TobaccoType.MAX_UNITS);
    }

    @Override
    public int m_142159_(ItemStack stack) { // getBarColor
        return BAR_COLOR;
    }

    @Override
    public String m_5524_() { // getDescriptionId — ключ названия предмета, а не блока
        return m_41467_();
    }

    @Override
    public Component m_7626_(ItemStack stack) { // getName — сгоревший табак прямо в названии
        Component name = super.m_7626_(stack);
        // An empty tin wraps the normal name as an argument of the burnt translation key.
        return units(stack) <= 0 ? Component.m_237110_("item.hookah.tobacco_burnt", name) : name;
    }
}
