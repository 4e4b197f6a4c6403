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
import net.minecraft.world.entity.LivingEntity;

/** The player body: head, hat, body, arms (thinner when slim) and legs. */
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /** Host: the game's player mesh (64x64 texture). */
    public static MeshDefinition createMesh(boolean slim) {
        // Takes no CubeDeformation, sets no texture offsets and builds only the base parts; the
        // game's mesh also has sleeve, pants, jacket, ear and cloak parts.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                new CubeDeformation(0.5F)), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.f_171404_);
        float arm = slim ? 3.0F : 4.0F;
        float armY = slim ? 2.5F : 2.0F;
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171481_(1.0F - arm, -2.0F, -2.0F, arm, 12.0F, 4.0F),
                PartPose.m_171419_(-5.0F, armY, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171481_(-1.0F, -2.0F, -2.0F, arm, 12.0F, 4.0F),
                PartPose.m_171419_(5.0F, armY, 0.0F));
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F);
        root.m_171599_("right_leg", leg, PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", leg, PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return mesh;
    }

    /** Host: shows or hides every part. */
    public void setAllVisible(boolean visible) {
        for (ModelPart part : root.children()) part.f_104207_ = visible;
    }

    /** Head follows the look (the hat copies it); arms and legs swing opposite each other. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the plain walk: ageInTicks and f_102609_ go unused here, while the game's humanoid
        // pose also bobs the arms over time, seats a riding player and has further poses.
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        rightArm.f_104203_ = -swing;
        leftArm.f_104203_ = swing;
        rightLeg.f_104203_ = swing * 1.4F;
        leftLeg.f_104203_ = -swing * 1.4F;
        f_102809_.m_104315_(f_102808_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        root.renderTinted(poseStack, vertices, light, overlay, r, g, b, a);
    }
}
