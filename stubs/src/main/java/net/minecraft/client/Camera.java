// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** The view: at the camera entity's eyes, turned by its yaw and pitch as the game turns it. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

    public float xRot() {
        return xRot;
    }

    public float yRot() {
        return yRot;
    }

    /** Host: places the camera at the entity's eyes (between ticks) and turns it by the entity's yaw and pitch. */
    public void setup(Entity entity, float partialTick) {
        position = entity.m_20299_(partialTick);
        xRot = entity.getXRot();
        yRot = entity.m_146908_();
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
    }
}
