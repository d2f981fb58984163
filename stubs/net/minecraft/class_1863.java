// Stand-in for Minecraft's RecipeManager: recipes by type, with the vanilla campfire and blasting recipes the game flows use.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_3956<?>, List<class_1860<?>>> recipes = new HashMap<>();

    /**
     * Recipes are fixed at construction here; Minecraft's manager starts empty and loads them from
     * data packs on resource reload.
     */
    public class_1863() {
        campfire(class_1802.BEEF, class_1802.field_8176);
        campfire(class_1802.PORKCHOP, class_1802.COOKED_PORKCHOP);
        campfire(class_1802.CHICKEN, class_1802.COOKED_CHICKEN);
        campfire(class_1802.POTATO, class_1802.BAKED_POTATO);
        blasting(class_1802.RAW_IRON, class_1802.IRON_INGOT);
        blasting(class_1802.RAW_GOLD, class_1802.GOLD_INGOT);
        blasting(class_1802.IRON_ORE, class_1802.IRON_INGOT);
    }

    private void campfire(class_1792 input, class_1792 output) {
        add(class_3956.field_17549, new class_3920(class_1856.ofItems(input), new class_1799(output)));
    }

    private void blasting(class_1792 input, class_1792 output) {
        add(class_3956.field_17547, new class_3859(class_1856.ofItems(input), new class_1799(output)));
    }

    public <T extends class_1860<?>> void add(class_3956<T> type, T recipe) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    /** The first recipe of the type that matches the inventory. */
    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (class_1860<?> recipe : recipes.getOrDefault(type, List.of())) {
            if (((class_1860<C>) recipe).matches(inventory, world)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}
