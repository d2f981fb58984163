/*
 * Item with a 200-tick use time and use action field_8950. It spawns particles around the user
 * while the use runs and a larger burst when the use finishes. Both effects run only when the
 * level is a class_3218, so on other levels the methods add nothing. Finishing first lets the
 * parent method produce the returned stack, then layers the particles on top.
 */
package com.velretra.projectsouls.item;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

/**
 * Ash — takes 10s to eat, with a particle aura while eating and a particle
 * burst when finished.
 */
public class AshItem extends class_1792 {

    /**
     * At 20 ticks per second, 200 ticks is the stated 10 seconds.
     */
    public static final int EAT_TICKS = 200; // 10 seconds

    public AshItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public int method_7881(class_1799 stack) {
        return EAT_TICKS;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8950;
    }

    /** Slow, eating-style use: spawn the aura on the server every 4 ticks. */
    @Override
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int remainingUseTicks) {
        // remainingUseTicks counts down from 200, so the aura fires at 200, 196, 192 and so on,
        // about five times a second.
        if (level instanceof class_3218 server && remainingUseTicks % 4 == 0) {
            // Places the aura at 0.7 of method_17682 above method_23318, so it scales with the
            // entity's size.
            double y = entity.method_23318() + entity.method_17682() * 0.7;
            // Particles around the eater while the channel runs.
            server.method_14199(class_2398.field_22247,
                    entity.method_23317(), y, entity.method_23321(),
                    4, 0.25, 0.25, 0.25, 0.0);
            server.method_14199(class_2398.field_11251,
                    entity.method_23317(), y, entity.method_23321(),
                    2, 0.2, 0.2, 0.2, 0.005);
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // The parent call runs first so that normal finishing, and the stack it returns, are kept.
        class_1799 result = super.method_7861(stack, level, entity);

        if (!(level instanceof class_3218 server)) {
            return result;
        }

        // The finishing flare.
        double y = entity.method_23318() + entity.method_17682() * 0.6;
        server.method_14199(class_2398.field_11237,
                entity.method_23317(), y, entity.method_23321(),
                12, 0.3, 0.3, 0.3, 0.02);
        server.method_14199(class_2398.field_22247,
                entity.method_23317(), y, entity.method_23321(),
                24, 0.4, 0.4, 0.4, 0.01);

        return result;
    }
}
