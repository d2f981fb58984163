package com.velretra.projectsouls.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/**
 * Boxing Gloves — short-range melee. Hold right-click to charge a lunge; a
 * full 4s charge dashes you forward: every mob caught in front takes the
 * 10-damage charged hit with knockback, and the gloves go on a 10s cooldown.
 */
public class BoxingGlovesItem extends class_1792 implements UndroppableItem {

    /** Base melee stats (4 ≈ 2 hearts). */
    public static final float MELEE_DAMAGE = 4.0F;
    public static final float ATTACK_SPEED = -2.2F; // fast jabs
    public static final double MELEE_KNOCKBACK = 0.5;

    /** 4 seconds of charge to build into the lunge. */
    public static final int CHARGE_TICKS = 80;

    /** Weapon is disabled for 10s (200 ticks) after a charged launch. */
    public static final int DISABLE_COOLDOWN_TICKS = 200;

    /** Dash window after the lunge. */
    public static final int DASH_WINDOW_TICKS = 8; // 0.4s
    /** Horizontal dash speed. */
    public static final double DASH_STRENGTH = 1.6;
    /** Charged-hit values applied via BoxingGlovesDash when a mob is caught. */
    public static final float CHARGED_DAMAGE = 10.0F;
    public static final double CHARGED_KNOCKBACK = 1.4;

    /**
     * Fixed UUID so the knockback modifier is identical on every stack.
     */
    private static final UUID KNOCKBACK_UUID = UUID.fromString("6f7d4b1a-2c3e-4a5b-8c9d-0e1f2a3b4c5d");

    /**
     * Used only for the main hand, as chosen in method_7844; every other slot gets super's map.
     */
    private final Multimap<class_1320, class_1322> attributeModifiers =
            ImmutableMultimap.<class_1320, class_1322>builder()
                    .put(class_5134.field_23721,
                            new class_1322(field_8006, "Weapon modifier",
                                    MELEE_DAMAGE, class_1322.class_1323.field_6328))
                    .put(class_5134.field_23723,
                            new class_1322(field_8001, "Weapon modifier",
                                    ATTACK_SPEED, class_1322.class_1323.field_6328))
                    .put(class_5134.field_23722,
                            new class_1322(KNOCKBACK_UUID, "Weapon knockback",
                                    1.0, class_1322.class_1323.field_6328))
                    .build();

    public BoxingGlovesItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? attributeModifiers : super.method_7844(slot);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Fast punches with knockback.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Hold right-click to charge a lunge.").method_27692(class_124.field_1080));
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return CHARGE_TICKS;
    }

    /** Visuals while charging + the "almost ready" cue at the end. */
    @Override
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int remainingUseTicks) {
        if (!(level instanceof class_3218 server) || !(entity instanceof class_1657 player)) {
            return;
        }

        // Ticks charged so far. With 80 total and 20 remaining, charged = 60.
        int charged = this.method_7881(stack) - remainingUseTicks;

        // Particles in front of the fist as the charge builds.
        if (charged % 4 == 0) {
            class_243 look = player.method_5720();
            double px = player.method_23317() + look.field_1352 * 0.6;
            double py = player.method_23318() + 1.0;
            double pz = player.method_23321() + look.field_1350 * 0.6;
            boolean ready = charged >= CHARGE_TICKS - 4;
            server.method_14199(
                    ready ? class_2398.field_11208 : class_2398.field_11205,
                    px, py, pz, 3, 0.25, 0.25, 0.25, 0.1);
        }
    }

    /** Start charging the lunge on right-click. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Weapon is on cooldown — can't start a new charge.
        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // Only a charge that runs the full 80 ticks reaches method_7861 and fires the lunge.
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /** Full 4s charge → the lunge fires itself. */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // Server only, and only for server players; anyone else gets the stack back with no
        // cooldown or dash.
        if (level.field_9236 || !(entity instanceof class_3222 player)) {
            return stack;
        }

        // Enter long disable cooldown — weapon locked for 10s.
        player.method_7357().method_7906(this, DISABLE_COOLDOWN_TICKS);

        // Lunge: dash horizontally along the look direction with a small lift.
        class_243 look = player.method_5720();
        // Y is zeroed and the vector renormalised, so the horizontal speed is 1.6 at any pitch.
        // Looking straight up or down leaves almost no horizontal direction.
        class_243 flat = new class_243(look.field_1352, 0.0, look.field_1350).method_1029();
        player.method_18800(flat.field_1352 * DASH_STRENGTH, 0.25, flat.field_1350 * DASH_STRENGTH);
        // The flags are set and a class_2743 packet goes to the player's connection, so the new
        // motion takes effect at once.
        player.field_6037 = true;
        player.field_6007 = true;
        player.field_13987.method_14364(new class_2743(player));

        // Swing sound + forward slash.
        level.method_8396(null, player.method_24515(), class_3417.field_14840,
                class_3419.field_15248, 1.0F, 1.0F);
        if (level instanceof class_3218 server) {
            server.method_14199(class_2398.field_11227,
                    player.method_23317() + flat.field_1352 * 0.8, player.method_23318() + 1.0, player.method_23321() + flat.field_1350 * 0.8,
                    3, 0.3, 0.3, 0.3, 0.0);
            server.method_14199(class_2398.field_11205,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    15, 0.3, 0.3, 0.3, 0.4);
        }

        // Every mob caught in front takes the 10-damage charged hit + knockback.
        class_238 hitBox = player.method_5829().method_1014(0.6)
                .method_1012(look.field_1352 * 2.5, look.field_1351 * 2.5, look.field_1350 * 2.5);
        // Search box is the player's box grown by 0.6 and shifted 2.5 along the full look vector,
        // pitch included.
        List<class_1309> targets = level.method_8390(class_1309.class, hitBox,
                t -> t != player && t.method_5805() && !t.method_7325());

        for (class_1309 target : targets) {
            // Only punch mobs roughly in front (dot product with look >= 0).
            class_243 to = target.method_19538().method_1020(player.method_19538());
            // Only x and z count, so height never excludes a target. A dot of exactly 0 (directly
            // to the side) still gets hit.
            if (to.field_1352 * look.field_1352 + to.field_1350 * look.field_1350 < 0.0) {
                continue;
            }
            BoxingGlovesDash.applyChargedHit(player, target);
        }

        // Start the dash window — BoxingGlovesDash hits whatever the player runs into.
        BoxingGlovesDash.start(player);
        // The window is armed after the immediate hits. applyChargedHit clears field_6008, so a
        // mob still touching on a dash tick is hit a second time.
        return stack;
    }
}
