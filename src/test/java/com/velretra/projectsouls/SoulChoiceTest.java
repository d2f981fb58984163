/*
 * Drives the soul choice from join to persistence. This covers the sync packets and chat sent on
 * join, the client selection screen with its hover themes and heart clicks, the locks shown for
 * souls other players own, and the server refusing stale or unknown picks. Clicks use coordinates
 * derived from the screen layout on an 854×480 window, while raw SELECT_SOUL packets go straight
 * to the server receiver. The restart test reuses one save directory across three games to show
 * that the soul, revival state and owner map survive.
 */
package com.velretra.projectsouls;

import static com.velretra.projectsouls.TestGame.chat;
import static com.velretra.projectsouls.TestGame.packets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretra.projectsouls.client.ClientSoulData;
import com.velretra.projectsouls.client.ClientSoulLocks;
import com.velretra.projectsouls.client.SoulSelectionScreen;
import com.velretra.projectsouls.item.ModItems;
import com.velretra.projectsouls.soul.ModSounds;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulHolder;
import com.velretra.projectsouls.soul.SoulNetworking;
import com.velretra.projectsouls.soul.TakenSouls;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1102;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_433;

import org.junit.jupiter.api.Test;

class SoulChoiceTest {
    // heart centres on the 854x480 window: the cluster sits at 19% of the width
    private static final double CX = 854 * 0.19f, CY = 240;
    /**
     * Worked through: CX is 854 × 0.19f ≈ 162.26 and the side hearts sit 0.65 × 70 = 45.5 to its
     * left. Bravery is 55 above the centre and Justice 55 below, so after the int casts in hover
     * Bravery is at (116, 185).
     */
    private static final double[] DETERMINATION = {CX, CY}, BRAVERY = {CX - 0.65f * 70f, CY - 55}, JUSTICE = {CX - 0.65f * 70f, CY + 55};

    private static void hover(class_310 client, double[] heart) {
        // The coordinates are truncated to int, and a frame is rendered so the screen picks up the
        // new hover before the next tick.
        client.mouseX = (int) heart[0];
        client.mouseY = (int) heart[1];
        client.renderFrame(0f);
    }

    private static List<class_3414> playing(class_310 client) {
        // Casts each playing sound instance to class_1102 to read its sound event, so the result
        // can be compared with ModSounds constants.
        return client.method_1483().getPlaying().stream().map(s -> ((class_1102) s).getSound()).toList();
    }

    /** A SELECT_SOUL packet as another player's client sends it. */
    private static void pick(class_3222 player, String id) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(id);
        // The buffer holds only the soul id string. The server receives it directly, bypassing the
        // client screen and its locks.
        ServerPlayNetworking.receive(player.field_13987, SoulNetworking.SELECT_SOUL, buf);
    }

    @Test
    void joiningSyncsTheStateAndOpensTheSelectionScreenOnce() {
        try (TestGame game = new TestGame()) {
            // A join sends exactly these two packets in this order and two chat lines, the first
            // being the beta notice.
            assertEquals(List.of("soul_sync", "soul_locks"), packets(game.player));
            assertEquals(2, chat(game.player).size());
            assertTrue(chat(game.player).get(0).startsWith("Project Souls is in BETA."));
            var screen = game.client.field_1755;
            assertInstanceOf(SoulSelectionScreen.class, screen);
            game.tick(3);
            // Three ticks later the screen is still the same instance, so it is opened once and
            // not reopened.
            assertSame(screen, game.client.field_1755);
        }
    }

    @Test
    void hoveringShowsAThemeAndClickingAHeartPicksTheSoul() throws Exception {
        try (TestGame game = new TestGame()) {
            hover(game.client, DETERMINATION);
            game.tick(10);
            // Hovering Determination plays both TV_STATIC and FINALE_LOOP, while Bravery plays its
            // own theme.
            assertTrue(playing(game.client).containsAll(List.of(ModSounds.TV_STATIC, ModSounds.FINALE_LOOP)));
            hover(game.client, BRAVERY);
            game.tick(10);
            assertTrue(playing(game.client).contains(ModSounds.themeFor(Soul.BRAVERY)));

            assertTrue(game.client.mouseClick(BRAVERY[0], BRAVERY[1]));
            game.tick(1);
            // One tick after the click, the server has set the soul, started the grace countdown
            // (one tick already used), put the gloves in slot 0, recorded the owner, and synced
            // the soul to the client.
            assertEquals(Soul.BRAVERY, ((SoulHolder) game.player).projectSouls$getSoul());
            assertEquals(SoulNetworking.PICK_GRACE_TICKS - 1, ((SoulHolder) game.player).projectSouls$getPickGraceTicks());
            assertTrue(game.player.method_31548().method_5438(0).method_31574(ModItems.BOXING_GLOVES));
            assertEquals(game.player.method_5667(), TakenSouls.get(game.server).ownerOf(Soul.BRAVERY));
            assertEquals(Soul.BRAVERY, ClientSoulData.getSoul());

            game.client.mouseClick(JUSTICE[0], JUSTICE[1]); // a second click picks nothing
            game.client.keyPress(256); // nor does Escape after the pick
            game.tick(1);
            assertEquals(Soul.BRAVERY, ((SoulHolder) game.player).projectSouls$getSoul());
            assertInstanceOf(SoulSelectionScreen.class, game.client.field_1755);

            Thread.sleep(5700); // the cinematic ends in a whiteout that closes the screen
            // The rendered frame lets the finished cinematic close the screen, and 40 ticks later
            // no sounds remain.
            game.client.renderFrame(0f);
            game.tick(40);
            assertNull(game.client.field_1755);
            assertTrue(game.client.method_1483().getPlaying().isEmpty());
        }
    }

    @Test
    void escapeBeforeAPickOpensTheGameMenuAndStopsTheSounds() {
        try (TestGame game = new TestGame()) {
            game.tick(2);
            assertTrue(playing(game.client).contains(ModSounds.TV_STATIC));
            // Escape before any pick opens class_433 in place of the selection screen, and
            // TV_STATIC is no longer playing 60 ticks later.
            game.client.keyPress(256);
            assertInstanceOf(class_433.class, game.client.field_1755);
            game.tick(60);
            assertFalse(playing(game.client).contains(ModSounds.TV_STATIC));
        }
    }

    @Test
    void aSoulClaimedByAnotherPlayerIsLockedOnTheScreenAndRefusedByTheServer() {
        try (TestGame game = new TestGame()) {
            class_3222 bob = game.join("Bob", 0);
            pick(bob, "justice");
            game.tick(1);
            assertEquals(Soul.JUSTICE, ((SoulHolder) bob).projectSouls$getSoul());
            // Bob's pick reaches Alice's client as a lock on Justice.
            assertTrue(ClientSoulLocks.isLocked(Soul.JUSTICE));

            int sounds = game.client.method_1483().history().size();
            // The click on the locked heart is still consumed, but it adds only one sound and
            // picks nothing.
            assertTrue(game.client.mouseClick(JUSTICE[0], JUSTICE[1]));
            game.tick(1);
            assertEquals(sounds + 1, game.client.method_1483().history().size()); // only the quiet click
            assertNull(((SoulHolder) game.player).projectSouls$getSoul());

            int before = packets(game.player).size();
            // The two picks together add only one soul_sync and soul_locks pair, and the last chat
            // line is the Justice refusal.
            pick(game.player, "justice"); // a screen with stale locks
            pick(game.player, "ghost");
            game.tick(1);
            assertEquals("Justice has already been claimed by another player.", chat(game.player).get(chat(game.player).size() - 1));
            assertEquals(List.of("soul_sync", "soul_locks"), packets(game.player).subList(before, packets(game.player).size()));
            assertNull(((SoulHolder) game.player).projectSouls$getSoul());

            // Bob already owns a soul, so his second pick is ignored.
            pick(bob, "kindness"); // the first pick stands
            game.tick(1);
            assertEquals(Soul.JUSTICE, ((SoulHolder) bob).projectSouls$getSoul());
        }
    }

    @Test
    void theSoulAndRevivalStateSurviveARejoinAndARestart() throws Exception {
        Path dir = TestGame.newDir();
        UUID alice;
        try (TestGame game = new TestGame(dir)) {
            alice = game.player.method_5667();
            pick(game.player, "determination");
            game.tick(1);
            SoulHolder holder = (SoulHolder) game.player;
            holder.projectSouls$setRevivalCooldown(500);
            game.server.leave(game.player);
            // Leaving clears the client's soul data and locks.
            assertNull(ClientSoulData.getSoul());
            assertFalse(ClientSoulLocks.isLocked(Soul.DETERMINATION));

            SoulHolder back = (SoulHolder) game.join("Alice", 4);
            assertEquals(Soul.DETERMINATION, back.projectSouls$getSoul());
            // Rejoining in the same game restores the soul and the revival cooldown of 500.
            assertEquals(500, back.projectSouls$getRevivalCooldown());
            back.projectSouls$setRevivalTicks(30);
        }
        try (TestGame game = new TestGame(dir)) {
            SoulHolder holder = (SoulHolder) game.player;
            assertEquals(Soul.DETERMINATION, holder.projectSouls$getSoul());
            // After the restart the revival ticks read 29, one less than the 30 set before the
            // save. With a soul already chosen, no selection screen opens.
            assertEquals(29, holder.projectSouls$getRevivalTicks());
            assertEquals(alice, TakenSouls.get(game.server).ownerOf(Soul.DETERMINATION));
            assertEquals(Soul.DETERMINATION, ClientSoulData.getSoul());
            assertNull(game.client.field_1755);
        }
        // The owner map's save file is deleted, so the next start has no record of the claim.
        Files.delete(dir.resolve("data/project_souls_taken.dat"));
        try (TestGame game = new TestGame(dir)) { // the join re-asserts a lost lock
            assertEquals(alice, TakenSouls.get(game.server).ownerOf(Soul.DETERMINATION));
        }
    }

    @Test
    void savedOwnersWithABadUuidOrAnUnknownSoulAreDropped() {
        // Owner entries map a UUID string to a soul id. Loading keeps only the entry whose key
        // parses as a UUID and whose value names a known soul, and silently drops the other two.
        class_2487 owners = new class_2487();
        String good = UUID.randomUUID().toString();
        owners.method_10582(good, "patience");
        owners.method_10582("not-a-uuid", "bravery");
        owners.method_10582(UUID.randomUUID().toString(), "ghost");
        class_2487 tag = new class_2487();
        tag.method_10566("owners", owners);
        TakenSouls taken = TakenSouls.load(tag);
        assertEquals(Set.of(Soul.PATIENCE), taken.takenSouls());
        assertEquals(UUID.fromString(good), taken.ownerOf(Soul.PATIENCE));
    }
}
