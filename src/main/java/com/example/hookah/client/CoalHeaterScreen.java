/*
 * Displays the coal heater's menu: a custom background with a heat bar that fills bottom-up and an
 * arrow that fills left-to-right, both sized from the menu's heat fraction. A one-line status is
 * drawn on the panel and also appears as a tooltip when the pointer is over the bar. All displayed
 * values are read from the menu on every frame, and status() ranks its cases as no coal, no power,
 * full output slot, then heating.
 */
package com.example.hookah.client;

import com.example.hookah.CoalHeaterBlockEntity;
import com.example.hookah.CoalHeaterMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class CoalHeaterScreen extends AbstractContainerScreen<CoalHeaterMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("hookah", "textures/gui/coal_heater.png");
    /**
     * The bar and arrow rectangles are in panel pixels, and each _U/_V pair locates the matching
     * filled sprite in the same texture.
     */
    private static final int BAR_X = 157;
    private static final int BAR_Y = 19;
    private static final int BAR_W = 10;
    private static final int BAR_H = 72;
    private static final int FIRE_U = 176;
    private static final int FIRE_V = 0;
    private static final int ARROW_X = 77;
    private static final int ARROW_Y = 46;
    private static final int ARROW_W = 24;
    private static final int ARROW_H = 15;
    private static final int ARROW_U = 176;
    private static final int ARROW_V = 80;
    private static final int STATUS_Y = 82;
    private static final int STATUS_CENTER_X = 80;

    public CoalHeaterScreen(CoalHeaterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 176 × 194, and the inventory label sits at y 101 to fit that taller layout.
        f_97726_ = 176;
        f_97727_ = 194;
        f_97728_ = 8;
        f_97729_ = 4;
        f_97731_ = 101;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);

        // The hover box is the bar plus a one-pixel margin on every side: for example, x runs from
        // leftPos + 156 up to but not including leftPos + 168.
        if (mouseX >= f_97735_ + BAR_X - 1 && mouseX < f_97735_ + BAR_X + BAR_W + 1
                && mouseY >= f_97736_ + BAR_Y - 1 && mouseY < f_97736_ + BAR_Y + BAR_H + 1) {
            g.m_280666_(f_96547_, List.of(status()), mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        g.m_280218_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_);

        float heatFraction = f_97732_.heatFraction();
        // For a fraction of 0.5, fill = round(72 × 0.5) = 36. The sprite is then drawn at y BAR_Y
        // + 36 with v 36, so only its bottom 36 pixels show and the bar grows upward.
        int fill = Math.round(BAR_H * heatFraction);
        if (fill > 0) {
            g.m_280218_(TEXTURE, x + BAR_X, y + BAR_Y + BAR_H - fill, FIRE_U, FIRE_V + (BAR_H - fill), BAR_W, fill);
        }

        // The arrow uses the same heat fraction rather than a separate progress value: a fraction
        // of 0.5 gives round(24 × 0.5) = 12 pixels from the left edge.
        int progressWidth = Math.round(ARROW_W * heatFraction);
        if (progressWidth > 0) {
            g.m_280218_(TEXTURE, x + ARROW_X, y + ARROW_Y, ARROW_U, ARROW_V, progressWidth, ARROW_H);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Label coordinates here are relative to the panel, unlike the background pass, which adds
        // x and y itself.
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x00F2E6C8, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x00404040, false);

        Component status = status();
        // Centres the status on x 80 by subtracting half of its rendered width.
        g.m_280614_(f_96547_, status, STATUS_CENTER_X - f_96547_.m_92852_(status) / 2, STATUS_Y, 0x00FFFFFF, true);
    }

    private Component status() {
        // The checks run in priority order, so an empty heater reports no coal even when it is
        // also unpowered.
        if (f_97732_.coals() == 0) {
            return Component.m_237115_("gui.hookah.heater_no_coal").m_130940_(ChatFormatting.GRAY);
        }
        if (!f_97732_.powered()) {
            return Component.m_237115_("gui.hookah.heater_no_power").m_130940_(ChatFormatting.RED);
        }

        ItemStack byproduct = f_97732_.f_38839_.get(CoalHeaterBlockEntity.SLOT_OUT).m_7993_();
        // The output counts as full when adding the current coal count would exceed the stack
        // limit, for example 60 + 8 > 64. An empty output slot never counts as full.
        if (!byproduct.m_41619_() && byproduct.m_41613_() + f_97732_.coals() > byproduct.m_41741_()) {
            return Component.m_237115_("gui.hookah.heater_full").m_130940_(ChatFormatting.YELLOW);
        }

        // Rounds ticks up to whole seconds: 21 ticks give (21 + 19) / 20 = 2, 20 ticks give 1, and
        // 0 ticks give 0.
        int secondsLeft = (f_97732_.ticksLeft() + 19) / 20;
        return Component.m_237110_("gui.hookah.heater_heating", secondsLeft).m_130940_(ChatFormatting.GOLD);
    }
}
