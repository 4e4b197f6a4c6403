/*
 * Gives an item a tooltip of one gray line, built from the translation key passed to the
 * constructor.
 */
package com.example.hookah;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A plain item with one gray tooltip line, the translation of its key.
 */
public class TooltipItem extends Item {
    private final String key;

    public TooltipItem(Item.Properties properties, String key) {
        super(properties);
        this.key = key;
    }

    /**
     * Does not call super, and ignores the stack, level and flag, so every stack of this item adds
     * the same line.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
    }
}
