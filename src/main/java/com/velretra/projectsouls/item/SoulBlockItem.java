package com.velretra.projectsouls.item;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Marks an item as a blocking item in its own right. When a player blocks a
 * hit, the item they are actively using is checked against this interface;
 * implementations define their own consequences.
 */
public interface SoulBlockItem {
    /**
     * rawDamage is the amount handed to the player's block handling, read before any of that
     * handling runs.
     */
    void onBlocked(class_1657 blocker, class_1799 weapon, float rawDamage);
}
