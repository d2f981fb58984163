// Stand-in for Minecraft's EntityAttributeInstance: base value plus modifiers by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.base = attribute.getDefaultValue();
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    /**
     * Adds the modifier just like a temporary one; Minecraft keeps persistent modifiers apart so
     * they are saved, which this stub does not do.
     */
    public void method_26837(class_1322 modifier) {
        addTemporaryModifier(modifier);
    }

    public void addTemporaryModifier(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double base) {
        this.base = base;
    }

    /** Additions first, then multiplications of the base, then of the total, as the game orders them. */
    public double getValue() {
        double d = base;
        for (class_1322 m : modifiers.values()) if (m.getOperation() == class_1322.class_1323.field_6328) d += m.getValue();
        double e = d;
        for (class_1322 m : modifiers.values()) if (m.getOperation() == class_1322.class_1323.field_6330) e += d * m.getValue();
        for (class_1322 m : modifiers.values()) if (m.getOperation() == class_1322.class_1323.field_6331) e *= 1.0 + m.getValue();
        return attribute.clamp(e);
    }
}
