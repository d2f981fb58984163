// Stand-in for Minecraft's GameRules: boolean rules by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", false);
    private final Map<class_4313<class_4310>, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313<class_4310> key) {
        return values.getOrDefault(key, key.defaultValue());
    }

    public void setBoolean(class_4313<class_4310> key, boolean value) {
        values.put(key, value);
    }

    // stand-in for GameRules.Key
    public record class_4313<T>(String name, boolean defaultValue) {}

    // stand-in for GameRules.BooleanRule
    public static class class_4310 {}
}
