/*
 * Keeps a countdown per player in a static map from UUID to remaining ticks. start sets the count
 * to DASH_WINDOW_TICKS, and serverTick advances every entry once per call. Each step looks the
 * player up again, drops the entry if they are gone or not alive, and otherwise searches a box 0.6
 * wider than theirs for other living entities that fail the method_7325 check. If any are found,
 * each one takes applyChargedHit and the window closes. Otherwise the count drops by one, and the
 * entry expires at zero. BoxingGlovesItem also calls applyChargedHit directly for the initial
 * lunge.
 */
package com.velretra.projectsouls.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Per-tick follow-through after a charged lunge: for a short window, any
 * living entity touching the dashing player takes the high-damage charged hit.
 */
public final class BoxingGlovesDash {

    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    /** Arms the dash window for this player. */
    public static void start(class_3222 player) {
        // Calling start again for the same player overwrites the count, restarting the window at
        // 8.
        ACTIVE.put(player.method_5667(), BoxingGlovesItem.DASH_WINDOW_TICKS);
    }

    /** Advances all active dash windows by one tick. */
    public static void serverTick(MinecraftServer server) {
        // Skips the player lookup work entirely when no dash is active.
        if (ACTIVE.isEmpty()) {
            return;
        }

        // An explicit iterator lets entries be removed mid-loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // A player who has left or died ends their window at once.
            if (player == null || !player.method_5805()) {
                it.remove();
                continue;
            }

            class_238 reach = player.method_5829().method_1014(0.6);
            List<class_1309> targets = player.method_37908().method_8390(
                    class_1309.class, reach,
                    t -> t != player && t.method_5805() && !t.method_7325());

            if (!targets.isEmpty()) {
                for (class_1309 target : targets) {
                    applyChargedHit(player, target);
                }
                // After contact the window ends, so a single dash hits on one tick at most.
                it.remove(); // one-and-done per dash
            } else {
                // For example, start stores 8. Ticks without contact leave 7, 6, down to 1, and
                // the eighth empty tick reaches 0 and removes the entry.
                int left = entry.getValue() - 1;
                if (left <= 0) {
                    it.remove();
                } else {
                    entry.setValue(left);
                }
            }
        }
    }

    /** Heavy hit: big damage + strong knockback + blow particles. */
    public static void applyChargedHit(class_3222 player, class_1309 target) {
        // Clear iframes so the burst always lands.
        target.field_6008 = 0;
        target.method_5643(player.method_48923().method_48802(player), BoxingGlovesItem.CHARGED_DAMAGE);

        // The knockback direction comes from the horizontal offset between player and target; Y is
        // not used.
        double kx = player.method_23317() - target.method_23317();
        double kz = player.method_23321() - target.method_23321();
        target.method_6005(BoxingGlovesItem.CHARGED_KNOCKBACK, kx, kz);

        // Particles need the server level type. Damage and knockback above apply regardless.
        if (player.method_37908() instanceof class_3218 serverLevel) {
            double cy = target.method_23318() + target.method_17682() * 0.5;
            serverLevel.method_14199(class_2398.field_11205,
                    target.method_23317(), cy, target.method_23321(),
                    20, 0.3, 0.3, 0.3, 0.5);
            serverLevel.method_14199(class_2398.field_11236,
                    target.method_23317(), cy, target.method_23321(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private BoxingGlovesDash() {}
}
