package net.irisshaders.iris.api.v0;

/** A shader mod's API as ShaderCompat looks it up; only the tests have it, and a test turns a shader pack on. */
public final class IrisApi {
    public static boolean shaderPackInUse;

    public static IrisApi getInstance() {
        return new IrisApi();
    }

    public boolean isShaderPackInUse() {
        return shaderPackInUse;
    }
}
