// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * The client: one per JVM, made by the host. Holds the joined level and player, the options, the open
 * screen, chat and render parts; tick() and render() post Forge's client tick, level-stage and HUD events,
 * and render() draws the open screen.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public MultiPlayerGameMode f_91072_;
    public Screen screen;
    /** The chat's lines and the action bar's message, as the GUI shows them. */
    public final List<Component> chat = new ArrayList<>();
    public Component actionBar;
    /** The last frame's GUI: what the HUD and the open screen drew. */
    public GuiGraphics gui;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    /** Host: the client's resources, and what their load read and found missing. */
    public final ReloadableResourceManager resources = new ReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager(resources);
    public final ParticleEngine f_91061_ = new ParticleEngine(textureManager);
    private final Window window;
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    /** The tint provider registered for each block. */
    public final Map<Block, BlockColor> blockColors = new HashMap<>();
    /** The mouse, in GUI pixels: at the corner until the host moves it. */
    private int mouseX, mouseY;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ModelManager modelManager() {
        return modelManager;
    }

    /**
     * Host: the resource load, after the client's registration events: the language of each mod's
     * namespace, block and item models with their textures, effect icons, sounds and particle descriptions.
     */
    public void loadResources() throws IOException {
        Set<String> namespaces = new TreeSet<>();
        for (ResourceLocation id : ReloadableResourceManager.modIds(Registries.f_256913_)) namespaces.add(id.m_135827_());
        Language.load(resources, "minecraft"); // the game's own texts that the mod uses
        for (String namespace : namespaces) Language.load(resources, namespace);
        modelManager.load(resources);
        for (ResourceLocation effect : ReloadableResourceManager.modIds(Registries.f_256929_))
            resources.check(new ResourceLocation(effect.m_135827_(), "textures/mob_effect/" + effect.m_135815_() + ".png"), effect);
        soundManager.load(resources, namespaces);
        f_91061_.load(resources);
    }

    /** Host: the tint of the client level's block at pos for a tint index, as drawn; -1 for an untinted block or an index no face of its model takes. */
    public int blockColor(BlockPos pos, int tintIndex) {
        BlockState state = f_91073_.m_8055_(pos);
        BlockColor color = blockColors.get(state.m_60734_());
        return color == null || !modelManager.tintIndexes(state).contains(tintIndex) ? -1 : color.color(state, f_91073_, pos, tintIndex);
    }

    /** Host (the mouse handler): the mouse moves to (x, y) in GUI pixels; screens are drawn with it there. */
    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Host (the keyboard handler): the key with this code goes down or up, for each binding of it. */
    public void key(int code, boolean down) {
        for (KeyMapping mapping : f_91066_.keyMappings) mapping.key(code, down);
    }

    /** Host: the client joins the level as the player. */
    public void join(ClientLevel level, LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        f_91072_ = new MultiPlayerGameMode(this);
        level.m_7967_(player);
    }

    /** Single player: the game pauses while a pausing screen is open. */
    public boolean m_91104_() {
        return screen != null && screen.m_7043_();
    }

    /** Runs the task now: the host has one thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Opens the screen (null closes the open one), sized to the GUI-scaled window. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.guiWidth(), window.guiHeight());
    }

    /** Host: one client tick, between Forge's client tick START and END; the level clock and particles run unless paused. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null && !m_91104_()) {
            f_91073_.tick();
            f_91061_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host: one frame. The level stages are posted (particles written before theirs) with the pose turned
     * into the camera's view, then the HUD event; all between Forge's render tick START and END. The frame's
     * draws are listed in RenderSystem.DRAWN, its GUI in gui.
     */
    public void render(float partialTick) {
        RenderSystem.DRAWN.clear();
        gui = new GuiGraphics(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = f_91063_.camera();
            camera.setup(f_91074_, partialTick);
            float deg = (float) Math.PI / 180F;
            PoseStack pose = new PoseStack();
            pose.m_252781_(new Quaternionf().rotationX(camera.xRot() * deg));
            pose.m_252781_(new Quaternionf().rotationY((camera.yRot() + 180.0F) * deg));
            // 70 degrees field of view; the far plane is 4 x 16 blocks per chunk of the default 12-chunk view.
            Matrix4f projection = new Matrix4f().perspective(70.0F * deg,
                    (float) window.width() / window.m_85442_(), 0.05F, 12 * 64.0F);
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) renderEntities(camera, pose, partialTick);
                if (stage == RenderLevelStageEvent.Stage.AFTER_PARTICLES) f_91061_.render(camera, partialTick);
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, projection, partialTick, camera));
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, partialTick));
        }
        if (screen != null) screen.m_88315_(gui, mouseX, mouseY, partialTick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    /** Each entity, placed relative to the camera and lit by its block; one's own body is not drawn in first person. */
    private void renderEntities(Camera camera, PoseStack pose, float partialTick) {
        for (Entity entity : f_91073_.m_6443_(Entity.class, null, e -> true)) {
            if (entity == f_91074_ && f_91066_.m_92176_().m_90612_()) continue;
            Vec3 at = entity.m_20318_(partialTick).m_82546_(camera.m_90583_());
            entityRenderDispatcher.render(entity, at.f_82479_, at.f_82480_, at.f_82481_, partialTick, pose,
                    renderBuffers.m_110104_(), LevelRenderer.m_109541_(f_91073_, entity.m_20183_()));
        }
        renderBuffers.m_110104_().m_109911_();
    }
}
