/*
 * Draws a pair of flapping wings on cats that report catnip pose 4. createLayer defines two
 * mirrored flat boxes on a 64 × 32 texture, and the constructor fetches them by name. On each call
 * m_6494_ sets their roll from ageInTicks and draws both into one buffer with the wings texture,
 * using the pose stack exactly as it receives it.
 */
package com.example.hookah.client;

import com.example.hookah.catnip.CatnipCat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Cat;

/** Flapping wings for cats in the winged catnip pose. */
public class CatWingsLayer extends RenderLayer<Cat, CatModel<Cat>> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("hookah", "cat_wings"), "main");
    private static final ResourceLocation TEXTURE = new ResourceLocation("hookah", "textures/entity/cat_wings.png");

    private final ModelPart left;
    private final ModelPart right;

    public CatWingsLayer(RenderLayerParent<Cat, CatModel<Cat>> parent, ModelPart root) {
        super(parent);
        this.left = root.m_171324_("left_wing");
        this.right = root.m_171324_("right_wing");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Each wing is 12 × 1 × 8 and extends outward from a pivot 1.5 units off centre: the left
        // wing toward +x, the right wing toward −x.
        root.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(0.0F, -0.5F, 0.0F, 12.0F, 1.0F, 8.0F),
                PartPose.m_171419_(1.5F, 14.0F, -5.0F));
        // Each box's UVs take (8 + 12) × 2 = 40 by 8 + 1 = 9 pixels. The left wing therefore uses
        // rows 0–8, and the right wing, starting at row 10, uses rows 10–18, with m_171480_
        // flipping its texture for the mirrored side.
        root.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171480_()
                        .m_171481_(-12.0F, -0.5F, 0.0F, 12.0F, 1.0F, 8.0F),
                PartPose.m_171419_(-1.5F, 14.0F, -5.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, Cat cat, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Any pose other than 4 returns before the parts' rotations are touched.
        if (((CatnipCat) cat).hookah$catnipPose() != 4) {
            return;
        }

        // Wingbeat: mirrored roll of both wings around a slightly raised rest angle.
        float flap = 0.25F + Mth.m_14031_(ageInTicks * 0.70F) * 0.55F;
        // flap runs from 0.25 − 0.55 = −0.30 to 0.25 + 0.55 = 0.80 rad, giving one beat every
        // 2π/0.70 ≈ 9 ticks. Giving the two sides opposite signs keeps the motion symmetric about
        // the body.
        this.left.f_104205_ = -flap;
        this.right.f_104205_ = flap;

        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // Both wings use the default constant overlay rather than one derived from the cat.
        this.left.m_104301_(poseStack, vertices, light, OverlayTexture.f_118083_);
        this.right.m_104301_(poseStack, vertices, light, OverlayTexture.f_118083_);
    }
}
