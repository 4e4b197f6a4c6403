/*
 * Collects client-side callbacks in static lists and dispatches them from Forge events. init must
 * run once with the mod event bus: it hooks key-mapping and shader registration there, and hooks
 * the tick, render-tick, level-stage and HUD handlers on MinecraftForge.EVENT_BUS. Other code
 * fills the public lists or calls registerKey and registerShader. Keys and shaders must be added
 * before their registration events fire, because each handler only walks what its list holds at
 * that moment. Callbacks run in the order they were added.
 */
package com.example.hookah.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.joml.Matrix4f;

/** Small client-side lifecycle bus for key bindings, world-rendering, shaders, HUD, and tick hooks. */
public final class ClientEvents {

    /**
     * Bundles the stage event's pose stack, camera, partial tick and projection with the shared
     * buffer source and light texture. Every world-render callback in one stage therefore receives
     * the same objects.
     */
    public record RenderContext(
            PoseStack matrixStack,
            Camera camera,
            float tickDelta,
            MultiBufferSource.BufferSource consumers,
            LightTexture lightmapTextureManager,
            Matrix4f projectionMatrix
    ) {}

    public interface WorldRender {
        void render(RenderContext ctx);
    }

    private record Shader(ResourceLocation id, VertexFormat format, Consumer<ShaderInstance> loaded) {}

    /**
     * These run at the start of each render frame while a level is loaded and receive the partial
     * tick.
     */
    public static final List<Consumer<Float>> FRAME_START = new ArrayList<>();
    /**
     * One list for each of the three level stages that onRenderStage serves; all other stages are
     * ignored.
     */
    public static final List<WorldRender> AFTER_ENTITIES = new ArrayList<>();
    public static final List<WorldRender> AFTER_TRANSLUCENT = new ArrayList<>();
    public static final List<WorldRender> AFTER_PARTICLES = new ArrayList<>();
    /**
     * These run after the vanilla HUD has been drawn and receive the GUI graphics and the partial
     * tick.
     */
    public static final List<BiConsumer<GuiGraphics, Float>> HUD = new ArrayList<>();
    public static final List<Consumer<Minecraft>> CLIENT_TICK_START = new ArrayList<>();
    public static final List<Consumer<Minecraft>> CLIENT_TICK_END = new ArrayList<>();

    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static final List<Shader> SHADERS = new ArrayList<>();

    private ClientEvents() {}

    public static void init(IEventBus modBus) {
        modBus.addListener(ClientEvents::onKeys);
        modBus.addListener(ClientEvents::onShaders);
        IEventBus forge = MinecraftForge.EVENT_BUS;
        forge.addListener(ClientEvents::onClientTick);
        forge.addListener(ClientEvents::onRenderTick);
        forge.addListener(ClientEvents::onRenderStage);
        forge.addListener(ClientEvents::onHud);
    }

    /**
     * Returns its argument so a caller can keep the mapping in a field while registering it.
     */
    public static KeyMapping registerKey(KeyMapping key) { KEYS.add(key); return key; }

    public static void registerShader(ResourceLocation id, VertexFormat format, Consumer<ShaderInstance> loaded) {
        SHADERS.add(new Shader(id, format, loaded));
    }

    private static void onKeys(RegisterKeyMappingsEvent event) { KEYS.forEach(event::register); }

    /**
     * Builds each queued shader from the event's resource provider and passes it, with its
     * callback, to the event. If any shader fails to load, the whole registration aborts with that
     * shader's id in the message; the shader is not skipped.
     */
    private static void onShaders(RegisterShadersEvent event) {
        for (Shader shader : SHADERS) {
            try {
                event.registerShader(new ShaderInstance(event.getResourceProvider(), shader.id(), shader.format()),
                        shader.loaded());
            } catch (IOException e) {
                throw new RuntimeException("Could not load shader " + shader.id(), e);
            }
        }
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // The START phase runs the start list, and the other phase runs the end list.
        for (Consumer<Minecraft> task : event.phase == TickEvent.Phase.START ? CLIENT_TICK_START : CLIENT_TICK_END) {
            task.accept(mc);
        }
    }

    private static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Skips the END phase and any frame with no level (f_91073_ null), so FRAME_START
        // callbacks can assume a world exists.
        if (event.phase != TickEvent.Phase.START || Minecraft.m_91087_().f_91073_ == null) return;
        for (Consumer<Float> task : FRAME_START) task.accept(event.renderTickTime);
    }

    private static void onRenderStage(RenderLevelStageEvent event) {
        List<WorldRender> tasks;
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) tasks = AFTER_ENTITIES;
        else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) tasks = AFTER_TRANSLUCENT;
        else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) tasks = AFTER_PARTICLES;
        else return;
        // Avoids fetching and flushing the buffers when no callback is registered for this stage.
        if (tasks.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource consumers = mc.m_91269_().m_110104_();
        RenderContext ctx = new RenderContext(event.getPoseStack(), event.getCamera(), event.getPartialTick(), consumers,
                mc.f_91063_.m_109154_(), event.getProjectionMatrix());
        for (WorldRender task : tasks) task.render(ctx);
        // Flushes everything the callbacks wrote into the shared buffer source once, after all of
        // them have run, so their geometry is drawn within this stage. Callbacks do not need to
        // end the batch themselves.
        consumers.m_109911_();
    }

    private static void onHud(RenderGuiEvent.Post event) {
        for (BiConsumer<GuiGraphics, Float> task : HUD) task.accept(event.getGuiGraphics(), event.getPartialTick());
    }
}
