// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.util;

/** The game's maths helpers. */
public final class Mth {
    private Mth() {}

    /** sin (float) */
    public static float m_14031_(float a) {
        // Exact Math.sin, as m_14089_ uses Math.cos; the game's Mth reads both from a precomputed
        // table, so results differ slightly.
        return (float) Math.sin(a);
    }

    /** cos (float) */
    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    /** sqrt (float) */
    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    /** floor */
    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    /** ceil (float) */
    public static int m_14167_(float v) {
        return (int) Math.ceil(v);
    }

    /** clamp (int) */
    public static int m_14045_(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    /** clamp (float) */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (double) */
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp (float) */
    public static float m_14179_(float t, float a, float b) {
        return a + t * (b - a);
    }

    /** lerp (double) */
    public static double m_14139_(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** square */
    public static double m_144952_(double v) {
        return v * v;
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** wrapDegrees: into [-180, 180) */
    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** rotLerp: lerp of angles the short way round */
    public static float m_14189_(float t, float a, float b) {
        return a + t * m_14177_(b - a);
    }

    /** approach: moves toward the target by at most step */
    public static float m_14121_(float from, float to, float step) {
        step = Math.abs(step);
        return from < to ? m_14036_(from + step, from, to) : m_14036_(from - step, to, from);
    }

    /** approachDegrees */
    public static float m_14148_(float from, float to, float step) {
        return m_14121_(from, from + m_14177_(to - from), step);
    }

    /** hsvToRgb: packed 0xRRGGBB */
    public static int m_14169_(float hue, float saturation, float value) {
        int i = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - (float) ((int) (hue * 6.0F));
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float r, g, b;
        switch (i) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            // Any i other than 0 to 4, as from a negative hue, lands here, where the game throws
            // unless i is 5.
            default -> { r = value; g = p; b = q; }
        }
        return m_14045_((int) (r * 255.0F), 0, 255) << 16 | m_14045_((int) (g * 255.0F), 0, 255) << 8
                | m_14045_((int) (b * 255.0F), 0, 255);
    }
}
