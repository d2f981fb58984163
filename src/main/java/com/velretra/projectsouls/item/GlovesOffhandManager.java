/*
 * Each server tick walks every online player and keeps the off-hand slot in step with the main
 * hand. While a real BoxingGlovesItem is held, the off-hand item is wrapped inside a tagged
 * placeholder glove stack. When the real gloves leave the main hand, the wrapped item is put back.
 * A final sweep of the main inventory unwraps any placeholder found there and returns its item to
 * the player. The only state is the pair of tag keys carried on the stacks themselves.
 */
package com.velretra.projectsouls.item;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Forces boxing gloves into the off-hand while the player has them in their main hand, storing any previous item.
 */
public final class GlovesOffhandManager {
    /**
     * Boolean tag marking a placeholder glove; isFakeGlove reads it.
     */
    private static final String FAKE_KEY = "PS_FakeGlove";
    /**
     * Tag key holding the saved off-hand stack inside a placeholder.
     */
    private static final String STASH_KEY = "PS_Stashed";

    private GlovesOffhandManager() {
    }

    public static void serverTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            update(player);
        }
    }

    private static void update(class_3222 player) {
        class_1661 inv = player.method_31548();
        // A placeholder in the main hand does not count, so it can never trigger another wrap.
        boolean holdingGloves = player.method_6047().method_7909() instanceof BoxingGlovesItem
                && !isFakeGlove(player.method_6047());

        class_1799 off = inv.field_7544.get(0);
        if (holdingGloves) {
            // Real gloves already in the off-hand, or an existing placeholder, are left alone, so
            // a stashed item is never wrapped twice.
            if (!isFakeGlove(off) && !(off.method_7909() instanceof BoxingGlovesItem)) {
                inv.field_7544.set(0, makeFakeGlove(off));
            }
        } else if (isFakeGlove(off)) {
            inv.field_7544.set(0, unstash(off));
        }

        sweepStrays(player);
    }

    /**
     * Only the main inventory list is scanned, so the placeholder sitting in the off-hand
     * survives; each stray is cleared from its slot before its stashed item is offered back,
     * leaving that slot free to take it.
     */
    private static void sweepStrays(class_3222 player) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.field_7547.size(); i++) {
            class_1799 stack = inv.field_7547.get(i);
            if (isFakeGlove(stack)) {
                inv.field_7547.set(i, class_1799.field_8037);
                class_1799 stashed = unstash(stack);
                if (!stashed.method_7960()) {
                    player.method_31548().method_7398(stashed);
                }
            }
        }
    }

    private static class_1799 makeFakeGlove(class_1799 stashed) {
        class_1799 fake = new class_1799(ModItems.BOXING_GLOVES);
        class_2487 tag = fake.method_7948();
        tag.method_10556(FAKE_KEY, true);
        // An empty off-hand gives a placeholder with no stash key, and unstash then returns the
        // empty stack.
        if (!stashed.method_7960()) {
            tag.method_10566(STASH_KEY, stashed.method_7953(new class_2487()));
        }
        return fake;
    }

    private static class_1799 unstash(class_1799 fake) {
        class_2487 tag = fake.method_7969();
        if (tag != null && tag.method_10545(STASH_KEY)) {
            return class_1799.method_7915(tag.method_10562(STASH_KEY));
        }
        return class_1799.field_8037;
    }

    public static boolean isFakeGlove(class_1799 stack) {
        return stack.method_7909() instanceof BoxingGlovesItem
                && stack.method_7969() != null
                && stack.method_7969().method_10577(FAKE_KEY);
    }
}
