// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * GL state calls; nothing is drawn, so they do nothing. The model-view stack is real; a texture set is loaded;
 * the shader and texture bound are kept, and each draw is listed with them.
 */
public final class RenderSystem {
    private static final PoseStack MODEL_VIEW = new PoseStack();
    private static ShaderInstance shader;
    private static ResourceLocation texture;
    /** Host: the draws of the current frame, in order. */
    public static final List<Draw> DRAWN = new ArrayList<>();

    /** Host: one draw call: the shader (null for a render type's own) and texture bound, and the vertices sent. */
    public record Draw(ShaderInstance shader, ResourceLocation texture, int vertices) {}

    private RenderSystem() {
    }

    public static PoseStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static void applyModelViewMatrix() {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
        RenderSystem.shader = shader.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        Minecraft.m_91087_().m_91097_().m_118506_(texture);
        if (unit == 0) RenderSystem.texture = texture;
    }

    /** Host: a draw of the given vertices with the given shader and the bound texture. */
    public static void draw(ShaderInstance shader, int vertices) {
        DRAWN.add(new Draw(shader, texture, vertices));
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean write) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
