package com.velretra.projectsouls.soul;

import com.velretra.projectsouls.ProjectSouls;
import com.velretra.projectsouls.ProjectSoulsConfig;
import com.velretra.projectsouls.item.ModItems;

import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Owns soul sync, the lock state, the join-time beta notice, and fairness mechanics:
 * no damage before a soul is picked or during a short grace period right after, and the
 * soul item that comes with each pick.
 */
public final class SoulNetworking {

    /** Five seconds of invulnerability right after choosing a soul. */
    public static final int PICK_GRACE_TICKS = 100;

    /** The active soul, synced per player (empty = not chosen). */
    public static final class_2960 SOUL_SYNC = ProjectSouls.id("soul_sync");
    /** The current lock state: exclusivity flag and the taken souls. */
    public static final class_2960 SOUL_LOCKS = ProjectSouls.id("soul_locks");
    /** Client -> server: the player picked a soul. */
    public static final class_2960 SELECT_SOUL = ProjectSouls.id("select_soul");

    /** Server -> client: open the fake-death revive-or-give-in screen (lethal hit absorbed). */
    public static final class_2960 OPEN_FAKE_DEATH = ProjectSouls.id("open_fake_death");
    /** Client -> server: player chose "I refuse to die" (enter the revival buff). */
    public static final class_2960 REFUSE_DEATH = ProjectSouls.id("refuse_death");
    /** Server -> client: play the revival sequence. */
    public static final class_2960 PLAY_REVIVAL = ProjectSouls.id("play_revival");
    /** Server -> client: nearby players see the soul of a player/mob that just died. Payload: x,y,z doubles, variant string, entity-size float. */
    public static final class_2960 PLAY_SOUL_DEATH = ProjectSouls.id("play_soul_death");

    /** Radius for showing another player's soul death. */
    private static final double SOUL_DEATH_RANGE = 48.0;
    /**
     * The client picks the soul's look from these strings, so they must match on both sides.
     */
    private static final String HOPE_VARIANT = "hope";
    private static final String DISTRESS_VARIANT = "distress";
    /** Baseline entity height; the size scale is the entity's height divided by this. */
    private static final float SOUL_DEATH_REFERENCE_HEIGHT = 2.0f;

    public static void register() {
        // The lock is re-asserted before sendLocks, so the list includes this player's own soul.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            Soul existing = ((SoulHolder) player).projectSouls$getSoul();
            if (existing != null) {
                // Re-assert the lock in case TakenSouls was wiped under this player.
                TakenSouls.get(server).assign(player.method_5667(), existing);
            }
            syncSoul(player);
            sendLocks(player);
            sendBetaNotice(player);
        });

        // No incoming damage before a soul is chosen or while the choice is fresh.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !(entity instanceof class_3222 player
                        && (((SoulHolder) player).projectSouls$getSoul() == null
                        || ((SoulHolder) player).projectSouls$getPickGraceTicks() > 0)));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                SoulHolder holder = (SoulHolder) player;
                int t = holder.projectSouls$getPickGraceTicks();
                if (t > 0) holder.projectSouls$setPickGraceTicks(t - 1);
            }
        });

        // When a player or a non-boss monster dies, broadcast its soul to nearby players.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Runs on the server side only, so each death is broadcast once.
            if (entity.method_37908().field_9236) return;
            if (entity instanceof class_3222 player) {
                Soul soul = ((SoulHolder) player).projectSouls$getSoul();
                if (soul != null) broadcastSoulDeath(player, soul.getId());
            } else if (entity instanceof class_1308 mob
                    && entity instanceof class_1569
                    && !HopeMobs.isBoss(mob)
                    && ProjectSoulsConfig.get().mobSoulHearts) {
                broadcastSoulDeath(mob, HopeMobs.isHope(mob) ? HOPE_VARIANT : DISTRESS_VARIANT);
            }
        });

        // Packet handlers run off the server thread; execute moves refuse onto it.
        ServerPlayNetworking.registerGlobalReceiver(REFUSE_DEATH,
                (server, player, handler, buf, responseSender) ->
                        server.execute(() -> DeterminationRevival.refuse(player)));

        ServerPlayNetworking.registerGlobalReceiver(SELECT_SOUL, (server, player, handler, buf, responseSender) -> {
            // The id is read here, before the hand-off, while the buffer is still valid in this
            // handler. Reads are capped at 64 characters.
            Soul picked = Soul.byId(buf.method_10800(64));
            server.execute(() -> {
                // An unknown id is ignored.
                if (picked == null) return;
                SoulHolder holder = (SoulHolder) player;
                // Each player picks once; later picks are ignored.
                if (holder.projectSouls$getSoul() != null) return; // already chosen

                TakenSouls taken = TakenSouls.get(server);
                // Only checked when exclusivity is on. Picking a soul the player already owns is
                // not blocked.
                if (ProjectSoulsConfig.get().exclusiveSouls && taken.isTakenByOther(picked, player.method_5667())) {
                    player.method_43496(class_2561.method_43470(picked.getDisplayName() + " has already been claimed by another player.")
                            .method_27692(class_124.field_1061));
                    // They picked a screen whose locks are stale; correct them for next time.
                    syncSoul(player);
                    sendLocks(player);
                    return;
                }

                // The soul is set before the lock is recorded and before any sync. Locks then go
                // to every player, so other open screens update too.
                holder.projectSouls$setSoul(picked);
                holder.projectSouls$setPickGraceTicks(PICK_GRACE_TICKS);
                taken.assign(player.method_5667(), picked);
                grantSoulItem(player, picked);
                syncSoul(player);
                broadcastLocks(server);
            });
        });
    }

    /** Gives the player the soul's item; Determination has none. */
    public static void grantSoulItem(class_3222 player, Soul soul) {
        // The switch covers every soul; adding a soul needs a case here.
        class_1792 item = switch (soul) {
            case DETERMINATION -> null;
            case KINDNESS -> ModItems.PAN;
            case BRAVERY -> ModItems.BOXING_GLOVES;
            case JUSTICE -> ModItems.REVOLVER;
            case INTEGRITY -> ModItems.BALLET_SHOES;
            case PATIENCE -> ModItems.KNIFE;
            case PERSEVERANCE -> ModItems.GLASSES;
        };
        if (item != null) player.method_31548().method_7394(new class_1799(item));
    }

    /** Join-time beta notice, sent only to the joining player. */
    private static void sendBetaNotice(class_3222 player) {
        player.method_43496(class_2561.method_43470("Project Souls").method_27695(class_124.field_1076, class_124.field_1067)
                .method_10852(class_2561.method_43470(" is in BETA.").method_27695(class_124.field_1080, class_124.field_1067)));
        player.method_43496(class_2561.method_43470("Expect bugs, imbalance, and missing features - things may change or break between updates. Thanks for testing it out!")
                .method_27692(class_124.field_1080));
    }

    /**
     * Tells clients within {@value #SOUL_DEATH_RANGE} blocks that a soul died at (x,y,z),
     * with the given variant, so they can render a floating soul there. The soul is scaled
     * to the entity's size, so a larger mob yields a larger soul.
     */
    private static void broadcastSoulDeath(class_1309 entity, String variant) {
        double x = entity.method_23317();
        // Uses the middle of the body: y 64 with height 2 gives 65.
        double y = entity.method_23318() + entity.method_17682() * 0.5;
        double z = entity.method_23321();
        float sizeScale = entity.method_17682() / SOUL_DEATH_REFERENCE_HEIGHT;
        // Compares squared distance: 48 squared is 2304.
        double rangeSq = SOUL_DEATH_RANGE * SOUL_DEATH_RANGE;
        // Only players in the dying entity's world are considered.
        for (class_3222 viewer : ((class_3218) entity.method_37908()).method_18456()) {
            if (viewer.method_5649(x, y, z) <= rangeSq) {
                class_2540 buf = PacketByteBufs.create();
                // The client must read the fields in this order: x, y, z, variant, scale.
                buf.writeDouble(x);
                buf.writeDouble(y);
                buf.writeDouble(z);
                buf.method_10814(variant);
                buf.writeFloat(sizeScale);
                ServerPlayNetworking.send(viewer, PLAY_SOUL_DEATH, buf);
            }
        }
    }

    public static void syncSoul(class_3222 player) {
        Soul soul = ((SoulHolder) player).projectSouls$getSoul();
        class_2540 buf = PacketByteBufs.create();
        // An empty string means no soul is chosen.
        buf.method_10814(soul == null ? "" : soul.getId());
        ServerPlayNetworking.send(player, SOUL_SYNC, buf);
    }

    /** Pushes the lock state to one player: exclusivity flag + taken souls, each flagged if it is the player's own. */
    public static void sendLocks(class_3222 player) {
        boolean exclusive = ProjectSoulsConfig.get().exclusiveSouls;
        // With exclusivity off an empty set is sent, so nothing shows as locked.
        Set<Soul> taken = exclusive ? TakenSouls.get(player.field_13995).takenSouls() : Set.of();
        Soul own = ((SoulHolder) player).projectSouls$getSoul();

        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(exclusive);
        // The count goes first, then one id and an own-flag per soul.
        buf.method_10804(taken.size());
        for (Soul soul : taken) {
            buf.method_10814(soul.getId());
            buf.writeBoolean(soul == own);
        }
        ServerPlayNetworking.send(player, SOUL_LOCKS, buf);
    }

    public static void broadcastLocks(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendLocks(player);
        }
    }

    private SoulNetworking() {
    }
}
