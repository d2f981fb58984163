package com.velretra.projectsouls.soul;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

/**
 * Lethal-hit revival for the Determination soul. A fatal hit does not kill; instead the player
 * is held at one heart and shown a revive-or-give-in screen. Refusing to die grants a brief buff
 * window with max health locked to a single heart, during which incoming damage is blocked.
 * After the window a cooldown starts, and while it runs lethal hits hurt normally and can kill.
 */
public final class DeterminationRevival {

    /**
     * Also used as the speed and strength duration and the revival counter, so all three run out
     * together: 1200 ticks at 20 ticks per second is 60 seconds.
     */
    public static final int BUFF_TICKS = 1200; // 60s post-revival window
    /**
     * 18000 ticks is 900 seconds. The count only starts once the buff window ends, so a full cycle
     * is 1200 + 18000 = 19200 ticks.
     */
    public static final int COOLDOWN_TICKS = 18000; // 15 minutes

    /**
     * A fixed id lets applyOneHeart and hasOneHeart find this modifier and remove it by id on any
     * later tick.
     */
    private static final UUID ONE_HEART_ID = UUID.fromString("d3a7e1c2-5b4f-4a10-9c31-6f2b8a4d1e77");
    // Lowers max health by 18 HP, leaving a single heart at the default 20 HP.
    private static final class_1322 ONE_HEART = new class_1322(ONE_HEART_ID, "projectsouls_one_heart", -18.0, class_1322.class_1323.field_6328);

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(DeterminationRevival::allowDamage);
        ServerTickEvents.END_SERVER_TICK.register(DeterminationRevival::serverTick);
    }

    private static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        if (entity instanceof class_3222 player) {
            SoulHolder h = (SoulHolder) player;
            // Runs before the soul check, so no damage at all gets through during the window or
            // while the choice is pending, including the two source types allowed below.
            if (h.projectSouls$getRevivalTicks() > 0 || h.projectSouls$isFakeDead()) {
                return false;
            }
            if (h.projectSouls$getSoul() == Soul.DETERMINATION && h.projectSouls$getRevivalCooldown() <= 0) {
                // These two damage types bypass the revival even when it is ready, so they can
                // still kill.
                boolean unblockable = source.method_49708(class_8111.field_42347) || source.method_49708(class_8111.field_44869);
                if (unblockable) return true;
                // A hit equal to current health also counts as lethal. For example, at 6 health a
                // 6-damage hit opens the choice screen.
                if (amount >= player.method_6032()) {
                    h.projectSouls$setFakeDead(true);
                    player.method_6033(2.0f); // one heart while the choice screen is up
                    player.method_5684(true);
                    // The payload is empty; receiving the packet is the whole signal.
                    ServerPlayNetworking.send(player, SoulNetworking.OPEN_FAKE_DEATH, PacketByteBufs.empty());
                    return false;
                }
            }
        }
        return true;
    }

    /** Player refused to die: enter the revival window and show the warning. */
    public static void refuse(class_3222 player) {
        SoulHolder h = (SoulHolder) player;
        // A refuse that arrives when no choice is pending does nothing, so the buff can only
        // follow a caught lethal hit.
        if (!h.projectSouls$isFakeDead()) return;
        h.projectSouls$setFakeDead(false);
        player.method_5684(false);

        // Health is set after the modifier, so the player ends at exactly 2 under the lowered
        // maximum.
        applyOneHeart(player, true); // locks max health to one heart for the window
        player.method_6033(2.0f);
        player.method_6092(new class_1293(class_1294.field_5904, BUFF_TICKS, 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5910, BUFF_TICKS, 0, false, false, true));
        h.projectSouls$setRevivalTicks(BUFF_TICKS);

        player.field_13995.method_3760().method_43514(
                class_2561.method_43470(player.method_7334().getName() + " refused to die.")
                        .method_27695(class_124.field_1061, class_124.field_1067), false);
        ServerPlayNetworking.send(player, SoulNetworking.PLAY_REVIVAL, PacketByteBufs.empty());
    }

    private static void serverTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            SoulHolder h = (SoulHolder) player;
            // Runs every server tick for every online player. The revival window and the cooldown
            // never count down at the same time.
            int t = h.projectSouls$getRevivalTicks();
            if (t > 0) {
                // Re-applying every tick adds nothing when the modifier is already there, because
                // applyOneHeart checks for it first.
                applyOneHeart(player, true); // keep max health locked at one heart for the whole window
                // Keep exactly one heart at all times: top up if short, shave if over.
                if (player.method_6032() > 2.0f || player.method_6032() < 2.0f) {
                    player.method_6033(2.0f);
                }
                t--;
                h.projectSouls$setRevivalTicks(t);
                // The cooldown starts here, at the end of the window, not when the player refuses.
                if (t == 0) {
                    // Buff window ended: lift the heart (normal max HP returns) and start the cooldown.
                    applyOneHeart(player, false);
                    h.projectSouls$setRevivalCooldown(COOLDOWN_TICKS);
                }
            } else {
                int cd = h.projectSouls$getRevivalCooldown();
                // Only counts down outside the window, and stops at 0.
                if (cd > 0) h.projectSouls$setRevivalCooldown(cd - 1);
                // Safety net: never leave the lock on outside the revival window.
                if (h.projectSouls$getRevivalTicks() == 0 && hasOneHeart(player)) {
                    applyOneHeart(player, false);
                }
            }
        }
    }

    private static void applyOneHeart(class_3222 player, boolean on) {
        class_1324 attr = player.method_5996(class_5134.field_23716);
        // A player without this attribute is left as is.
        if (attr == null) return;
        if (on) {
            // Adds only when absent, so repeated calls never stack the modifier.
            if (attr.method_6199(ONE_HEART_ID) == null) attr.method_26837(ONE_HEART);
        } else {
            attr.method_6200(ONE_HEART_ID);
        }
    }

    private static boolean hasOneHeart(class_3222 player) {
        class_1324 attr = player.method_5996(class_5134.field_23716);
        return attr != null && attr.method_6199(ONE_HEART_ID) != null;
    }

    private DeterminationRevival() {
    }
}
