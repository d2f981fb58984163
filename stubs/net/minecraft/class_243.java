// Stand-in for Minecraft's Vec3d: an immutable 3D vector.
package net.minecraft;

/**
 * Compares by identity and hashes by identity, since this stub defines no equals or hashCode,
 * unlike Minecraft's Vec3d, which compares the three coordinates.
 */
public class class_243 {
    public static final class_243 ZERO = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1029() {
        double len = Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350);
        return len < 1.0E-4 ? ZERO : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    public class_243 method_1019(class_243 o) {
        return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350);
    }

    public class_243 method_1020(class_243 o) {
        return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350);
    }

    public class_243 multiply(double f) {
        return new class_243(field_1352 * f, field_1351 * f, field_1350 * f);
    }

    public double dot(class_243 o) {
        return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
    }

    public double squaredDistanceTo(class_243 o) {
        return method_1020(o).dot(method_1020(o));
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
