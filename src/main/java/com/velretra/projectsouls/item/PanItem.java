/*
 * A pan that either blocks or cooks, depending on a mode integer written to the stack tag when use
 * starts. Blocking spends the stack's damage value as a pool capped at BLOCK_HEALTH, with a
 * cooldown and slow regen. Cooking runs through the per-tick use callback: after the time chosen
 * by cookTimeFor, it turns one item from the other hand into its output and then stops use.
 * Lookups against campfire and blasting recipes decide what counts as food or ore and what each
 * becomes.
 */
package com.velretra.projectsouls.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3956;
import net.minecraft.class_5819;

/**
 * Frying pan. Crouch + hold right-click to block; a plain right-click with food or an ore in the other hand
 * cooks or smelts it on a charging use. Cooked food has a chance to burn and turn into ASH instead.
 */
public class PanItem extends class_1792 implements UndroppableItem, SoulBlockItem {
    /** Damage it can block before going on cooldown (durability). */
    public static final int BLOCK_HEALTH = 150;
    /** 20 seconds of cooldown after the durability runs out. */
    public static final int BLOCK_COOLDOWN_TICKS = 20 * 20;
    /** Food cooks in 6 seconds. */
    public static final int COOK_TIME_TICKS = 20 * 6;
    /** Ores smelt in twice the food cook time. */
    public static final int ORE_COOK_TIME_TICKS = 20 * 12;
    /** Chance that cooking food burns and turns into ASH instead. */
    public static final int FOOD_ASH_CHANCE_PERCENT = 10;
    /** One point of lost durability is restored this often while not blocking. */
    public static final int BLOCK_REGEN_INTERVAL_TICKS = 20 * 2;

    private static final String MODE_KEY = "PanMode";
    /**
     * Also the value read from a stack that has no mode key.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_BLOCK = 1;
    private static final int MODE_COOK = 2;

    public PanItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Crouch + hold right-click to block.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Hold with food to cook it, or an ore to smelt it (slower).").method_27692(class_124.field_1080));
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        // Cook mode shows the bow-drawing pose; every other mode shows blocking.
        return getMode(stack) == MODE_COOK ? class_1839.field_8953 : class_1839.field_8949;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 72000;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_18276()) {
            if (player.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }
            // The mode is written before use begins, because the use action and the tick callback
            // read it from the stack.
            setMode(stack, MODE_BLOCK);
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        // Checks the hand not holding the pan; an empty hand or an item that cannot be cooked
        // falls through to a pass.
        if (cookTimeFor(level, player.method_5998(otherHand(hand))) > 0) {
            setMode(stack, MODE_COOK);
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int remainingUseTicks) {
        if (getMode(stack) != MODE_COOK || !(entity instanceof class_1657 player)) {
            return;
        }
        // Re-reads the other hand every tick, since the item may be swapped out or used up in the
        // middle of a use.
        class_1799 input = player.method_5998(otherHand(player.method_6058()));
        int cookTime = cookTimeFor(level, input);
        // This check comes before the client return, so the client also ends the use.
        if (cookTime <= 0) {
            // Nothing cookable left in the other hand.
            player.method_6021();
            return;
        }
        if (level.field_9236) {
            return;
        }
        // Ticks since use began: with a maximum of 72000, a remaining count of 71880 gives 120,
        // the food cook time.
        int elapsed = method_7881(stack) - remainingUseTicks;
        // Smoke every fifth tick, 0.6 blocks ahead along the look direction and 1.2 above the
        // feet.
        if (level instanceof class_3218 server && elapsed % 5 == 0) {
            class_243 look = player.method_5720();
            double px = player.method_23317() + look.field_1352 * 0.6;
            double py = player.method_23318() + 1.2;
            double pz = player.method_23321() + look.field_1350 * 0.6;
            server.method_14199(class_2398.field_11240, px, py, pz, 1, 0.12, 0.08, 0.12, 0.0);
            server.method_14199(class_2398.field_17430, px, py + 0.1, pz, 1, 0.12, 0.05, 0.12, 0.004);
        }
        if (elapsed < cookTime) {
            return;
        }
        // Ash is rolled and the output worked out before the input shrinks, because a one-item
        // stack turns empty when decremented and would then match no recipe.
        boolean ash = rollAsh(level, input, player.method_6051());
        class_1799 result = cookOutput(level, input, ash);
        input.method_7934(1);
        // The output goes into the inventory if it fits; otherwise it is dropped at the player.
        if (!player.method_31548().method_7394(result)) {
            player.method_7328(result, false);
        }
        class_243 look = player.method_5720();
        double px = player.method_23317() + look.field_1352 * 0.6;
        double py = player.method_23318() + 1.2;
        double pz = player.method_23321() + look.field_1350 * 0.6;
        if (ash) {
            level.method_8396(null, player.method_24515(), class_3417.field_15102, class_3419.field_15248, 0.8f, 0.8f);
            if (level instanceof class_3218 server) {
                server.method_14199(class_2398.field_11237, px, py, pz, 16, 0.25, 0.20, 0.25, 0.02);
                server.method_14199(class_2398.field_22247, px, py, pz, 20, 0.30, 0.25, 0.30, 0.01);
                server.method_14199(class_2398.field_11231, px, py + 0.3, pz, 4, 0.2, 0.2, 0.2, 0.0);
            }
        } else {
            level.method_8396(null, player.method_24515(), class_3417.field_19149, class_3419.field_15248, 0.8f, 1.2f);
            if (level instanceof class_3218 server) {
                server.method_14199(class_2398.field_11240, px, py, pz, 16, 0.25, 0.20, 0.25, 0.05);
                server.method_14199(class_2398.field_11211, px, py + 0.3, pz, 8, 0.3, 0.3, 0.3, 0.0);
            }
        }
        // Use ends after each item, so cooking a whole stack takes one hold per item.
        player.method_6021();
    }

    @Override
    public void onBlocked(class_1657 player, class_1799 stack, float damageBlocked) {
        if (player.method_37908().field_9236) {
            return;
        }
        if (player.method_7357().method_7904(this)) {
            return; // on cooldown: the hit is not counted
        }
        // Every blocked hit drains at least one point
        int spent = stack.method_7919() + Math.max(1, class_3532.method_15386(damageBlocked));
        if (spent >= BLOCK_HEALTH) {
            // Resetting damage to 0 refills the pool at once; the 400-tick cooldown does the
            // lockout.
            stack.method_7974(0);
            player.method_7357().method_7906(this, BLOCK_COOLDOWN_TICKS);
            player.method_6021();
            player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15239,
                    class_3419.field_15248, 0.8f, 1.0f);
        } else {
            stack.method_7974(spent);
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        if (level.field_9236 || stack.method_7919() <= 0) {
            return;
        }
        if (!(entity instanceof class_1657 player)) {
            return;
        }
        if (player.method_7357().method_7904(this)) {
            return;
        }
        // Regen pauses only while this exact stack is in use in block mode; holding it to cook
        // still regenerates.
        boolean blockingWithThis = player.method_6115()
                && player.method_6030() == stack
                && getMode(stack) == MODE_BLOCK;
        if (!blockingWithThis && level.method_8510() % BLOCK_REGEN_INTERVAL_TICKS == 0) {
            // One point per 40 ticks, so the largest count below the cap, 149, takes 5960 ticks to
            // clear.
            stack.method_7974(stack.method_7919() - 1);
        }
    }

    /**
     * The order sets the time: the two special items first, then any campfire recipe at food time,
     * then any blasting recipe at ore time. An item with both recipes counts as food, and 0 means
     * it cannot be cooked.
     */
    private static int cookTimeFor(class_1937 level, class_1799 input) {
        if (input.method_7960()) {
            return 0;
        }
        if (input.method_31574(class_1802.field_8803) || input.method_31574(class_1802.field_8511)) {
            return COOK_TIME_TICKS;
        }
        if (!campfireResult(level, input).method_7960()) {
            return COOK_TIME_TICKS;
        }
        if (!blastingResult(level, input).method_7960()) {
            return ORE_COOK_TIME_TICKS;
        }
        return 0;
    }

    private static boolean rollAsh(class_1937 level, class_1799 input, class_5819 random) {
        if (input.method_31574(class_1802.field_8511)) {
            // This item burns on a plain coin flip, a 50% chance.
            return random.method_43056();
        }
        if (input.method_31574(class_1802.field_8803) || !campfireResult(level, input).method_7960()) {
            // Other food burns when a roll from 0 to 99 falls under 10, so 10% of the time; ores
            // never burn.
            return random.method_43048(100) < FOOD_ASH_CHANCE_PERCENT;
        }
        return false;
    }

    private static class_1799 cookOutput(class_1937 level, class_1799 input, boolean ash) {
        if (input.method_31574(class_1802.field_8803)) {
            return ash ? new class_1799(ModItems.ASH) : new class_1799(ModItems.COOKED_EGG);
        }
        if (input.method_31574(class_1802.field_8511)) {
            return ash ? new class_1799(ModItems.ASH) : new class_1799(class_1802.field_8176);
        }
        class_1799 food = campfireResult(level, input);
        if (!food.method_7960()) {
            return ash ? new class_1799(ModItems.ASH) : food;
        }
        // Reached only when neither special item nor a campfire recipe matched, the same case in
        // which rollAsh returns false, so ash plays no part here.
        return blastingResult(level, input);
    }

    private static class_1799 campfireResult(class_1937 level, class_1799 input) {
        // First matching recipe of this type for a one-slot inventory that wraps the input; the
        // output is copied so the stack handed to the player is separate from the recipe's own
        // result.
        return level.method_8433()
                .method_8132(class_3956.field_17549, new class_1277(input), level)
                .map(recipe -> recipe.method_8110(level.method_30349()).method_7972())
                .orElse(class_1799.field_8037);
    }

    private static class_1799 blastingResult(class_1937 level, class_1799 input) {
        return level.method_8433()
                .method_8132(class_3956.field_17547, new class_1277(input), level)
                .map(recipe -> recipe.method_8110(level.method_30349()).method_7972())
                .orElse(class_1799.field_8037);
    }

    private static class_1268 otherHand(class_1268 hand) {
        // The main hand maps to the off hand, and anything else maps to the main hand.
        return hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
    }

    private static int getMode(class_1799 stack) {
        // A missing key reads as 0 (MODE_NONE), and reading adds an empty tag if the stack had
        // none.
        return stack.method_7948().method_10550(MODE_KEY);
    }

    private static void setMode(class_1799 stack, int mode) {
        stack.method_7948().method_10569(MODE_KEY, mode);
    }
}
