package com.example.hookah.client;

import com.example.hookah.HookahMenu;
import com.example.hookah.HookahStyle;
import com.example.hookah.ModItems;
import com.example.hookah.TobaccoItem;
import com.example.hookah.TobaccoType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Screen for the hookah block entity GUI.
 *  Layout in texture (176 x 194):
 *    coal bar column at (157,19), 10 x 72, filled from the bottom up.
 *    The fill height is proportional to the fraction.
 *  Tobacco indicator is a 16x2 horizontal bar at (53,41).
 *  Style item is rendered in 4x scale at (87,24), decorative only. */
public class HookahScreen extends AbstractContainerScreen<HookahMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hookah", "textures/gui/hookah.png");

    // coal bar geometry, matching hookah.png:
    // 10 px wide column
    // 72 px tall column
    private static final int COAL_BAR_X = 157;
    private static final int COAL_BAR_Y = 19;
    private static final int COAL_BAR_W = 10;
    private static final int COAL_BAR_H = 72;

    // texture origin of the coal fill sprite
    private static final int FIRE_U = 176, FIRE_V = 0;

    // Tobacco indicator: 16px wide, 2px tall, inside the GUI.
    // Horizontal green fill, no border
    private static final int TOBACCO_BAR_X = 53, TOBACCO_BAR_Y = 41;
    private static final int TOBACCO_BAR_W = 16, TOBACCO_BAR_H = 2;

    // Big render of the hookah item inside the GUI
    private static final int ICON_X = 87, ICON_Y = 24;
    private static final int ICON_SCALE = 4;

    public HookahScreen(HookahMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 194;
        // The title label sits flush at the top.
        this.f_97728_ = 8;
        this.f_97729_ = 4;
        this.f_97731_ = 101;     // inventory label
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        // Tooltips are drawn after super so they appear on top of the slots and labels.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTicks);
        this.m_280072_(g, mouseX, mouseY);
        renderBarTooltips(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTicks, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;

        // background panel
        g.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // coal: drawn from the bottom up; 0% at the bottom of the channel → 100% at the top.
        int coalFill = Math.round(COAL_BAR_H * f_97732_.coalFraction());
        // A zero fill draws nothing. The sprite row is taken from the same offset as the screen
        // row, so the fill shows the bottom part of the sprite. At a fraction of 0.25 the fill is
        // round(72 * 0.25) = 18 px, drawn at y + 73 from sprite row v = 54.
        if (coalFill > 0)
            g.m_280218_(TEXTURE, x + COAL_BAR_X, y + COAL_BAR_Y + COAL_BAR_H - coalFill,
                    FIRE_U, COAL_BAR_H - coalFill, COAL_BAR_W, coalFill);

        // tobacco level: horizontal green fill across the tobacco indicator,
        // proportional to the remaining units of the tobacco stack.
        ItemStack tobacco = f_97732_.tobacco();
        if (!tobacco.m_41619_()) {
            // Units are shown out of 1000. For example, 500 units gives round(16 * 500 / 1000) = 8
            // px, while 31 units rounds to 0 px and leaves the bar empty.
            int fillW = Math.round(TOBACCO_BAR_W * TobaccoItem.units(tobacco) / (float) TobaccoType.MAX_UNITS);
            if (fillW > 0) {
                // The two 1 px rows fill the 2 px bar height.
                g.m_280509_(x + TOBACCO_BAR_X, y + TOBACCO_BAR_Y,
                        x + TOBACCO_BAR_X + fillW, y + TOBACCO_BAR_Y + 1, 0xFF6BE36F);   // light green, top row
                g.m_280509_(x + TOBACCO_BAR_X, y + TOBACCO_BAR_Y + 1,
                        x + TOBACCO_BAR_X + fillW, y + TOBACCO_BAR_Y + 2, 0xFF2F9E3C);   // darker green, bottom row
            }
        }

        // the hookah itself, big, in the GUI's big empty area.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x + ICON_X, y + ICON_Y, 0);
        // A 16 px item at 4x scale covers 64 x 64, which matches the hover area used for the
        // tooltip below.
        g.m_280168_().m_85841_(ICON_SCALE, ICON_SCALE, 1);
        g.m_280480_(new ItemStack(hookahItem(f_97732_.style)), 0, 0);
        g.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xF2E6C8, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    private static Item hookahItem(HookahStyle style) {
        return switch (style) {
            case HEART            -> ModItems.HOOKAH_HEART_ITEM;
            case SKULL            -> ModItems.HOOKAH_SKULL_ITEM;
            case ORIENTAL         -> ModItems.HOOKAH_ORIENTAL_ITEM;
            case AK47             -> ModItems.HOOKAH_AK47_ITEM;
            case PACK_CLASSIC     -> ModItems.HOOKAH_CLASSIC_ITEM;
            case PACK_GOLD        -> ModItems.HOOKAH_GOLD_ITEM;
            case PACK_CRYSTAL     -> ModItems.HOOKAH_CRYSTAL_ITEM;
            case PACK_MECHANICAL  -> ModItems.HOOKAH_MECHANICAL_ITEM;
            case PACK_NETHERITE   -> ModItems.HOOKAH_NETHERITE_ITEM;
            case MOTHER_TEARS     -> ModItems.HOOKAH_MOTHER_TEARS_ITEM;
            case BOILERMAKER      -> ModItems.HOOKAH_BOILERMAKER_ITEM;
            case FRENCH_DREAM     -> ModItems.HOOKAH_FRENCH_DREAM_ITEM;
            case LOYAL_SERVANT    -> ModItems.HOOKAH_LOYAL_SERVANT_ITEM;
            case TUTANKHAMUN      -> ModItems.HOOKAH_TUTANKHAMUN_ITEM;
            case AK47_DIAMOND     -> ModItems.HOOKAH_AK47_DIAMOND_ITEM;
            default               -> ModItems.HOOKAH_ITEM;
        };
    }

    /**
     * The rectangle is relative to the GUI origin and half-open, so the right and bottom edges are
     * excluded.
     */
    private boolean over(int mouseX, int mouseY, int rx, int ry, int rw, int rh) {
        return mouseX >= f_97735_ + rx && mouseX < f_97735_ + rx + rw
                && mouseY >= f_97736_  + ry && mouseY < f_97736_  + ry + rh;
    }

    private void renderBarTooltips(GuiGraphics g, int mx, int my) {
        List<Component> tip = new ArrayList<>();
        // Each hover box is 1 px larger on every side than its bar (coal 157,19,10,72; tobacco
        // 53,41,16,2).
        if (over(mx, my, 156, 18, 12, 74)) {
            int ticks = f_97732_.burnTicks();
            if (ticks > 0) {
                // There are 20 ticks per second. For example, 2500 ticks is 125 s, which shows as
                // minutes 2 and seconds "05".
                int secs = ticks / 20;
                tip.add(Component.m_237110_("gui.hookah.coal_burning", secs / 60, String.format("%02d", secs % 60)));
            } else {
                tip.add(Component.m_237115_("gui.hookah.coal_out").m_130940_(ChatFormatting.GRAY));
            }
        } else if (over(mx, my, 52, 40, 18, 4)) {
            ItemStack tob = f_97732_.tobacco();
            if (!tob.m_41619_()) tip.add(Component.m_237110_("gui.hookah.tobacco_left",
                    TobaccoItem.units(tob), TobaccoType.MAX_UNITS));
        } else if (over(mx, my, ICON_X, ICON_Y, 64, 64) && f_97732_.m_142621_().m_41619_()) {
            tip.add(this.f_96539_);
            tip.add(Component.m_237110_("gui.hookah.smokers", f_97732_.style.hoses)
                    .m_130940_(ChatFormatting.GRAY));
        }
        // The else-if branches share one list, so at most one tooltip is drawn.
        if (!tip.isEmpty()) g.m_280666_(this.f_96547_, tip, mx, my);
    }
}
