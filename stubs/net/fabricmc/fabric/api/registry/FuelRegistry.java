// Stand-in for Fabric API's FuelRegistry: burn times of items used as furnace fuel.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1935;

public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();
    private final Map<class_1792, Integer> burnTicks = new HashMap<>();

    private FuelRegistry() {
    }

    public void add(class_1935 item, Integer ticks) {
        burnTicks.put(item.asItem(), ticks);
    }

    /** The burn time in ticks, or null when the item is no fuel. */
    public Integer get(class_1935 item) {
        return burnTicks.get(item.asItem());
    }
}
