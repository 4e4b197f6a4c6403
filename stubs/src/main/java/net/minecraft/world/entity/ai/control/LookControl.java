// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head toward a point, at most so many degrees a tick. */
public class LookControl {
    private final Mob mob;
    private float yMaxRotSpeed = 10.0F;
    private double wantedX, wantedZ;
    private boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24946_(double x, double y, double z) { // setLookAt
        wantedX = x;
        wantedZ = z;
        yMaxRotSpeed = 10.0F;
        looking = true;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) { // setLookAt
        m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        this.yMaxRotSpeed = yMaxRotSpeed;
    }

    public void tick() {
        if (!looking) return;
        looking = false;
        float wanted = (float) (Mth.m_14136_(wantedZ - mob.m_20189_(), wantedX - mob.m_20185_()) * 57.2957763671875) - 90.0F;
        float diff = Mth.m_14177_(wanted - mob.headRot);
        mob.m_5616_(mob.headRot + Mth.m_14036_(diff, -yMaxRotSpeed, yMaxRotSpeed));
    }
}
