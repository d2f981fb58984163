/*
 * Parry sword whose blocking pool is tracked as a spent-points count in the stack tag rather than
 * as durability. onBlocked adds each parried hit to the count; at BLOCK_HEALTH it clears the count
 * and puts the item on cooldown. The inventory tick lowers the count over time while this stack is
 * not being used. The item-bar methods show what is left of the pool, and use only starts while
 * sneaking and off cooldown.
 */
package com.velretra.projectsouls.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * Fast diamond blade. Crouch + hold right-click parries; each parried hit drains a hidden blocking pool of
 * {@link #BLOCK_HEALTH} points. Emptying the pool starts a cooldown and refills the pool.
 */
public class KnifeItem extends class_1829 implements UndroppableItem, SoulBlockItem, UnbreakableItem {
    /** Damage it can parry before it locks out. */
    public static final int BLOCK_HEALTH = 100;
    /** 20 seconds of cooldown after the pool hits zero. */
    public static final int BLOCK_COOLDOWN_TICKS = 20 * 20;
    /** The blocking pool regains {@link #BLOCK_REGEN_AMOUNT} points this often. */
    public static final int BLOCK_REGEN_INTERVAL_TICKS = 20 * 3;
    public static final int BLOCK_REGEN_AMOUNT = 5;
    /**
     * Passed to the sword constructor together with an attack-damage bonus of 3.
     */
    public static final float ATTACK_SPEED = -2.1F;
    private static final String SPENT_KEY = "KnifeBlockSpent";

    public KnifeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, 3, ATTACK_SPEED, settings);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8949;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // 72000 ticks is an hour, so the parry lasts as long as right-click is held.
        return 72000;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Without sneaking the use passes, so a plain right-click does not start a parry.
        if (player.method_18276()) {
            // Fails during cooldown, so no parry can begin while locked out.
            if (player.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public void onBlocked(class_1657 player, class_1799 stack, float damageBlocked) {
        if (player.method_37908().field_9236) {
            return;
        }
        if (player.method_7357().method_7904(this)) {
            return; // on cooldown: the hit is not counted
        }
        // Every hit drains at least one point
        int spent = getSpent(stack) + Math.max(1, class_3532.method_15386(damageBlocked));
        if (spent >= BLOCK_HEALTH) {
            // The pool refills at once; the 400-tick cooldown is what locks the player out, and
            // stopping use ends the current parry.
            setSpent(stack, 0);
            player.method_7357().method_7906(this, BLOCK_COOLDOWN_TICKS);
            player.method_6021();
            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15239,
                    class_3419.field_15248, 0.9f, 1.0f);
            if (player.method_37908() instanceof class_3218 server) {
                server.method_14199(class_2398.field_11205,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        14, 0.3, 0.3, 0.3, 0.2);
            }
        } else {
            setSpent(stack, spent);
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        // Server only; a stack with nothing spent has nothing to regain.
        if (level.field_9236 || getSpent(stack) <= 0) {
            return;
        }
        if (!(entity instanceof class_1657 player)) {
            return;
        }
        if (player.method_7357().method_7904(this)) {
            return;
        }
        // Reference comparison: regen pauses only while this exact stack is the one being used.
        boolean blockingWithThis = player.method_6115()
                && player.method_6030() == stack;
        // World time is shared, so every knife regains on the same ticks; at 5 points per 60 ticks
        // a count of 13 drops to 8, then 3, then 0.
        if (!blockingWithThis && level.method_8510() % BLOCK_REGEN_INTERVAL_TICKS == 0) {
            setSpent(stack, Math.max(0, getSpent(stack) - BLOCK_REGEN_AMOUNT));
        }
    }

    @Override
    public boolean method_7846() {
        return false; // no durability loss, ever
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Fast diamond blade.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Crouch + hold right-click to parry.").method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar shows only while part of the pool is spent.
        return getSpent(stack) > 0;
    }

    @Override
    public int method_31569(class_1799 stack) {
        float remaining = (BLOCK_HEALTH - getSpent(stack)) / (float) BLOCK_HEALTH;
        // Thirteen-step bar: 40 spent leaves 0.6 of the pool, and 7.8 rounds to 8.
        return Math.round(13.0f * remaining);
    }

    @Override
    public int method_31571(class_1799 stack) {
        float remaining = Math.max(0, BLOCK_HEALTH - getSpent(stack)) / (float) BLOCK_HEALTH;
        // The hue runs from one third (green) at a full pool down to 0 (red) when empty, at full
        // saturation and brightness.
        return class_3532.method_15369(remaining / 3.0f, 1.0f, 1.0f);
    }

    private static int getSpent(class_1799 stack) {
        // A missing key reads as 0, and reading adds an empty tag to a stack that had none.
        return stack.method_7948().method_10550(SPENT_KEY);
    }

    private static void setSpent(class_1799 stack, int value) {
        stack.method_7948().method_10569(SPENT_KEY, value);
    }
}
