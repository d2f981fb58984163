/*
 * Item whose finishing step keeps the parent method's returned stack and then, only on a
 * class_3218 level, spawns two particle bursts, of 6 and 12 particles. Both bursts sit at 0.7 of
 * the eater's method_17682 above method_23318.
 */
package com.velretra.projectsouls.item;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

/**
 * Cooked Egg — a quick snack that bursts particles around the eater.
 */
public class CookedEggItem extends class_1792 {

    public CookedEggItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // The parent call runs first so normal finishing and its returned stack are preserved.
        class_1799 result = super.method_7861(stack, level, entity);

        // On other levels the parent result comes back unchanged, with no particles.
        if (!(level instanceof class_3218 server)) {
            return result;
        }

        // Particles blooming around the eater.
        double y = entity.method_23318() + entity.method_17682() * 0.7;
        server.method_14199(class_2398.field_11201,
                entity.method_23317(), y, entity.method_23321(),
                6, 0.4, 0.4, 0.4, 0.02);
        server.method_14199(class_2398.field_11211,
                entity.method_23317(), y, entity.method_23321(),
                12, 0.5, 0.5, 0.5, 0.0);

        return result;
    }
}
