/*
 * Draws a small animated tongue on cats whose m_28554_() equals Catnip.GREY_TUXEDO and for which
 * m_20145_ is false. m_6494_ first moves the pose stack onto the head part obtained through
 * CatHeadModel, so the tongue follows head turns. It then sets the tongue's rotation and scale
 * from ageInTicks and draws the tongue with its own 16 × 16 texture.
 */
package com.example.hookah.client;

import com.example.hookah.catnip.Catnip;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Cat;

/** Small tapered tongue for grey-tuxedo cats licking their lips. */
public class CatTongueLayer extends RenderLayer<Cat, CatModel<Cat>> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("hookah", "cat_tongue"), "main");
    private static final ResourceLocation TEXTURE = new ResourceLocation("hookah", "textures/entity/cat_tongue.png");

    private final ModelPart tongue;

    public CatTongueLayer(RenderLayerParent<Cat, CatModel<Cat>> parent, ModelPart root) {
        super(parent);
        this.tongue = root.m_171324_("tongue");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The box is 2 × 2 × 1, shrunk by 0.35 per side in x and 0.30 per side in z, so it ends up
        // about 1.3 wide and 0.4 deep. Its pivot is given in the head's space, because rendering
        // applies the head transform first.
        mesh.m_171576_().m_171599_("tongue", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 1.0F,
                        new CubeDeformation(-0.35F, 0.0F, -0.30F)),
                PartPose.m_171419_(0.0F, 1.7F, -3.7F));
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, Cat cat, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (cat.m_28554_() != Catnip.GREY_TUXEDO || cat.m_20145_()) {
            return;
        }
        // The cast to CatHeadModel requires the parent model to implement that interface; if it
        // does not, the cast throws.
        CatModel<Cat> model = m_117386_();
        poseStack.m_85836_();
        // The baby adjustment is applied before the head transform, so it scales and shifts the
        // head's own offsets as well.
        if (model.f_102610_) {
            poseStack.m_85841_(0.75F, 0.75F, 0.75F);
            poseStack.m_252880_(0.0F, 0.625F, 0.25F);
        }
        ((CatHeadModel) model).hookah$head().m_104299_(poseStack);
        // Rotation and scale are stored on the shared part and overwritten on every call before
        // drawing. Pitch swings between −0.42 and −0.18 rad with a period of about 2π/0.09 ≈ 70
        // ticks. Scale swings between 0.82 and 1.18 with a period of about 48 ticks, so the two
        // cycles drift against each other.
        this.tongue.f_104203_ = -0.30F + Mth.m_14031_(ageInTicks * 0.09F) * 0.12F;
        this.tongue.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.13F) * 0.18F;
        this.tongue.m_104301_(poseStack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light,
                LivingEntityRenderer.m_115338_(cat, 0.0F));
        poseStack.m_85849_();
    }
}
