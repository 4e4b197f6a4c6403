/*
 * Reports whether Iris or OptiFine has a shader pack on. The first call resolves both reflective
 * methods once and caches them, leaving null any that cannot be found. Every call then tries Iris
 * first and falls back to OptiFine.
 */
package com.example.hookah.client;

import java.lang.reflect.Method;

/**
 * Best-effort detection of an active shader pack (Iris / OptiFine), resolved
 * reflectively so the core jar never references shader classes.
 */
public final class ShaderCompat {

    /**
     * Set before the lookup, so a failed lookup is never retried.
     */
    private static boolean looked;
    private static Object irisApi;
    private static Method irisInUse;
    private static Method optifineShaders;

    private ShaderCompat() {}

    public static boolean active() {
        if (!looked) {
            looked = true;
            try {
                Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                irisApi = api.getMethod("getInstance").invoke(null);
                irisInUse = api.getMethod("isShaderPackInUse");
            } catch (Throwable ignored) {
                irisApi = null;
                irisInUse = null;
            }
            try {
                optifineShaders = Class.forName("net.optifine.Config").getMethod("isShaders");
            } catch (Throwable ignored) {
                optifineShaders = null;
            }
        }
        try {
            if (irisInUse != null && (boolean) irisInUse.invoke(irisApi)) {
                return true;
            }
        } catch (Throwable ignored) {
            // A method that throws is dropped, so later calls go straight to the OptiFine check.
            irisInUse = null;
        }
        try {
            return optifineShaders != null && (boolean) optifineShaders.invoke(null);
        } catch (Throwable ignored) {
            optifineShaders = null;
            return false;
        }
    }
}
