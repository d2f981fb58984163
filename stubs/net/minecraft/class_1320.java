// Stand-in for Minecraft's EntityAttribute: a named attribute with a default value.
package net.minecraft;

/**
 * Every attribute clamps here; Minecraft's base attribute class returns the value unchanged.
 */
public class class_1320 {
    private final String name;
    private final double defaultValue, min, max;

    public class_1320(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public String toString() {
        return name;
    }
}
