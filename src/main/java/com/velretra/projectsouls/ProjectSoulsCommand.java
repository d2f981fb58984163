/*
 * Registers an op-only /projectsouls command tree with Brigadier that shows and edits the world
 * settings and changes which soul a player holds. Each setting handler writes the field on the
 * shared ProjectSoulsConfig instance and saves it at once. setsoul and resetsoul keep three things
 * in step: the player's SoulHolder state, the world's TakenSouls record and the soul items in the
 * player's inventory; afterwards they sync the player and broadcast lock state from the server.
 * Handlers return 1 on success and 0 on failure, except list, which returns the number of online
 * players.
 */
package com.velretra.projectsouls;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.velretra.projectsouls.item.GlovesOffhandManager;
import com.velretra.projectsouls.item.UndroppableItem;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulHolder;
import com.velretra.projectsouls.soul.SoulNetworking;
import com.velretra.projectsouls.soul.TakenSouls;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /projectsouls - shows the world settings, lets ops change them, and edits soul ownership.
 *
 * <pre>
 * /projectsouls [settings]               show settings
 * /projectsouls set exclusivesouls &lt;true|false&gt;
 * /projectsouls set hopemobchance &lt;0-100&gt;
 * /projectsouls set mobsoulhearts &lt;true|false&gt;
 * /projectsouls list                     who holds which soul (online players)
 * /projectsouls setsoul &lt;player&gt; &lt;soul&gt;        give &amp; sync a soul (with pickup grace)
 * /projectsouls resetsoul &lt;player&gt;           take the soul back
 * </pre>
 */
public final class ProjectSoulsCommand {

    /**
     * Tab completion offers every Soul id, but the argument is still a free word, so a mistyped id
     * reaches setSoul and is rejected there rather than by the parser.
     */
    private static final SuggestionProvider<class_2168> SOUL_SUGGESTIONS = (ctx, b) -> {
        for (Soul s : Soul.values()) b.suggest(s.getId());
        return b.buildFuture();
    };

    private ProjectSoulsCommand() {}

    /**
     * The permission check sits on the root literal, so every subcommand, including settings and
     * list, needs level 2. The bare command and "settings" both run showSettings. The percent
     * argument is bounded 0 to 100 by its type, so an input such as 150 fails parsing and
     * setHopeChance never sees it.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("projectsouls")
                .requires(src -> src.method_9259(2))
                    .executes(ctx -> showSettings(ctx.getSource()))
            .then(class_2170.method_9247("settings")
                    .executes(ctx -> showSettings(ctx.getSource())))
            .then(class_2170.method_9247("list")
                    .executes(ctx -> listSouls(ctx.getSource())))
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9247("exclusivesouls")
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> setExclusive(ctx.getSource(), BoolArgumentType.getBool(ctx, "value")))))
                .then(class_2170.method_9247("hopemobchance")
                    .then(class_2170.method_9244("percent", IntegerArgumentType.integer(0, 100))
                        .executes(ctx -> setHopeChance(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "percent")))))
                .then(class_2170.method_9247("mobsoulhearts")
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> setMobHearts(ctx.getSource(), BoolArgumentType.getBool(ctx, "value"))))))
            .then(class_2170.method_9247("setsoul")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .then(class_2170.method_9244("soul", StringArgumentType.word())
                        .suggests(SOUL_SUGGESTIONS)
                        .executes(ctx -> setSoul(ctx.getSource(),
                                class_2186.method_9315(ctx, "target"),
                                StringArgumentType.getString(ctx, "soul"))))))
            .then(class_2170.method_9247("resetsoul")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(ctx -> resetSoul(ctx.getSource(),
                            class_2186.method_9315(ctx, "target"))))));
    }

    /**
     * Each line is sent with the second argument false, so only the caller sees it and other ops
     * are not notified. Reading is all it does; it always returns 1.
     */
    private static int showSettings(class_2168 src) {
        ProjectSoulsConfig cfg = ProjectSoulsConfig.get();
        src.method_9226(() -> class_2561.method_43470("Project Souls settings")
                .method_27695(class_124.field_1076, class_124.field_1067), false);

        // Each flag is copied to a local once, so the lazily built text and its true or false
        // colour come from the same read.
        boolean exclusive = cfg.exclusiveSouls;
        src.method_9226(() -> class_2561.method_43470("  exclusiveSouls: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(exclusive))
                        .method_27692(exclusive ? class_124.field_1060 : class_124.field_1061))
                .method_10852(class_2561.method_43470("  (each soul can only be held by one player)")
                        .method_27692(class_124.field_1063)), false);

        src.method_9226(() -> class_2561.method_43470("  hopeMobChancePercent: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(cfg.hopeMobChancePercent + "%")
                        .method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("  (chance a hostile mob spawns buffed with Hope)")
                        .method_27692(class_124.field_1063)), false);

        boolean hearts = cfg.mobSoulHearts;
        src.method_9226(() -> class_2561.method_43470("  mobSoulHearts: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(hearts))
                        .method_27692(hearts ? class_124.field_1060 : class_124.field_1061))
                .method_10852(class_2561.method_43470("  (mobs shatter a soul heart on death)")
                        .method_27692(class_124.field_1063)), false);

        src.method_9226(() -> class_2561.method_43470("  Change with /projectsouls set <setting> <value>")
                .method_27692(class_124.field_1063), false);
        return 1;
    }

    /**
     * The setter calls pass true to method_9226, so the change is also echoed to other ops, unlike
     * the read-only commands.
     */
    private static int setExclusive(class_2168 src, boolean value) {
        ProjectSoulsConfig.get().exclusiveSouls = value;
        ProjectSoulsConfig.save();
        // Lock state is rebroadcast because the exclusive flag decides whether a soul claimed by
        // one player counts as taken for others. The null check skips this when the source has no
        // server.
        if (src.method_9211() != null) SoulNetworking.broadcastLocks(src.method_9211());
        src.method_9226(() -> class_2561.method_43470("exclusiveSouls set to " + value)
                .method_27692(value ? class_124.field_1060 : class_124.field_1054), true);
        return 1;
    }

    /**
     * Only saves; unlike setExclusive, nothing is sent to clients.
     */
    private static int setHopeChance(class_2168 src, int percent) {
        ProjectSoulsConfig.get().hopeMobChancePercent = percent;
        ProjectSoulsConfig.save();
        src.method_9226(() -> class_2561.method_43470("hopeMobChancePercent set to " + percent + "%")
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int setMobHearts(class_2168 src, boolean value) {
        ProjectSoulsConfig.get().mobSoulHearts = value;
        ProjectSoulsConfig.save();
        src.method_9226(() -> class_2561.method_43470("mobSoulHearts set to " + value)
                .method_27692(value ? class_124.field_1060 : class_124.field_1054), true);
        return 1;
    }

    // /projectsouls list - every online player and their soul
    private static int listSouls(class_2168 src) {
        // Without a server there is no player list, so the command fails with 0.
        if (src.method_9211() == null) return 0;
        // Covers online players only; souls recorded for offline players in TakenSouls are not
        // listed.
        List<class_3222> players = src.method_9211().method_3760().method_14571();
        src.method_9226(() -> class_2561.method_43470("Souls (" + players.size() + " online)")
                .method_27695(class_124.field_1076, class_124.field_1067), false);
        for (class_3222 p : players) {
            Soul soul = ((SoulHolder) p).projectSouls$getSoul();
            // A held soul is shown in its own colour through method_36139; no soul shows "none".
            class_2561 value = soul != null
                    ? class_2561.method_43470(soul.getDisplayName()).method_27694(s -> s.method_36139(soul.getColor()))
                    : class_2561.method_43470("none").method_27692(class_124.field_1063);
            src.method_9226(() -> class_2561.method_43470("  " + p.method_7334().getName() + ": ")
                    .method_27692(class_124.field_1080).method_10852(value), false);
        }
        // The result is the player count, so with three players online the command returns 3.
        return players.size();
    }

    // hand the target this soul: strip any old soul items, set it with a pickup grace, record it
    // in TakenSouls, grant the new item, and sync the soul + lock state. If exclusive mode is on
    // and another player already holds this soul, it becomes shared.
    private static int setSoul(class_2168 src, class_3222 target, String id) {
        // byId gives null for an unknown id; the error lists the valid ids and returns 0 before
        // any state is touched.
        Soul soul = Soul.byId(id);
        if (soul == null) {
            src.method_9213(class_2561.method_43470("Unknown soul '" + id + "'. Valid souls: " + soulIds()));
            return 0;
        }
        SoulHolder sh = (SoulHolder) target;
        Soul had = sh.projectSouls$getSoul();
        TakenSouls taken = TakenSouls.get(target.field_13995);
        // Computed before any change, so the shared-soul note reflects who held the soul before
        // this command ran.
        boolean stealing = ProjectSoulsConfig.get().exclusiveSouls && taken.isTakenByOther(soul, target.method_5667());

        // Stripping must come before grantSoulItem: it clears every real undroppable item, so
        // running it after the grant would also remove the new soul's item.
        stripSoulItems(target);
        sh.projectSouls$setSoul(soul);
        // The grace lasts PICK_GRACE_TICKS (100 ticks), which is 5 seconds at 20 ticks per second.
        sh.projectSouls$setPickGraceTicks(SoulNetworking.PICK_GRACE_TICKS);
        // assign records this player without clearing another holder of the same soul, which is
        // how a claimed soul ends up shared.
        taken.assign(target.method_5667(), soul);
        SoulNetworking.grantSoulItem(target, soul);
        // syncSoul updates the target's own client; broadcastLocks then pushes the changed claim
        // state across the whole server.
        SoulNetworking.syncSoul(target);
        SoulNetworking.broadcastLocks(target.field_13995);

        src.method_9226(() -> class_2561.method_43470("Set " + target.method_7334().getName() + "'s soul to "
                + soul.getDisplayName() + (had != null ? " (was " + had.getDisplayName() + ")" : "") + ".")
                .method_27692(class_124.field_1060), true);
        // The note is sent with false, so only the issuer sees it and the broadcast success
        // message stays unchanged.
        if (stealing) {
            src.method_9226(() -> class_2561.method_43470("Note: exclusiveSouls is on and " + soul.getDisplayName()
                    + " was already claimed by another player - it's now shared.")
                    .method_27692(class_124.field_1054), false);
        }
        return 1;
    }

    // remove the target's soul and its soul items
    private static int resetSoul(class_2168 src, class_3222 target) {
        SoulHolder sh = (SoulHolder) target;
        // The old soul is read before being cleared so the message can name it; a player with no
        // soul still gets a success reply and result 1.
        Soul had = sh.projectSouls$getSoul();
        sh.projectSouls$setSoul(null);
        // Clearing the TakenSouls record frees the claim, so under exclusive mode other players
        // can then pick this soul.
        TakenSouls.get(target.field_13995).clear(target.method_5667());
        stripSoulItems(target);
        SoulNetworking.syncSoul(target);
        SoulNetworking.broadcastLocks(target.field_13995);
        src.method_9226(() -> class_2561.method_43470("Reset " + target.method_7334().getName()
                + "'s soul" + (had != null ? " (was " + had.getDisplayName() + ")" : "") + "."), true);
        return 1;
    }

    /**
     * Joins every soul id with ", ", adding the separator only once the builder is non-empty, so
     * ids x, y, z give "x, y, z" with no leading comma.
     */
    private static String soulIds() {
        StringBuilder sb = new StringBuilder();
        for (Soul s : Soul.values()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(s.getId());
        }
        return sb.toString();
    }

    /**
     * Walks every slot index the inventory reports and empties each one that holds a real
     * undroppable item. Writing the empty stack in place keeps the indices stable while the loop
     * runs. Fake gloves are skipped and left in place, so only real undroppable items are removed.
     */
    private static void stripSoulItems(class_3222 player) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960() && s.method_7909() instanceof UndroppableItem && !GlovesOffhandManager.isFakeGlove(s)) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }
    }
}
