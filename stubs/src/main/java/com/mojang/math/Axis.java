// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = of(new Vector3f(0, 1, 0)); // YP
    Axis f_252403_ = of(new Vector3f(0, 0, 1)); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180F));
    }

    private static Axis of(Vector3f axis) {
        return radians -> new Quaternionf().rotationAxis(radians, axis);
    }
}
