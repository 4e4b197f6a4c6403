/*
 * Draws an arched-back pose on cats as an extra render layer. createLayer builds three boxes that
 * share one pivot, the constructor looks them up by name in the baked root, and m_6494_ draws them
 * with the cat's own texture, but only when the cat reports catnip pose 3 and m_20145_ is false.
 * The front and back boxes lean opposite ways from the shared pivot to form a peak, and the hump
 * box fills the joint between them.
 */
package com.example.hookah.client;

import com.example.hookah.catnip.CatnipCat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

/** Renders the cat's arched back as three rotated cuboids. */
public class CatArchLayer extends RenderLayer<Cat, CatModel<Cat>> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("hookah", "cat_arch"), "main");

    // Lean of the front and back segments away from upright, in radians.
    private static final float TILT = 0.45F;

    private final ModelPart front;
    private final ModelPart back;
    private final ModelPart hump;

    /**
     * Looks up the parts by the names createLayer gives them, so renaming a part there means
     * renaming it here too.
     */
    public CatArchLayer(RenderLayerParent<Cat, CatModel<Cat>> parent, ModelPart root) {
        super(parent);
        this.front = root.m_171324_("front");
        this.back = root.m_171324_("back");
        this.hump = root.m_171324_("hump");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // A quarter turn about x turns boxes built along y so they run along z, and TILT then tips
        // them. Front gets about 1.571 + 0.45 = 2.021 rad and back gets 1.571 − 0.45 = 1.121 rad.
        float upright = (float) Math.PI / 2.0F;
        // The front box spans y −8..0 and the back box spans y 0..8, both from the pivot (0, 13.5,
        // 1), so the two segments meet at the pivot and run away from it in opposite directions.
        root.m_171599_("front", CubeListBuilder.m_171558_().m_171514_(20, 0)
                .m_171481_(-2.0F, -8.0F, -3.0F, 4.0F, 8.0F, 6.0F),
                PartPose.m_171423_(0.0F, 13.5F, 1.0F, upright + TILT, 0.0F, 0.0F));
        root.m_171599_("back", CubeListBuilder.m_171558_().m_171514_(20, 8)
                .m_171481_(-2.0F, 0.0F, -3.0F, 4.0F, 8.0F, 6.0F),
                PartPose.m_171423_(0.0F, 13.5F, 1.0F, upright - TILT, 0.0F, 0.0F));
        // The hump is centred on the shared pivot with no tilt. Its −0.01 deformation pulls every
        // face slightly inward so its faces do not coincide with the segments' faces where the
        // boxes overlap.
        root.m_171599_("hump", CubeListBuilder.m_171558_().m_171514_(20, 4)
                .m_171488_(-2.0F, -2.0F, -3.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(-0.01F)),
                PartPose.m_171423_(0.0F, 13.5F, 1.0F, upright, 0.0F, 0.0F));
        // The UV offsets above index a 64 × 32 sheet. Because m_6494_ draws with the cat's own
        // texture, those offsets point into the cat skin.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, Cat cat, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only catnip pose 3 shows the arch. For every other pose, and whenever m_20145_ is true,
        // the method returns before pushing or drawing anything.
        if (((CatnipCat) cat).hookah$catnipPose() != 3 || cat.m_20145_()) {
            return;
        }
        // This push and the pop at the end keep the baby scaling below from leaking into later
        // layers.
        poseStack.m_85836_();
        // Baby cats: half size, shifted down like the vanilla body.
        if (this.m_117386_().f_102610_) {
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110458_(m_117347_(cat)));
        // The overlay is computed once from the cat with a zero second argument and shared by all
        // three parts.
        int overlay = LivingEntityRenderer.m_115338_(cat, 0.0F);
        this.front.m_104301_(poseStack, vertices, light, overlay);
        this.back.m_104301_(poseStack, vertices, light, overlay);
        this.hump.m_104301_(poseStack, vertices, light, overlay);
        poseStack.m_85849_();
    }
}
