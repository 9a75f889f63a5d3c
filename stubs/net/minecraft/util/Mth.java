// Stand-in for Minecraft's Mth: angle wrapping and clamping, computed as the game does.
package net.minecraft.util;

public class Mth {

    public static float wrapDegrees(float degrees) {
        return (float) wrapDegrees((double) degrees);
    }

    /** Brings an angle into -180 (included) to 180 (excluded). */
    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) {
            wrapped -= 360.0;
        }
        if (wrapped < -180.0) {
            wrapped += 360.0;
        }
        return wrapped;
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
