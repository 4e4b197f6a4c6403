/*
 * Draws extra cosmetic passes on client players according to a flag byte read from each player
 * through DeepPlayer. createWings builds one model holding both bat-wing panels and the three
 * torch-tip parts. The constructor keeps each of those parts, and m_6494_ draws whichever bits are
 * set on each frame. Bits 1 and 2 redraw the whole player model with gold or soot textures, bit 4
 * draws the tip on the head, and bit 8 draws the wings on the body, each inside its own pushed
 * pose.
 */
package com.example.hookah.client;

import com.example.hookah.deep.DeepPlayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Renders the deep cosmetic layers (gold skin, soot, torch tip, bat wings) on players. */
public class DeepPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ModelLayerLocation WINGS = new ModelLayerLocation(
            new ResourceLocation("hookah", "bat_wings"), "main");

    private static final ResourceLocation SOOT = new ResourceLocation("hookah", "textures/entity/soot.png");
    private static final ResourceLocation GOLD_TEX = new ResourceLocation("minecraft", "textures/block/gold_block.png");
    private static final ResourceLocation TIP_TEX = new ResourceLocation("hookah", "textures/entity/torch_tip.png");
    private static final ResourceLocation WING_TEX = new ResourceLocation("hookah", "textures/entity/bat_wings.png");

    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart tipStick;
    private final ModelPart tipEmber;
    private final ModelPart tipFlame;

    public DeepPlayerLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                           ModelPart wings) {
        super(parent);
        // Parts are looked up by the names createWings gives them, so renaming a part there must
        // be matched here.
        this.leftWing = wings.m_171324_("left_wing");
        this.rightWing = wings.m_171324_("right_wing");
        this.tipStick = wings.m_171324_("tip_stick");
        this.tipEmber = wings.m_171324_("tip_ember");
        this.tipFlame = wings.m_171324_("tip_flame");
    }

    /** Bat wings plus the torch-tip stick, ember and flame, on a 64x32 texture. */
    public static LayerDefinition createWings() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Right panel uses a mirrored texture.
        root.m_171599_("left_wing",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(0.0F, -2.0F, 0.0F, 16.0F, 14.0F, 1.0F),
                PartPose.m_171419_(1.5F, 1.5F, 2.0F));
        // The box runs from -16 to 0 so that, with the pivot at -1.5, it mirrors the left panel's
        // 0 to 16 span across the back.
        root.m_171599_("right_wing",
                CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_()
                        .m_171481_(-16.0F, -2.0F, 0.0F, 16.0F, 14.0F, 1.0F),
                PartPose.m_171419_(-1.5F, 1.5F, 2.0F));
        // The wings and the tip are drawn with different textures (WING_TEX and TIP_TEX), so the
        // tip stick can share the UV origin (0,0) with the left wing.
        root.m_171599_("tip_stick",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -5.0F, -3.0F, 6.0F, 5.0F, 6.0F),
                PartPose.f_171404_);
        root.m_171599_("tip_ember",
                CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-3.0F, -8.0F, -3.0F, 6.0F, 3.0F, 6.0F),
                PartPose.f_171404_);
        // The pivot at y -8 sits on the ember's top face, and the box spans -4 to 0 above it, so
        // the flame scales from its base.
        root.m_171599_("tip_flame",
                CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, -4.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, -8.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Invisible players get none of the layers.
        if (player.m_20145_()) return;
        DeepPlayer deep = (DeepPlayer) player;
        byte flags = deep.hookah$deepFlags();
        // A zero byte means no bits are set, so nothing is drawn.
        if (flags == 0) return;

        PlayerModel<AbstractClientPlayer> model = this.m_117386_();
        // This overlay is used only by the two whole-body passes; the tip and wings use
        // OverlayTexture's constant instead.
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0F);

        if ((flags & 1) != 0) {
            // Gold tint with a slow shimmer.
            float shimmer = 0.9F + 0.1F * Mth.m_14031_(ageInTicks * 0.25F);
            VertexConsumer body = buffers.m_6299_(RenderType.m_110473_(player.m_108560_()));
            // Only red and green follow shimmer; at 0.9 the tint is (0.9, 0.738, 0.26) with alpha
            // 0.95.
            model.m_7695_(pose, body, light, overlay, 1.0F * shimmer, 0.82F * shimmer, 0.26F, 0.95F);
            // Metallic sheen over the whole body.
            VertexConsumer metal = buffers.m_6299_(RenderType.m_110473_(GOLD_TEX));
            // A second pass lays the gold block texture over the tinted skin at alpha 0.62, scaled
            // in brightness by the same shimmer.
            model.m_7695_(pose, metal, light, overlay, shimmer, shimmer, shimmer, 0.62F);
        }

        if ((flags & 2) != 0) {
            // This pass comes after the gold passes, so when both bits are set the soot is drawn
            // over the gold.
            model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(SOOT)),
                    light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }

        if ((flags & 4) != 0) {
            pose.m_85836_();
            // Applying the head part's transform makes the tip follow head turns and pitch.
            model.f_102808_.m_104299_(pose);
            VertexConsumer part = buffers.m_6299_(RenderType.m_110458_(TIP_TEX));
            tipStick.m_104301_(pose, part, light, OverlayTexture.f_118083_);
            // The ember and flame use a fixed light value instead of the world light, so they
            // don't dim with their surroundings.
            tipEmber.m_104301_(pose, part, 15728880, OverlayTexture.f_118083_);
            // Pulsing flame.
            tipFlame.f_233554_ = 1.0F + 0.18F * Mth.m_14031_(ageInTicks * 0.9F);
            // One scale axis swings between 0.82 and 1.18 and the other two between 0.9 and 1.1,
            // each on its own phase, so the flame flickers unevenly.
            tipFlame.f_233553_ = tipFlame.f_233555_ = 1.0F - 0.1F * Mth.m_14031_(ageInTicks * 1.3F + 1.0F);
            tipFlame.m_104301_(pose, buffers.m_6299_(RenderType.m_110473_(TIP_TEX)),
                    15728880, OverlayTexture.f_118083_);
            // Popping here undoes the head transform before the wing pass pushes the body's.
            pose.m_85849_();
        }

        if ((flags & 8) != 0) {
            pose.m_85836_();
            model.f_102810_.m_104299_(pose);
            boolean flying = player.m_21255_();
            // Elytra flight: faster beats; otherwise a lazy idle bob.
            float beat = flying ? Mth.m_14031_(ageInTicks * 0.45F) * 0.18F : Mth.m_14031_(ageInTicks * 0.08F) * 0.05F;
            float fold = flying ? 0.18F : 1.25F;
            // The idle fold of 1.25 swings both panels far back; 0.18 spreads them during flight.
            // The opposite signs keep the pair symmetric.
            leftWing.f_104204_ = -fold;
            rightWing.f_104204_ = fold;
            leftWing.f_104205_ = (flying ? 0.05F : 0.35F) + beat;
            rightWing.f_104205_ = -(flying ? 0.05F : 0.35F) - beat;
            VertexConsumer part = buffers.m_6299_(RenderType.m_110458_(WING_TEX));
            leftWing.m_104301_(pose, part, light, OverlayTexture.f_118083_);
            rightWing.m_104301_(pose, part, light, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }
}
