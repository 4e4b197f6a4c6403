// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** The cat body: head, body, two tail pieces and four legs, posed for standing and walking. */
public class OcelotModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;
    protected final ModelPart f_170753_; // left hind leg
    protected final ModelPart f_170754_; // right hind leg
    protected final ModelPart f_170755_; // left front leg
    protected final ModelPart f_170756_; // right front leg
    protected final ModelPart f_103133_; // tail1
    protected final ModelPart f_103134_; // tail2
    protected final ModelPart f_103135_; // head
    protected final ModelPart f_103136_; // body

    public OcelotModel(ModelPart root) {
        this.root = root;
        this.f_103135_ = root.m_171324_("head");
        this.f_103136_ = root.m_171324_("body");
        this.f_103133_ = root.m_171324_("tail1");
        this.f_103134_ = root.m_171324_("tail2");
        this.f_170753_ = root.m_171324_("left_hind_leg");
        this.f_170754_ = root.m_171324_("right_hind_leg");
        this.f_170755_ = root.m_171324_("left_front_leg");
        this.f_170756_ = root.m_171324_("right_front_leg");
    }

    /** Host: the game's cat mesh (64x32 texture). */
    public static MeshDefinition createBodyMesh() {
        // Takes no CubeDeformation and sets no texture offsets, unlike the game's createBodyMesh,
        // which takes a deformation for every box and places each box on the 64x32 texture; the
        // game's cat head also has two ear boxes.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-2.5F, -2.0F, -3.0F, 5.0F, 4.0F, 5.0F)
                .m_171481_(-1.5F, 0.0F, -4.0F, 3.0F, 2.0F, 2.0F), PartPose.m_171419_(0.0F, 15.0F, -9.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-2.0F, 3.0F, -8.0F, 4.0F, 16.0F, 6.0F),
                PartPose.m_171423_(0.0F, 12.0F, -10.0F, (float) Math.PI / 2.0F, 0.0F, 0.0F));
        CubeListBuilder tail = CubeListBuilder.m_171558_().m_171481_(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F);
        root.m_171599_("tail1", tail, PartPose.m_171423_(0.0F, 15.0F, 8.0F, 0.9F, 0.0F, 0.0F));
        root.m_171599_("tail2", tail, PartPose.m_171419_(0.0F, 20.0F, 14.0F));
        CubeListBuilder hind = CubeListBuilder.m_171558_().m_171481_(-1.0F, 0.0F, 1.0F, 2.0F, 6.0F, 2.0F);
        root.m_171599_("left_hind_leg", hind, PartPose.m_171419_(1.1F, 18.0F, 5.0F));
        root.m_171599_("right_hind_leg", hind, PartPose.m_171419_(-1.1F, 18.0F, 5.0F));
        CubeListBuilder front = CubeListBuilder.m_171558_().m_171481_(-1.0F, 0.0F, 0.0F, 2.0F, 10.0F, 2.0F);
        root.m_171599_("left_front_leg", front, PartPose.m_171419_(1.2F, 14.1F, -5.0F));
        root.m_171599_("right_front_leg", front, PartPose.m_171419_(-1.2F, 14.1F, -5.0F));
        return mesh;
    }

    /** Puts every part back to its baked pivot and angle. */
    @Override
    public void prepare(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        for (ModelPart part : root.children()) part.resetPose();
    }

    /** Head follows the look; legs swing in diagonal pairs and the tail tip sways with the walk. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the walk is posed here; the game's model also has sitting, crouching and sprinting
        // poses, chosen from the cat's state.
        f_103135_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        f_103135_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        f_170753_.f_104203_ = swing;
        f_170754_.f_104203_ = -swing;
        f_170755_.f_104203_ = -swing;
        f_170756_.f_104203_ = swing;
        f_103134_.f_104203_ = 1.7278761F + 0.47123894F * Mth.m_14089_(limbSwing) * limbSwingAmount;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        // Ignores f_102610_, while the game's ageable model draws a young cat's parts at a smaller
        // scale.
        root.renderTinted(poseStack, vertices, light, overlay, r, g, b, a);
    }
}
