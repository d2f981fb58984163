// Stand-in for Minecraft's EntityAttributeModifier.
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    public UUID getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public class_1323 getOperation() {
        return operation;
    }

    /**
     * Prints name, operation and value separated by spaces, unlike Minecraft's field-by-field
     * form.
     */
    @Override
    public String toString() {
        return name + " " + operation + " " + value;
    }

    // stand-in for EntityAttributeModifier.Operation
    public enum class_1323 {
        field_6328, field_6330, field_6331
    }
}
