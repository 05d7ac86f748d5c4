package dev.sober.util;

/** Conservative runtime limits for smaller ARM/mobile devices without altering explicit user settings for now. */
public final class MobilePerformance {
    /**
     * Always false, so active() is false and every limit below returns its input unchanged.
     */
    private static final boolean ANDROID = false;

    private MobilePerformance() {}

    public static boolean isAndroid() {
        return ANDROID;
    }

    public static boolean active() {
        return ANDROID;
    }

    public static int segments(int original, int minimum) {
        return reduce(original, minimum);
    }

    public static int particles(int original, int minimum) {
        return reduce(original, minimum);
    }

    public static int trailSamples(int original, int minimum) {
        return reduce(original, minimum);
    }

    /** Limits circle meshes to the vertex density that is actually visible for their on-screen radius. */
    public static int uiSegments(int original, float radiusPixels) {
        if (!active() || original <= 12 || !Float.isFinite(radiusPixels) || radiusPixels <= 0.0f) return original;
        double error = 0.35;
        // Chooses enough segments that each chord bulges at most 0.35 px. Radius 100 gives an
        // angle near 0.084 rad and needs 38, rounded up to 40.
        double angle = Math.acos(Math.max(-1.0, 1.0 - error / radiusPixels));
        if (angle <= 0.0) return original;
        int needed = (int) Math.ceil(Math.PI / angle);
        return needed >= original ? original : Math.min(original, Math.max(12, ((needed + 3) / 4) * 4));
    }

    private static int reduce(int original, int minimum) {
        // Halves the value, rounding up, but never below minimum or above original. (9, 4) gives
        // 5, and (9, 6) gives 6. Non-positive values pass through.
        return !active() || original <= 0 ? original : Math.min(original, Math.max(minimum, original / 2 + (original % 2)));
    }
}
