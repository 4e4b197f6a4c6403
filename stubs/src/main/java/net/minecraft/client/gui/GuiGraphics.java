// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Draws nothing; keeps the pose stack and reports the GUI-scaled window size. Text draws return the end x.
 * Filled rectangles are listed, placed by the pose, in GUI pixels, and so are the texts drawn and tooltips by their lines.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    /** Host: the rectangles filled, in order. */
    public final List<Fill> fills = new ArrayList<>();
    /** Host: the tooltip lines drawn, in order. */
    public final List<Component> tooltips = new ArrayList<>();
    /** Host: the texts drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public record Fill(float x0, float y0, float x1, float y1, int color) {}

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int m_280182_() {
        return minecraft.m_91268_().guiWidth();
    }

    public int m_280206_() {
        return minecraft.m_91268_().guiHeight();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** Runs the batched draws at once. */
    public void m_286007_(Runnable draws) {
        draws.run();
    }

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        Vector3f from = pose.m_85850_().m_252922_().transformPosition(x0, y0, 0, new Vector3f());
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(x1, y1, 0, new Vector3f());
        fills.add(new Fill(from.x, from.y, to.x, to.y, color));
    }

    public void m_280246_(float r, float g, float b, float a) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        RenderSystem.setShaderTexture(0, texture);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        RenderSystem.setShaderTexture(0, texture);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        texts.add(text.text());
        return x + font.m_92724_(text) + (shadow ? 1 : 0);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        texts.add(text.getString());
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        tooltips.add(text);
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        tooltips.addAll(lines);
    }
}
