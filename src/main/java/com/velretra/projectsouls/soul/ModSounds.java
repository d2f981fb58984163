/*
 * Creates and registers the mod's sound events while the class initializes, each under an id built
 * by ProjectSouls.id from its path, and fills a per-soul theme map in the same step.
 */
package com.velretra.projectsouls.soul;

import com.velretra.projectsouls.ProjectSouls;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Custom sound events: the finale tracks and each soul's theme. */
public final class ModSounds {

    public static final class_3414 TV_STATIC = register("tv_static");
    public static final class_3414 REFUSED = register("refused");

    public static final class_3414 FINALE = register("finale");
    public static final class_3414 FINALE_LOOP = register("finale_loop");
    public static final class_3414 SOUL_DESTROYING = register("soul_destroying");

    private static final Map<Soul, class_3414> SOUL_THEMES = new EnumMap<>(Soul.class);
    static {
        for (Soul soul : Soul.values()) {
            // Determination is skipped, so themeFor yields null for it; every other soul gets a
            // theme registered at "soul." plus its id.
            if (soul != Soul.DETERMINATION) SOUL_THEMES.put(soul, register("soul." + soul.getId()));
        }
    }

    /** The theme for a soul, or null for Determination, which has none. */
    public static class_3414 themeFor(Soul soul) {
        return SOUL_THEMES.get(soul);
    }

    /**
     * Only logs; calling it loads the class, which runs the static registrations above.
     */
    public static void register() {
        ProjectSouls.LOGGER.info("Registering Project Souls sounds");
    }

    private static class_3414 register(String path) {
        class_2960 id = ProjectSouls.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private ModSounds() {
    }
}
