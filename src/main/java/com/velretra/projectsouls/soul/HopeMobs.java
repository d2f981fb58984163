package com.velretra.projectsouls.soul;

import com.velretra.projectsouls.ProjectSoulsConfig;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_5134;

/**
 * "Hope" mobs: ordinary mobs that rolled a buffed variant on spawn. They get +50% max health,
 * extra armor, knockback resistance and attack knockback, plus two permanent status effects.
 */
public final class HopeMobs {

    /**
     * Integer.MAX_VALUE as a duration, so the effects never run out in practice.
     */
    private static final int INFINITE = Integer.MAX_VALUE;

    /**
     * Fixed ids keep each modifier findable. HEALTH_MOD also serves as the marker that isHope
     * checks.
     */
    private static final UUID HEALTH_MOD = UUID.fromString("6f5a1c00-0001-4a0e-9a11-000000000001");
    private static final UUID ARMOR_MOD = UUID.fromString("6f5a1c00-0002-4a0e-9a11-000000000002");
    private static final UUID KB_RES_MOD = UUID.fromString("6f5a1c00-0003-4a0e-9a11-000000000003");
    private static final UUID KB_MOD = UUID.fromString("6f5a1c00-0004-4a0e-9a11-000000000004");

    /** Rolls the hope buffs for a spawning mob; skips bosses and already-buffed mobs. */
    public static void rollOnSpawn(class_1308 mob) {
        // The isHope check stops a second roll from stacking buffs on the same mob.
        if (isBoss(mob) || isHope(mob)) return;
        int chance = ProjectSoulsConfig.get().hopeMobChancePercent;
        // A percentage roll: a chance of 25 passes on 25 out of 100 rolls, and a chance of 0 or
        // less never applies.
        if (chance > 0 && mob.method_6051().method_43048(100) < chance) {
            applyHopeBuffs(mob);
        }
    }

    public static boolean isBoss(class_1297 entity) {
        return entity instanceof class_1528 || entity instanceof class_1510;
    }

    /** Detected via the health-boost modifier, which only hope mobs carry. */
    public static boolean isHope(class_1308 mob) {
        class_1324 attr = mob.method_5996(class_5134.field_23716);
        return attr != null && attr.method_6199(HEALTH_MOD) != null;
    }

    private static void applyHopeBuffs(class_1308 mob) {
        addModifier(mob, class_5134.field_23716, HEALTH_MOD, "Hope health", 0.5, class_1322.class_1323.field_6330); // +50% max HP
        // Must come after the health modifier; otherwise the refill would use the old maximum (for
        // example 20 instead of 30).
        mob.method_6033(mob.method_6063()); // the modifier raised max HP, so top up to match
        addModifier(mob, class_5134.field_23724, ARMOR_MOD, "Hope armor", 6.0, class_1322.class_1323.field_6328);
        addModifier(mob, class_5134.field_23718, KB_RES_MOD, "Hope knockback resist", 0.4, class_1322.class_1323.field_6328);
        addModifier(mob, class_5134.field_23722, KB_MOD, "Hope knockback", 0.5, class_1322.class_1323.field_6328);
        mob.method_6092(new class_1293(class_1294.field_5904, INFINITE, 0, false, false, false));
        mob.method_6092(new class_1293(class_1294.field_5910, INFINITE, 0, false, false, false));
    }

    private static void addModifier(class_1308 mob, class_1320 attribute, UUID id, String name, double amount, class_1322.class_1323 op) {
        class_1324 instance = mob.method_5996(attribute);
        // Skips mobs that lack the attribute, and never adds a second copy of the same id.
        if (instance == null || instance.method_6199(id) != null) return;
        instance.method_26837(new class_1322(id, name, amount, op));
    }

    private HopeMobs() {
    }
}
