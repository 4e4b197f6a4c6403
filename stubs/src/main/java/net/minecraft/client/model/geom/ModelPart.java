// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

/**
 * One part of a baked model: its pivot, rotation, scale, visibility, boxes and named children.
 * Rendering walks the tree through the pose stack, handing the vertex consumer the corners of each box.
 */
public final class ModelPart {
    public float f_104200_; // x
    public float f_104201_; // y
    public float f_104202_; // z
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    public float f_233553_ = 1.0F; // xScale
    public float f_233554_ = 1.0F; // yScale
    public float f_233555_ = 1.0F; // zScale
    public boolean f_104207_ = true; // visible
    /** Boxes as {minX, minY, minZ, maxX, maxY, maxZ}, deformation applied. */
    public final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = pose;
        resetPose();
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("no child part " + name);
        return part;
    }

    public Collection<ModelPart> children() {
        return children.values();
    }

    /** Host: back to the pose the part was baked with (scale 1). */
    public void resetPose() {
        m_104227_(initialPose.x(), initialPose.y(), initialPose.z());
        f_104203_ = initialPose.xRot();
        f_104204_ = initialPose.yRot();
        f_104205_ = initialPose.zRot();
        f_233553_ = f_233554_ = f_233555_ = 1.0F;
    }

    public void m_104227_(float x, float y, float z) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
    }

    public void m_104315_(ModelPart other) {
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        m_104227_(other.f_104200_, other.f_104201_, other.f_104202_);
    }

    /** Moves to the pivot (model units are sixteenths of a block), then rotates Z, Y, X and scales. */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) {
            poseStack.m_85841_(f_233553_, f_233554_, f_233555_);
        }
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay) {
        renderTinted(poseStack, vertices, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** A hidden part skips its children too, as in the game. */
    public void renderTinted(PoseStack poseStack, VertexConsumer vertices, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (float[] c : cubes) // each box's eight corners; no faces or texture coordinates
            for (int i = 0; i < 8; i++)
                vertices.m_252986_(poseStack.m_85850_().m_252922_(), c[(i & 1) * 3] / 16.0F, c[1 + (i >> 1 & 1) * 3] / 16.0F,
                        c[2 + (i >> 2) * 3] / 16.0F).m_85950_(r, g, b, a).m_86008_(overlay).m_85969_(light).m_5752_();
        for (ModelPart child : children.values()) {
            child.renderTinted(poseStack, vertices, light, overlay, r, g, b, a);
        }
        poseStack.m_85849_();
    }
}
