// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float method_15374(float v) {
        // Exact sine here; the game reads a lookup table.
        return (float) Math.sin(v);
    }

    public static int method_15386(float v) {
        return (int) Math.ceil(v);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static int method_15369(float hue, float saturation, float value) {
        return java.awt.Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }

    private class_3532() {}
}
