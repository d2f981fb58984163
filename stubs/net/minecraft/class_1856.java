// Stand-in for Minecraft's Ingredient: the items a recipe or repair accepts.
package net.minecraft;

import java.util.List;

public final class class_1856 {
    public static final class_1856 field_9017 = new class_1856(List.of());
    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = items;
    }

    public static class_1856 ofItems(class_1935... items) {
        return new class_1856(java.util.Arrays.stream(items).map(class_1935::asItem).toList());
    }

    public boolean test(class_1799 stack) {
        // Empty stacks fail here; Minecraft's empty ingredient accepts them.
        return !stack.method_7960() && items.contains(stack.method_7909());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
