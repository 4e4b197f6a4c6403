/*
 * Client-side setup and drawing for the hookah content. init registers mod-bus listeners for
 * render layers, menu screens, the hose item predicate, block tints, particle providers, entity
 * renderers and model layers, adds frame, HUD and tick callbacks to ClientEvents, and handles the
 * lounge-open packet. Each frame, render finds players holding a hose anchored to a hookah, and
 * drawHose builds a sagging point chain from the hookah's port to the hand and draws each segment
 * with tube, which calls vertex. renderHaze tints the screen for each active tobacco haze effect,
 * and drawHose pushes the pose stack and pops it when done.
 */
package com.example.hookah.client;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahMod;
import com.example.hookah.HookahStyle;
import com.example.hookah.HoseGeometry;
import com.example.hookah.HoseItem;
import com.example.hookah.ModBlocks;
import com.example.hookah.ModEntities;
import com.example.hookah.ModItems;
import com.example.hookah.TobaccoType;
import com.example.hookah.lounge.LoungeNet;
import com.example.hookah.platform.Net;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Holds only static methods; the private constructor blocks instances.
 */
public final class HookahClient {

    private HookahClient() {
    }

    /**
     * Takes the mod event bus; the six listeners fire at their lifecycle events, while the
     * ClientEvents callbacks run after entities each frame, on the HUD pass and at client tick
     * end.
     */
    public static void init(IEventBus modBus) {
        ClientEvents.init(modBus);

        modBus.addListener(HookahClient::clientSetup);
        modBus.addListener(HookahClient::blockColors);
        modBus.addListener(HookahClient::particles);
        modBus.addListener(HookahClient::entityRenderers);
        modBus.addListener(HookahClient::layerDefinitions);
        modBus.addListener(HookahClient::addLayers);

        ClientEvents.AFTER_ENTITIES.add(HookahClient::render);
        ClientEvents.HUD.add(HookahClient::renderHaze);
        SmokeFogRenderer.init();
        HallucinationClient.init();
        SmokingGaugeHud.init();
        ScreenShakeClient.init();
        SmokeRingsHud.init();
        ClientEvents.CLIENT_TICK_END.add(DeepClient::tick);

        // The screen is built from the buffer inside the handler, so the buffer is read there;
        // only the screen switch is queued onto the client's main thread with execute.
        Net.registerClient(LoungeNet.OPEN, buf -> {
            var screen = new LoungeOrderScreen(buf);
            Minecraft mc = Minecraft.m_91087_();
            mc.execute(() -> mc.m_91152_(screen));
        });
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // The render layer and menu screen registrations go through enqueueWork, which Forge runs
        // on the main thread after the parallel setup stage.
        event.enqueueWork(() -> {
            // Four hookah blocks share one render type, and the plant and heater share another;
            // hookah blocks not listed keep their default layer.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HOOKAH_HEART, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HOOKAH_CLASSIC, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HOOKAH_GOLD, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HOOKAH_CRYSTAL, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TOBACCO_PLANT, RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COAL_HEATER, RenderType.m_110463_());
            MenuScreens.m_96206_(HookahMod.HOOKAH_MENU, HookahScreen::new);
            MenuScreens.m_96206_(HookahMod.COAL_HEATER_MENU, CoalHeaterScreen::new);
            // The predicate value is the style ordinal divided by 16, one step per style within
            // 0..1, so ordinal 3 reads as 0.1875; hose model overrides must use the same scale.
            ItemProperties.register(ModItems.HOSE, new ResourceLocation("hookah", "style"),
                    (stack, level, entity, seed) -> HoseItem.getStyle(stack).ordinal() / 16.0F);
        });
    }

    private static void blockColors(RegisterColorHandlersEvent.Block event) {
        // Blocks without the TOBACCO property, and tobaccos that are neither an addon nor deep,
        // stay opaque white. Tint index 1 gets the tobacco's own colour; any other index gets the
        // second colour for two-tone tobaccos, or else the main colour darkened to 72%, then
        // brightened by 10%. For a one-tone channel of 200 that gives round(200*0.72)=144, then
        // round(144*1.1)=158. The shaded result carries no alpha byte.
        event.register((state, level, pos, tint) -> {
            if (!state.m_61138_(HookahBlock.TOBACCO)) return 0xFFFFFFFF;
            TobaccoType t = state.m_61143_(HookahBlock.TOBACCO);
            if (t.addon() == null && !t.isDeep()) return 0xFFFFFFFF;
            if (tint == 1) return t.rgb();
            return shade(t.isTwoTone() ? t.rgb2() : shade(t.rgb(), 0.72F), 1.1F);
        },
                ModBlocks.HOOKAH_BLOCK, ModBlocks.HOOKAH_HEART, ModBlocks.HOOKAH_SKULL,
                ModBlocks.HOOKAH_ORIENTAL, ModBlocks.HOOKAH_AK47, ModBlocks.HOOKAH_CLASSIC,
                ModBlocks.HOOKAH_GOLD, ModBlocks.HOOKAH_CRYSTAL, ModBlocks.HOOKAH_MECHANICAL,
                ModBlocks.HOOKAH_NETHERITE, ModBlocks.HOOKAH_MOTHER_TEARS,
                ModBlocks.HOOKAH_BOILERMAKER, ModBlocks.HOOKAH_FRENCH_DREAM,
                ModBlocks.HOOKAH_LOYAL_SERVANT, ModBlocks.HOOKAH_TUTANKHAMUN,
                ModBlocks.HOOKAH_AK47_DIAMOND);
    }

    private static void particles(RegisterParticleProvidersEvent event) {
        // Base smoke providers cover every available type, including NONE.
        for (TobaccoType type : TobaccoType.available()) {
            event.registerSpriteSet(type.particle(), s -> new ColoredSmokeParticle.Provider(s, type));
        }
        // Faded entry i is whitened by (i+1)/5, so a five-entry array runs 0.2, 0.4, 0.6, 0.8,
        // 1.0; NONE is skipped here and for the rings.
        for (TobaccoType type : TobaccoType.available()) {
            if (type == TobaccoType.NONE) continue;
            SimpleParticleType[] faded = HookahMod.SMOKE_FADED.get(type);
            for (int i = 0; i < faded.length; i++) {
                float whiten = (i + 1) / 5.0F;
                event.registerSpriteSet(faded[i], s -> new ColoredSmokeParticle.Provider(s, type, whiten));
            }
        }
        // Black smoke uses a fixed near-black colour instead of a tobacco type.
        event.registerSpriteSet(HookahMod.SMOKE_BLACK, s -> new ColoredSmokeParticle.Provider(s, 0.09F, 0.09F, 0.1F));
        for (TobaccoType type : TobaccoType.available()) {
            if (type == TobaccoType.NONE) continue;
            // Small and big rings share one provider class, told apart by the boolean.
            event.registerSpriteSet(HookahMod.SMOKE_RING.get(type), s -> new SmokeRingParticle.Provider(s, type, false));
            event.registerSpriteSet(HookahMod.SMOKE_RING_BIG.get(type), s -> new SmokeRingParticle.Provider(s, type, true));
        }
        event.registerSpriteSet(HookahMod.WEB_PARTICLE, s -> new DeepParticle.Provider(s, DeepParticle.Kind.WEB));
        event.registerSpriteSet(HookahMod.CROSSHAIR_PARTICLE, s -> new DeepParticle.Provider(s, DeepParticle.Kind.CROSSHAIR));
        event.registerSpriteSet(HookahMod.BAT_PARTICLE, s -> new DeepParticle.Provider(s, DeepParticle.Kind.BAT));
        event.registerSpriteSet(HookahMod.SOOT_PARTICLE, s -> new DeepParticle.Provider(s, DeepParticle.Kind.SOOT));
    }

    @SuppressWarnings("unchecked")
    private static void entityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The seat entity gets a renderer that draws nothing.
        event.registerEntityRenderer(ModEntities.HOOKAH_MASTER, HookahMasterRenderer::new);
        event.registerEntityRenderer(ModEntities.SEAT, NoopRenderer::new);
    }

    private static void layerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // These definitions are what addLayers bakes by the same layer ids through
        // getEntityModels.
        event.registerLayerDefinition(CatWingsLayer.LAYER, CatWingsLayer::createLayer);
        event.registerLayerDefinition(CatTongueLayer.LAYER, CatTongueLayer::createLayer);
        event.registerLayerDefinition(CatArchLayer.LAYER, CatArchLayer::createLayer);
        event.registerLayerDefinition(DeepPlayerLayer.WINGS, DeepPlayerLayer::createWings);
    }

    @SuppressWarnings("unchecked")
    private static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Cat layers are attached only when the cat renderer is a CatRenderer, and each is built
        // from the model baked for its layer id.
        if (event.getRenderer(EntityType.f_20553_) instanceof CatRenderer cat) {
            cat.m_115326_(new CatWingsLayer(cat, event.getEntityModels().m_171103_(CatWingsLayer.LAYER)));
            cat.m_115326_(new CatTongueLayer(cat, event.getEntityModels().m_171103_(CatTongueLayer.LAYER)));
            cat.m_115326_(new CatArchLayer(cat, event.getEntityModels().m_171103_(CatArchLayer.LAYER)));
        }
        // Every player skin's renderer gets the wings layer, so each player model variant can show
        // it.
        for (String skin : event.getSkins()) {
            if (event.getSkin(skin) instanceof PlayerRenderer pr) {
                pr.m_115326_(new DeepPlayerLayer(pr, event.getEntityModels().m_171103_(DeepPlayerLayer.WINGS)));
            }
        }
    }

    /**
     * Scales each 8-bit channel, rounds, caps at 255 and drops any alpha byte; 0x80FF40 by 1.1
     * gives 141 (from 140.8), 255 (capped from 280.5) and 70 (from 70.4).
     */
    private static int shade(int rgb, float factor) {
        int r = Math.min(255, Math.round(((rgb >> 16) & 255) * factor));
        int g = Math.min(255, Math.round(((rgb >> 8) & 255) * factor));
        int b = Math.min(255, Math.round((rgb & 255) * factor));
        return (r << 16) | (g << 8) | b;
    }

    private static void renderHaze(GuiGraphics graphics, float tickDelta) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) return;
        // Each active haze effect adds its own full-screen fill, so several hazes stack on top of
        // one another.
        for (TobaccoType type : TobaccoType.available()) {
            if (type == TobaccoType.NONE) continue;
            MobEffectInstance haze = player.m_21124_(type.hazeEffect());
            if (haze == null) continue;
            // Elapsed time assumes the effect started at HAZE_TICKS. The fade ramps in over the
            // first 6 ticks and out over the last 14, capped at 1. With 3 ticks left, fade is 3/14
            // ≈ 0.214 and alpha is round(51*0.214) = 11. If more ticks remain than HAZE_TICKS,
            // elapsed goes negative and the fill is skipped.
            int left = haze.m_19557_();
            int elapsed = TobaccoType.HAZE_TICKS - left;
            float fade = Math.min(1.0F, Math.min(elapsed / 6.0F, left / 14.0F));
            if (fade <= 0.0F) continue;
            int alpha = Math.round(51 * fade);
            // The alpha lands in the top byte over the type's colour.
            graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(), (alpha << 24) | type.rgb());
        }
    }

    /**
     * Draws one hose for each player in the level whose main-hand stack is a hose with a stored
     * anchor that still holds a HookahBlock; any other case is skipped silently. The port is
     * picked from the block's facing, the style and the hose's index.
     */
    private static void render(ClientEvents.RenderContext ctx) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || ctx.consumers() == null) return;
        float pt = ctx.tickDelta();
        for (AbstractClientPlayer player : level.m_6907_()) {
            ItemStack stack = player.m_21205_();
            if (!stack.m_150930_(ModItems.HOSE)) continue;
            BlockPos anchor = HoseItem.getAnchor(stack);
            if (anchor == null) continue;
            BlockState state = level.m_8055_(anchor);
            if (!(state.m_60734_() instanceof HookahBlock hookah)) continue;
            HookahStyle style = hookah.style();
            Vec3 port = HoseGeometry.port(anchor, state.m_61143_(HookahBlock.FACING), style, HoseItem.getIndex(stack));
            // Only the local player, when the camera check holds, uses the first-person hand
            // position; everyone else uses the world-model hand.
            boolean firstPerson = player == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();
            Vec3 hand = firstPerson ? HoseGeometry.firstPersonHand(player, pt) : HoseGeometry.hand(player, pt);
            drawHose(ctx, level, port, hand, style);
        }
    }

    // Top of the first solid, non-hookah block within 5 blocks below the point, or -1E9 if none.
    private static double groundY(ClientLevel level, double x, double y, double z) {
        // The scan starts in the block that contains the point itself, so a point inside a solid
        // block is lifted to that block's top; hookah blocks and empty shapes are passed through
        // while stepping down one block per loop.
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        for (int i = 0; i < 5; i++) {
            BlockState bs = level.m_8055_(m);
            if (!HookahBlock.isHookah(bs)) {
                VoxelShape shape = bs.m_60812_(level, m);
                if (!shape.m_83281_()) {
                    return m.m_123342_() + shape.m_83297_(Direction.Axis.Y);
                }
            }
            m.m_122184_(0, -1, 0);
        }
        return -1.0E9;
    }

    private static void drawHose(ClientEvents.RenderContext ctx, ClientLevel level, Vec3 port, Vec3 hand, HookahStyle style) {
        Vec3 cam = ctx.camera().m_90583_();
        PoseStack stack = ctx.matrixStack();
        // Translating by the negated camera position lets the points below stay in world
        // coordinates; the matching pop comes at the end of the method.
        stack.m_85836_();
        stack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        Matrix4f pose = stack.m_85850_().m_252922_();
        Matrix3f normal = stack.m_85850_().m_252943_();
        VertexConsumer vc = ctx.consumers().m_6299_(RenderType.m_110458_(style.hoseTexture));
        float halfThick = style.hoseHalfThick;

        // Segment count is ceil(d*10) clamped to 16..90: d=3.2 gives 32, d=1 gives 16, and d=12
        // gives 90.
        double d = port.m_82554_(hand);
        double sag = HoseGeometry.sag(d);
        int segments = Mth.m_14045_((int) Math.ceil(d * 10.0), 16, 90);
        Vec3[] pts = new Vec3[segments + 1];
        // Parabolic sag between the ends, kept just above the ground below each point.
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;
            Vec3 p = port.m_165921_(hand, t);
            // The drop 4*sag*t*(1-t) is zero at both ends and equals sag at t=0.5; with sag 0.5
            // and t=0.25 the point sits 0.375 below the straight line.
            double y = p.f_82480_ - 4.0 * sag * t * (1.0 - t);
            double ground = groundY(level, p.f_82479_, y, p.f_82481_);
            // The lift keeps the tube's underside 0.01 above the ground; a ground of -1E9 never
            // lifts anything.
            y = Math.max(y, ground + halfThick + 0.01);
            pts[i] = new Vec3(p.f_82479_, y, p.f_82481_);
        }
        // Every other segment is a thinner rib with its own texture spot.
        for (int i = 0; i < segments; i++) {
            // Odd-indexed segments are ribs.
            boolean rib = (i % 2) == 1;
            float u = rib ? style.ribU : style.hoseU;
            float v = rib ? style.ribV : style.hoseV;
            // A rib is RIB_RATIO as thick as the hose, so a half-thickness of 0.075 becomes about
            // 0.062.
            float half = rib ? halfThick * RIB_RATIO : halfThick;
            Vec3 mid = pts[i].m_82549_(pts[i + 1]).m_82490_(0.5);
            // Light is sampled at the block holding the segment's midpoint, so a long hose darkens
            // and brightens along its length.
            int light = LevelRenderer.m_109541_(level, BlockPos.m_274446_(mid));
            tube(vc, pose, normal, pts[i], pts[i + 1], half, u, v, light);
        }
        stack.m_85849_();
    }

    private static final float RIB_RATIO = 0.8266666F;

    /**
     * Draws one segment as a square prism with four side quads and no end caps. Segments with a
     * squared length under 1e-8 draw nothing, since they have no usable direction.
     */
    private static void tube(VertexConsumer vc, Matrix4f m, Matrix3f n,
                              Vec3 start, Vec3 end, float half, float u, float v, int light) {
        Vec3 d = end.m_82546_(start);
        if (d.m_82556_() < 1e-8) return;
        d = d.m_82541_();
        // A near-vertical direction would make the cross product with the up vector degenerate, so
        // the x axis is used as the reference instead.
        Vec3 ref = Math.abs(d.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 r = d.m_82537_(ref).m_82541_();
        Vec3 s = r.m_82537_(d).m_82541_();
        // r and s are unit vectors perpendicular to the axis and to each other. The corners are
        // their diagonals, so after scaling each face lies half away from the axis.
        Vec3[] c = {r.m_82549_(s), r.m_82490_(-1).m_82549_(s), r.m_82490_(-1).m_82546_(s), r.m_82546_(s)};
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            Vec3 a0 = start.m_82549_(c[i].m_82490_(half));
            Vec3 a1 = start.m_82549_(c[j].m_82490_(half));
            Vec3 b1 = end.m_82549_(c[j].m_82490_(half));
            Vec3 b0 = end.m_82549_(c[i].m_82490_(half));
            // Each face normal is the normalized sum of its two corners, which points straight out
            // of that face.
            Vec3 nr = c[i].m_82549_(c[j]).m_82541_();
            vertex(vc, m, n, a0, nr, u, v, light);
            vertex(vc, m, n, a1, nr, u, v, light);
            vertex(vc, m, n, b1, nr, u, v, light);
            vertex(vc, m, n, b0, nr, u, v, light);
        }
    }

    /**
     * Each vertex is opaque white with the segment's single u,v, so a segment samples one texture
     * spot rather than stretching across the texture. The pose matrix places the position, and the
     * normal matrix transforms the normal.
     */
    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n, Vec3 p, Vec3 nr,
                                float u, float v, int light) {
        vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(n, (float) nr.f_82479_, (float) nr.f_82480_, (float) nr.f_82481_)
                .m_5752_();
    }
}
