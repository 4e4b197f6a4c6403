// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** The villager body: head (hat, nose), body (jacket), crossed arms and two legs. */
public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public VillagerModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /** Host: the game's villager mesh (64x64 texture). */
    public static MeshDefinition createBodyModel() {
        // Sets no texture offsets, unlike the game's mesh, which places each box on the 64x64
        // texture.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.f_171404_);
        PartDefinition hat = head.m_171599_("hat", CubeListBuilder.m_171558_()
                .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.51F)), PartPose.f_171404_);
        hat.m_171599_("hat_rim", CubeListBuilder.m_171558_().m_171481_(-8.0F, -8.0F, -6.0F, 16.0F, 16.0F, 1.0F),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -(float) Math.PI / 2.0F, 0.0F, 0.0F));
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.f_171404_);
        body.m_171599_("jacket", CubeListBuilder.m_171558_()
                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171481_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                .m_171481_(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F).m_171481_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F),
                PartPose.m_171423_(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F);
        root.m_171599_("right_leg", leg, PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", leg, PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return mesh;
    }

    /** Head follows the look; the legs swing opposite each other. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // No head shake here: the game's model tilts and shakes an unhappy villager's head using
        // ageInTicks and otherwise sets the head's Z rotation to zero, which this stub never
        // touches.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        rightLeg.f_104203_ = swing;
        leftLeg.f_104203_ = -swing;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        root.renderTinted(poseStack, vertices, light, overlay, r, g, b, a);
    }
}
