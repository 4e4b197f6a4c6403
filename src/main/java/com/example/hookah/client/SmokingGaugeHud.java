package com.example.hookah.client;

import com.example.hookah.HoseItem;
import com.example.hookah.ModItems;
import com.example.hookah.TobaccoType;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * The Hookah smoke gauge.
 *
 * <p>The bar sits at {@code (width/2-91, height-30)}, height 7, the same place as the
 * vanilla experience bar. The GUI scale is undone with {@code 1/guiScale} and the bar is
 * drawn in hardware pixels, so the rounded ends are anti-aliased per pixel column.
 * When smoking stops, the last state fades out over 12 ticks instead of vanishing.
 */
public final class SmokingGaugeHud {

    /** Icon scrolled across the fill for amanita tobacco. */
    private static final ResourceLocation AMANITA_ICON =
            new ResourceLocation("hookah", "textures/gui/amanita_icon.png");

    private static final int WIDTH = 182;
    private static final int HEIGHT = 7;
    /** Raise as many MC pixels from the bottom of the screen as in the vanilla experience bar. */
    private static final int OFFSET_FROM_BOTTOM = 30;
    /** Ticks the gauge takes to fade out after smoking stops. */
    private static final int FADE_TICKS = 12;
    private static final float MUSHROOM_SIZE = 5.0F;
    private static final float MUSHROOM_SPACING = 17.0F;
    private static final float MUSHROOM_SPEED = 10.0F;
    private static final int[] AMANITA_GRADIENT =
            {0xFF5CAA, 0xE13CD7, 0x965AFF, 0xFF8CC8};

    private static boolean wasUsing;
    private static float lastFill;
    private static int lastTicks;
    private static TobaccoType lastType = TobaccoType.NONE;
    private static int fadeLeft;

    private SmokingGaugeHud() {
    }

    public static void init() {
        ClientEvents.CLIENT_TICK_END.add(SmokingGaugeHud::tick);
        ClientEvents.HUD.add(SmokingGaugeHud::render);
    }

    private static boolean isSmoking(LocalPlayer player) {
        return player.m_6117_() && player.m_21211_().m_150930_(ModItems.HOSE);
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.f_91074_;
        // Without a player there is nothing to fade, so the stored state is cleared.
        if (player == null) {
            wasUsing = false;
            fadeLeft = 0;
            return;
        }
        if (isSmoking(player)) {
            ItemStack hose = player.m_21211_();
            lastType = HoseItem.tobaccoAt(player.m_9236_(), HoseItem.getAnchor(hose));
            lastTicks = player.m_21252_();
            // 80 ticks fill the bar; 40 ticks give 0.5, and anything past 80 stays at 1.
            lastFill = Math.min(1f, lastTicks / (float) TobaccoType.FULL_DRAG_TICKS);
            wasUsing = true;
            // Reset on every smoking tick, so a fade always starts from the full 12 ticks.
            fadeLeft = FADE_TICKS;
        } else {
            // stopped using: snap to full if it was nearly finished, then fade out
            if (wasUsing) {
                // 78 of 80 ticks is 97.5%, so a use that ends within two ticks of full is shown as
                // full while it fades.
                if (lastTicks >= 78) {
                    lastFill = 1f;
                }
                wasUsing = false;
            }
            if (fadeLeft > 0) {
                fadeLeft--;
            }
        }
    }

    private static void render(GuiGraphics g, float tickDelta) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) return;

        // === fill state (still in MC px) ===
        boolean smoking = isSmoking(player);
        // interpolate between ticks; frozen while the game is paused
        float pt = mc.m_91104_() ? 0f : tickDelta;
        float fill;
        TobaccoType type;
        float alpha;
        if (smoking) {
            fill = Math.min(1f, (player.m_21252_() + pt) / TobaccoType.FULL_DRAG_TICKS);
            type = HoseItem.tobaccoAt(player.m_9236_(), HoseItem.getAnchor(player.m_21211_()));
            alpha = 1f;
        } else if (fadeLeft > 0) {
            fill = lastFill; // the bar stays at the last state and only fades
            type = lastType;
            // Alpha runs from 1 down to 0 over 12 ticks; with fadeLeft = 6 and pt = 0.5 it is 5.5
            // / 12 ≈ 0.46, and the clamp stops pt from pushing it below 0.
            alpha = Mth.m_14036_((fadeLeft - pt) / FADE_TICKS, 0f, 1f);
        } else {
            return;
        }
        if (alpha <= 0.01f) return;

        // === bar bounds in hardware pixels ===
        double guiScale = mc.m_91268_().m_85449_();
        float gx = g.m_280182_() / 2f - WIDTH / 2f;
        float gy = g.m_280206_() - OFFSET_FROM_BOTTOM;
        int x0 = (int) Math.round(gx * guiScale);
        int x1 = (int) Math.round((gx + WIDTH) * guiScale);
        int y0 = (int) Math.round(gy * guiScale);
        int y1 = (int) Math.round((gy + HEIGHT) * guiScale);

        // undo the GUI scale so drawing happens in hardware pixels
        g.m_280168_().m_85836_();
        // This push must stay matched by the pop after drawing, or the scale leaks into later HUD
        // elements.
        g.m_280168_().m_85841_((float) (1.0 / guiScale), (float) (1.0 / guiScale), 1f);

        RenderSystem.enableBlend();

        // The rim is at least one hardware pixel: 1 at scales 1 and 2, 2 at scale 3.
        int rim = Math.max(1, (int) Math.round(guiScale * 0.6));
        int fx0 = x0 + rim;          // the beginning of the fill
        int fx1 = x1 - rim;          // end of fill (100%)
        int fy0 = y0 + rim;
        int fy1 = y1 - rim;
        // Kept as a float so the fill edge can end partway through a pixel column.
        float fillEnd = fx0 + (fx1 - fx0) * fill;          // current fill edge

        // gradient and icon (amanita / addon)
        int[] gradient = null;
        ResourceLocation icon = null;
        if (type == TobaccoType.AMANITA) {
            gradient = AMANITA_GRADIENT;
            icon = AMANITA_ICON;
        } else if (type.addon() != null && type.addon().gaugeIcon != null) {
            gradient = type.addon().gaugeGradient;
            icon = type.addon().gaugeIcon;
        }
        // An empty array is treated as no gradient, so gradient() never works with zero colours.
        int[] grad = (gradient != null && gradient.length > 0) ? gradient : null;

        // The lambda needs effectively final copies of these locals.
        final float alphaCopy = alpha;
        final float fillCopy = fill;
        final int baseRgb = type.gaugeRgb();
        // all colored shapes drawn together
        g.m_286007_(() -> {
            // outline: semi-transparent dark pill one pixel larger than the bar
            pill(g, x0 - 1, y0 - 1, x1 + 1, y1 + 1, Float.MAX_VALUE,
                    x -> argb(0.45f * alphaCopy, 0x101014));
            // background: white pill, anti-aliased endings
            pill(g, x0, y0, x1, y1, Float.MAX_VALUE, x -> argb(alphaCopy, 0xFFFFFF));

            if (fillCopy > 0.0f) {
                // The modulo keeps milliseconds small enough that the float seconds value keeps
                // millisecond precision.
                float time = (Util.m_137550_() % 1000000L) / 1000.0f;
                float period = (float) (64.0 * guiScale); // 64 GUI units in hardware pixels
                if (grad != null) {
                    // gradient cycling through the colours along x, scrolling with time
                    pill(g, fx0, fy0, fx1, fy1, fillEnd,
                            x -> argb(alphaCopy, gradient(grad,
                                    (x - fx0) / period - time * 0.45f)));
                } else if (type.isRainbow()) {
                    // hue cycling along x over 2.5 periods, scrolling with time
                    pill(g, fx0, fy0, fx1, fy1, fillEnd,
                            x -> argb(alphaCopy, Mth.m_14169_(
                                    (((x - fx0) / (period * 2.5f) - time * 0.3f) % 1f + 1f) % 1f,
                                    0.7f, 1.0f)));
                } else if (type.isTwoTone()) {
                    int c2 = type.rgb2();
                    // At least 1 so the lerp never divides by zero on a collapsed bar.
                    float span = Math.max(1, fx1 - fx0);
                    pill(g, fx0, fy0, fx1, fy1, fillEnd,
                            x -> argb(alphaCopy, lerpRgb(baseRgb, c2, (x - fx0) / span)));
                } else {
                    pill(g, fx0, fy0, fx1, fy1, fillEnd, x -> argb(alphaCopy, baseRgb));
                }
                // translucent highlight over the upper 2/3 of the fill, clipped at the fill edge
                int hl = Math.max(1, (fy1 - fy0) / 3);
                pill(g, fx0, fy0, fx1, fy0 + hl * 2, fillEnd,
                        x -> argb(0.18f * alphaCopy, 0xFFFFFF));
            }
        });

        // scrolling icons over the fill
        if (icon != null && fill > 0.0f) {
            drawIcons(g, mc, icon, guiScale, fx0, fy0, fx1, fy1, fillEnd, alpha);
        }

        RenderSystem.disableBlend();
        g.m_280168_().m_85849_();
        // === redraw the XP level number over the gauge ===
        redrawXpLevel(g, mc, player);
    }

    /**
     * Draws an anti-aliased pill with rounded ends, clipped at the sub-pixel
     * {@code clipX} boundary with partial coverage in the last column.
     * {@code clipX = Float.MAX_VALUE} draws the full background/edge pill.
     */
    private static void pill(GuiGraphics g, int x0, int y0, int x1, int y1, float clipX, ColorAt color) {
        float r = (y1 - y0) / 2f;
        float yc = (y0 + y1) / 2f;
        // With clipX = Float.MAX_VALUE this is just x1; otherwise the last column is the one
        // holding the sub-pixel fill edge.
        int end = (int) Math.min(x1, Math.ceil(clipX));
        for (int x = x0; x < end; x++) {
            float cx = x + 0.5f; // distance of the column centre into the rounded end
            // dx is zero in the straight middle and grows toward the ends; columns with dx >= r
            // fall outside the half-circle and are skipped.
            float dx = cx < x0 + r ? (x0 + r - cx) : (cx > x1 - r ? (cx - (x1 - r)) : 0f);
            if (dx >= r) continue;
            float e = (float) Math.sqrt(r * r - dx * dx);
            float top = yc - e;
            float bottom = yc + e;
            int c = color.at(x);
            // Coverage is the part of the column left of clipX; with clipX = 35.5, column 35 gets
            // 0.5 and is drawn at half alpha.
            float cover = Math.min(1f, clipX - x);
            if (cover <= 0.0f) return; // past the clip edge; later columns are too
            int ci = cover < 1f ? scaleAlpha(c, cover) : c;
            // Rows from t0 to b0 are fully inside the pill; with top = 2.3, t0 = 3 and the row
            // above gets 0.7 coverage.
            int t0 = (int) Math.ceil(top);
            int b0 = (int) Math.floor(bottom);
            if (b0 > t0) g.m_280509_(x, t0, x + 1, b0, ci); // coverage 1: the bulk of the column
            float ft = t0 - top;        // partial coverage of the top edge pixel
            float fb = bottom - b0;     // partial coverage of the bottom edge pixel
            if (ft > 0.01f) g.m_280509_(x, t0 - 1, x + 1, t0, scaleAlpha(ci, ft));
            if (fb > 0.01f) g.m_280509_(x, b0, x + 1, b0 + 1, scaleAlpha(ci, fb));
        }
    }

    private interface ColorAt {
        int at(int x);
    }

    /**
     * Draws the icon repeatedly scrolling across the filled part of the bar. Size, spacing
     * and speed scale with the GUI scale {@code guiScale}; each icon bobs with its own
     * {@code sin(time*5+id*1.7)} phase.
     */
    private static void drawIcons(GuiGraphics g, Minecraft mc,
                                  ResourceLocation icon, double guiScale,
                                  int fx0, int fy0, int fx1, int fy1, float fillEnd, float alpha) {
        // keep the icons clear of the rounded ends
        float rIn = (fy1 - fy0) / 2f;
        // Insets of 0.6 × the inner radius keep icons off the rounded ends; under 2 pixels of
        // room, no icons are drawn.
        int clipL = (int) (fx0 + rIn * 0.6f);
        int clipR = (int) Math.min(fillEnd, fx1 - rIn * 0.6f);
        if (clipR - clipL < 2) return;

        int size = Math.max(5, (int) Math.round(MUSHROOM_SIZE * guiScale)); // hardware pixels, at least 5
        float spacing = (float) (MUSHROOM_SPACING * guiScale);
        float time = (Util.m_137550_() % 1000000L) / 1000.0f;
        // Icons move 10 GUI units per second; the modulo keeps the offset within one spacing so
        // the pattern repeats seamlessly.
        float shift = (float) (time * MUSHROOM_SPEED * guiScale) % spacing;
        float yc = (fy0 + fy1) / 2f;

        // the scissor rectangle is in window pixels measured from the bottom-left
        int winH = mc.m_91268_().m_85442_();
        // The scissor Y is flipped because the rectangle is measured from the bottom of the
        // window.
        RenderSystem.enableScissor(clipL, winH - fy1, clipR - clipL, fy1 - fy0);

        // fade the icons together with the gauge
        g.m_280246_(1f, 1f, 1f, alpha);

        // Starting at -1 and adding 2 covers the icons that are partly scrolled in at the left and
        // right edges.
        int count = (int) ((fx1 - fx0) / spacing) + 2;
        for (int i = -1; i < count; i++) {
            float mx = fx0 + i * spacing + shift;
            if (mx + size < clipL || mx > clipR) continue; // the scissor would cut it off anyway
            // The id stays the same for one icon while it scrolls, because i drops by one exactly
            // when the whole-spacing count rises by one; floorMod keeps it in 0..999, so each icon
            // keeps its own bob phase.
            int id = Math.floorMod(i - (int) Math.floor(time * MUSHROOM_SPEED * guiScale / spacing), 1000);
            // bounce upward only
            float hop = (float) Math.abs(Math.sin(time * 5.0 + id * 1.7)) * (float) (0.9 * guiScale);
            int my = Math.round(yc - size / 2f + (float) (0.35 * guiScale) - hop);
            g.m_280411_(icon, Math.round(mx), my, size, size,
                    0f, 0f, 10, 10, 10, 10);
        }

        // Without this reset, later HUD drawing would inherit the gauge's fade alpha.
        g.m_280246_(1f, 1f, 1f, 1f); // reset the shader colour
        RenderSystem.disableScissor();
    }

    /**
     * Redraws the experience level number, which the gauge would otherwise cover.
     */
    private static void redrawXpLevel(GuiGraphics g, Minecraft mc, LocalPlayer player) {
        if (mc.f_91072_ == null || !mc.f_91072_.m_105288_()
                || player.f_36078_ <= 0) return;
        String s = String.valueOf(player.f_36078_);
        int x = (g.m_280182_() - mc.f_91062_.m_92895_(s)) / 2;
        // 35 GUI units above the bottom of the screen.
        int y = g.m_280206_() - 31 - 4;
        // black outline, then the green number
        g.m_280056_(mc.f_91062_, s, x + 1, y, 0, false);
        g.m_280056_(mc.f_91062_, s, x - 1, y, 0, false);
        g.m_280056_(mc.f_91062_, s, x, y + 1, 0, false);
        g.m_280056_(mc.f_91062_, s, x, y - 1, 0, false);
        g.m_280056_(mc.f_91062_, s, x, y, 0x80FF20, false);
    }

    /** Cyclic gradient through equally spaced colours with smoothstep blending. */
    private static int gradient(int[] colors, float p) {
        // Wraps p into [0,1), including negative p, then scales it to a colour index; with 4
        // colours and p = -0.1, q = 3.6, which blends colours[3] into colours[0] at
        // smoothstep(0.6) = 0.648.
        float q = (((p % 1f) + 1f) % 1f) * colors.length;
        int i = (int) q;
        float f = q - i;
        f = f * f * (3f - 2f * f);
        int a = colors[i % colors.length];
        int b = colors[(i + 1) % colors.length];
        int r = (int) Mth.m_14179_(f, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int gg = (int) Mth.m_14179_(f, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int bb = (int) Mth.m_14179_(f, a & 0xFF, b & 0xFF);
        return (r << 16) | (gg << 8) | bb;
    }

    /** RGB interpolation between two values (t=0 - the first, t=1 - the second). */
    private static int lerpRgb(int a, int b, float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        int r = (int) Mth.m_14179_(t, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int g = (int) Mth.m_14179_(t, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int bl = (int) Mth.m_14179_(t, a & 0xFF, b & 0xFF);
        return (r << 16) | (g << 8) | bl;
    }

    /** ARGB colour from an RGB value and a float alpha. */
    private static int argb(float alpha, int rgb) {
        int a = Mth.m_14045_(Math.round(alpha * 255f), 0, 255);
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /** Scales the alpha of an ARGB colour; used for the sub-pixel coverage values. */
    private static int scaleAlpha(int argb, float factor) {
        int a = (argb >>> 24) & 0xFF;
        // The unsigned shift and mask read alpha as 0..255; the RGB bits pass through unchanged.
        return Mth.m_14045_(Math.round(a * factor), 0, 255) << 24 | (argb & 0xFFFFFF);
    }
}
