// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

import org.joml.Matrix4f;

/** Posted at each stage of drawing the level, in stage order. */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Matrix4f projectionMatrix;
    private final float partialTick;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.projectionMatrix = projectionMatrix;
        this.partialTick = partialTick;
        this.camera = camera;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * This stub has only three stages, whereas Forge's Stage is a class with more stages, such as
     * AFTER_SKY and AFTER_SOLID_BLOCKS.
     */
    public enum Stage {
        AFTER_ENTITIES, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES
    }
}
