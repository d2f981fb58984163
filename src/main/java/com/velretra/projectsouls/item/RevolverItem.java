package com.velretra.projectsouls.item;

import com.velretra.projectsouls.entity.BulletEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * A one-shot revolver: hold the right mouse button to aim, and once the aim
 * time has passed it fires a single bullet, then stops being used a few ticks
 * later. Sneaking when starting to aim selects the heavy round instead: a
 * longer aim time in exchange for a longer cooldown and far harder recoil.
 *
 * It can never be dropped or stashed in containers (see {@link UndroppableItem}).
 */
public class RevolverItem extends class_1792 implements UndroppableItem {

    /** Ticks of aiming before the shot (normal revolver round). */
    public static final int AIM_TICKS = 20;
    /** Ticks of aiming before the shot (heavy round — slower to aim). */
    public static final int BIG_AIM_TICKS = 50;
    /** Ticks after the aim time before the use ends. */
    public static final int SETTLE_TICKS = 6;
    /** Cooldown after firing (normal round). */
    public static final int COOLDOWN_TICKS = 100;
    /** Cooldown after firing the heavy round. */
    public static final int BIG_COOLDOWN_TICKS = 600;

    /**
     * Launch speed for the bullet. It is shot with zero inaccuracy, so it flies exactly along the
     * look vector.
     */
    public static final float BULLET_SPEED = 3.5F;
    /** Recoil speed applied to the shooter for a normal shot. */
    public static final float NORMAL_RECOIL = 0.18F;
    /** Recoil speed applied to the shooter for the heavy round (knockback). */
    public static final float BIG_RECOIL = 1.1F;

    /**
     * Maximum use length. It only has to outlast the longest aim plus SETTLE_TICKS (50 + 6 = 56),
     * because the use is always stopped well before this runs out.
     */
    private static final int HOLD_DURATION = 100000;

    /** Set once the aim has completed and the shot has gone off. */
    private static final String FIRED_KEY = "RevFired";
    /** Set when the current aim is the heavy (sneak) round. */
    private static final String BIG_KEY = "RevBig";

    public RevolverItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** How long this stack takes to aim before the shot. */
    public static int aimTicks(class_1799 stack) {
        // A stack that has never been aimed has no BIG_KEY, which reads as false, so it aims as a
        // normal round.
        return stack.method_7948().method_10577(BIG_KEY) ? BIG_AIM_TICKS : AIM_TICKS;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return HOLD_DURATION;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip,
                            class_1836 flag) {
        tooltip.add(class_2561.method_43470("Hold right-click to aim and fire.")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Crouch for a slow, heavy shot.")
                .method_27692(class_124.field_1080));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // While the cooldown runs, the use fails and the tags are left untouched.
        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // FIRED is cleared so that every new aim can fire once. The round is fixed here, so
        // sneaking or standing up mid-aim doesn't change it.
        stack.method_7948().method_10556(FIRED_KEY, false);
        stack.method_7948().method_10556(BIG_KEY, player.method_18276());
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int timeLeft) {
        if (!(entity instanceof class_1657 player)) return;

        // Counts up from 0 at the start of the use. For example, timeLeft 99980 gives elapsed 20,
        // which is when a normal round fires.
        int elapsed = HOLD_DURATION - timeLeft;

        // Fire a single shot once the aim time has passed.
        if (!level.field_9236 && elapsed >= aimTicks(stack)
                && !stack.method_7948().method_10577(FIRED_KEY)) {
            // The flag is set before firing so later ticks of the same use can't fire again. Only
            // the server fires.
            stack.method_7948().method_10556(FIRED_KEY, true);
            fire(level, player, stack);
        }

        // A few ticks after the shot, start the cooldown and stop using the item.
        if (elapsed >= aimTicks(stack) + SETTLE_TICKS) {
            // Runs on both sides so the client stops using the item too. The cooldown itself is
            // set only on the server. A use ends at elapsed 26 (normal) or 56 (heavy).
            applyCooldownIfFired(stack, player);
            player.method_6021();
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // If the use simply ran out on its own, still resolve the cooldown.
        if (entity instanceof class_1657 player) applyCooldownIfFired(stack, player);
        return stack;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {
        // Releasing the button applies the cooldown if a shot was already fired.
        if (entity instanceof class_1657 player) applyCooldownIfFired(stack, player);
    }

    /**
     * Shared by all three ways a use can end. Releasing before the aim completes leaves FIRED
     * false, so there is no shot and no cooldown.
     */
    private void applyCooldownIfFired(class_1799 stack, class_1657 player) {
        if (!player.method_37908().field_9236 && stack.method_7948().method_10577(FIRED_KEY)) {
            boolean big = stack.method_7948().method_10577(BIG_KEY);
            player.method_7357().method_7906(this, big ? BIG_COOLDOWN_TICKS : COOLDOWN_TICKS);
        }
    }

    private void fire(class_1937 level, class_1657 player, class_1799 stack) {
        boolean big = stack.method_7948().method_10577(BIG_KEY);
        class_243 look = player.method_5828(1.0F);
        BulletEntity bullet = new BulletEntity(level, player, big);
        bullet.method_7485(look.field_1352, look.field_1351, look.field_1350,
                BULLET_SPEED, 0.0F);
        level.method_8649(bullet);
        // Heavy round plays at a lower pitch than the normal one.
        level.method_8396(null, player.method_24515(), class_3417.field_15187,
                class_3419.field_15248, 1.0F, big ? 0.5F : 0.8F);

        // Recoil against the horizontal look direction — the big round throws
        // the shooter back hard.
        if (player instanceof class_3222 serverPlayer) {
            // Only the horizontal look direction is kept. Look (0.3, -0.9, 0.3) becomes about
            // (0.707, 0, 0.707), so a heavy shot sets velocity to about (-0.78, 0.25, -0.78).
            class_243 horizontalKick = new class_243(look.field_1352, 0.0, look.field_1350).method_1029();
            float recoil = big ? BIG_RECOIL : NORMAL_RECOIL;
            double liftThrow = big ? 0.25 : 0.05;
            // This replaces the player's current velocity rather than adding to it.
            player.method_18800(-horizontalKick.field_1352 * recoil, liftThrow,
                    -horizontalKick.field_1350 * recoil);
            player.field_6037 = true;
            player.field_6007 = true;
            // Player movement runs on the client, so the new velocity has to be sent explicitly or
            // the recoil wouldn't be felt.
            serverPlayer.field_13987.method_14364(new class_2743(player));
        }

        // Muzzle particles just in front of the shooter's eyes.
        // The heavier round throws a bigger burst.
        if (level instanceof class_3218 serverLevel) {
            // One block ahead along the look vector, starting 0.1 below eye height.
            double mx = player.method_23317() + look.field_1352;
            double my = player.method_23320() - 0.1 + look.field_1351;
            double mz = player.method_23321() + look.field_1350;
            // The second burst gets two more particles: 8 for a normal shot, 18 for a heavy one.
            int count = big ? 16 : 6;
            serverLevel.method_14199(class_2398.field_11240, mx, my, mz, count,
                    0.06, 0.06, 0.06, 0.02);
            serverLevel.method_14199(class_2398.field_11251, mx, my, mz, count + 2,
                    0.09, 0.09, 0.09, 0.01);
        }
    }
}
