/*
 * A single-constant enum that hands out fixed armor stats. Values that vary by armor type come
 * from switches over the type, and each of the other getters returns a constant.
 */
package com.velretra.projectsouls.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Stats shared by every unique soul armor piece. The repair ingredient is empty,
 * so soul armor can never be repaired.
 */
public enum SoulArmorMaterial implements class_1741 {
    INSTANCE;

    private static final int DURABILITY_MULTIPLIER = 5;

    /**
     * The result is the per-type base times DURABILITY_MULTIPLIER; for example, a base of 16 gives
     * 16 × 5 = 80.
     */
    @Override
    public int method_48402(class_1738.class_8051 type) {
        // The switch has no default, so it must name every constant of the type enum; a new
        // constant would not compile here until it is given a case.
        int base = switch (type) {
            case field_41934 -> 11;
            case field_41935 -> 16;
            case field_41936 -> 15;
            case field_41937 -> 13;
        };
        return base * DURABILITY_MULTIPLIER;
    }

    @Override
    public int method_48403(class_1738.class_8051 type) {
        // Two types share the value 1 in a single case, and each of the other two gets its own
        // value.
        return switch (type) {
            case field_41934, field_41937 -> 1;
            case field_41935 -> 3;
            case field_41936 -> 2;
        };
    }

    @Override
    public int method_7699() {
        return 15;
    }

    @Override
    public class_3414 method_7698() {
        return class_3417.field_14581;
    }

    @Override
    public class_1856 method_7695() {
        return class_1856.field_9017;
    }

    @Override
    public String method_7694() {
        return "projectsouls";
    }

    @Override
    public float method_7700() {
        return 0.0F;
    }

    @Override
    public float method_24355() {
        return 0.0F;
    }
}
