/*
 * Collects smoke particles during particle rendering and draws them together after the particle
 * pass. Each frame runs in order: FRAME_START empties the queue, ColoredSmokeParticle calls queue
 * while rendering, and AFTER_PARTICLES runs flush. Flush sets the shader, model-view matrix and
 * blend state, lets every queued particle write its quads into one builder, then restores that
 * state.
 */
package com.example.hookah.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Batched, depth-tested smoke sheets drawn with the custom fog particle shader.
 * {@link ColoredSmokeParticle}s queue themselves while rendering and are flushed
 * once per frame after the particles pass. One buffer, one draw.
 */
public final class SmokeFogRenderer {

    private static final ResourceLocation SHADER_ID = new ResourceLocation("hookah", "fog_particle");
    private static final ResourceLocation TEXTURE = new ResourceLocation("hookah", "textures/misc/fog.png");
    private static final List<ColoredSmokeParticle> QUEUE = new ArrayList<>();

    private static ShaderInstance shader;
    /**
     * Overwritten by each queue call; flush passes the last camera and partial tick to all queued
     * particles.
     */
    private static Camera camera;
    private static float partialTicks;

    private SmokeFogRenderer() {}

    public static void init() {
        // The callback stores the shader once it loads; until then flush drops the queue without
        // drawing.
        ClientEvents.registerShader(SHADER_ID, DefaultVertexFormat.f_85813_, s -> shader = s);
        ClientEvents.AFTER_PARTICLES.add(SmokeFogRenderer::flush);
        ClientEvents.FRAME_START.add(pt -> QUEUE.clear());
    }

    static void queue(ColoredSmokeParticle particle, Camera cam, float pt) {
        QUEUE.add(particle);
        camera = cam;
        partialTicks = pt;
    }

    private static void flush(ClientEvents.RenderContext ctx) {
        if (QUEUE.isEmpty()) {
            return;
        }
        if (shader == null || camera == null) {
            QUEUE.clear(); // shader unavailable: skip visuals
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // When a separate particles target exists, the sheets are drawn into it, and the main
        // target is bound again after the draw.
        RenderTarget particlesTarget = mc.f_91060_.m_109830_();
        if (particlesTarget != null) {
            particlesTarget.m_83947_(false);
        }

        // Use the context's pose as the model-view matrix for this draw.
        PoseStack modelView = RenderSystem.getModelViewStack();
        // Pushed and reset to identity before taking the context's pose, then popped after the
        // draw. applyModelViewMatrix must follow both so the shader sees each change.
        modelView.m_85836_();
        modelView.m_166856_();
        modelView.m_252931_(ctx.matrixStack().m_85850_().m_252922_());
        RenderSystem.applyModelViewMatrix();
        ctx.lightmapTextureManager().m_109896_();

        RenderSystem.setShader(() -> shader);
        // Linear filtering, no mipmaps.
        mc.m_91097_().m_118506_(TEXTURE).m_117960_(true, false);
        RenderSystem.setShaderTexture(0, TEXTURE);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Depth is tested so terrain hides the smoke but not written, so overlapping translucent
        // sheets don't hide each other. Culling is off, and all of this is put back after the
        // draw.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder builder = tesselator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        for (ColoredSmokeParticle p : QUEUE) {
            p.emit(builder, camera, partialTicks);
        }
        tesselator.m_85914_();

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        ctx.lightmapTextureManager().m_109891_();
        modelView.m_85849_();
        RenderSystem.applyModelViewMatrix();
        if (particlesTarget != null) {
            mc.m_91385_().m_83947_(false);
        }
        QUEUE.clear();
    }
}
