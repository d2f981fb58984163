/*
 * Drives damage through a test game to check the mod's rules on living and dying: no damage before
 * a soul is picked or while the pick grace runs, Determination's fake death and revival with its
 * cooldown, the damage kinds that get past a revival, soul-death packets kept within 48 blocks,
 * what a respawn carries over, and which mobs spawn with Hope. ready grants souls at the console
 * and runs the full grace so later hits count. Packet, chat and sound names recorded by TestGame
 * are counted to prove each effect happens exactly once. Tests that change the static config
 * restore the defaults in finally.
 */
package com.velretra.projectsouls;

import static com.velretra.projectsouls.TestGame.chat;
import static com.velretra.projectsouls.TestGame.packets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretra.projectsouls.client.FakeDeathScreen;
import com.velretra.projectsouls.client.RefusedVideoScreen;
import com.velretra.projectsouls.item.GlovesOffhandManager;
import com.velretra.projectsouls.item.ModItems;
import com.velretra.projectsouls.soul.ModSounds;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulHolder;
import com.velretra.projectsouls.soul.SoulNetworking;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1102;
import net.minecraft.class_1266;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_8109;

import org.junit.jupiter.api.Test;

class DamageTest {

    /**
     * Damage-source factory for a player; the tests call generic, outOfWorld and kill on it.
     */
    private static class_8109 hit(class_3222 p) {
        return p.method_48923();
    }

    /** Gives each player its soul at the console and lets the pick grace run out. */
    private static void ready(TestGame game, String... nameAndSoul) {
        for (String line : nameAndSoul) game.console("projectsouls setsoul " + line);
        // One full grace runs after all the grants, so every listed player takes damage afterward.
        game.tick(SoulNetworking.PICK_GRACE_TICKS);
    }

    private static long count(List<String> list, String what) {
        // Counts the entries equal to what, so a duplicate packet or chat line shows as 2.
        return list.stream().filter(what::equals).count();
    }

    private static List<class_1799> stacks(class_3222 p) {
        // Only non-empty slots are kept, in slot order, so lists can be compared and stack
        // identities checked.
        List<class_1799> all = new ArrayList<>();
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (!p.method_31548().method_5438(i).method_7960()) all.add(p.method_31548().method_5438(i));
        }
        return all;
    }

    @Test
    void noDamageBeforeASoulOrWhileThePickGraceRuns() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            // Without a soul the hit is refused outright.
            assertFalse(alice.method_5643(hit(alice).generic(), 4));
            // Sends the client's soul pick to the server, with the id bravery written as a string.
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814("bravery");
            ClientPlayNetworking.send(SoulNetworking.SELECT_SOUL, buf);
            game.tick(1);
            // One tick after the pick, the grace has counted down by one from PICK_GRACE_TICKS.
            assertEquals(SoulNetworking.PICK_GRACE_TICKS - 1, ((SoulHolder) alice).projectSouls$getPickGraceTicks());
            // After PICK_GRACE_TICKS - 1 ticks in all, one grace tick is left, so the 4 damage is
            // still refused and health stays 20.
            game.tick(SoulNetworking.PICK_GRACE_TICKS - 2);
            assertFalse(alice.method_5643(hit(alice).generic(), 4));
            assertEquals(20, alice.method_6032());
            game.tick(1);
            // The last tick ends the grace, and 4 damage takes health from 20 to 16.
            assertTrue(alice.method_5643(hit(alice).generic(), 4));
            assertEquals(16, alice.method_6032());
        }
    }

    @Test
    void determinationRefusesALethalHitThenCoolsDown() throws Exception {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player, bob = game.join("Bob", 0);
            SoulHolder h = (SoulHolder) alice;
            ready(game, "Alice determination");
            // A 20-damage hit on full health would kill; instead it is refused, health is left at
            // 2, the player turns invulnerable and one open_fake_death packet goes out.
            assertFalse(alice.method_5643(hit(alice).generic(), 20));
            assertEquals(2, alice.method_6032());
            assertTrue(alice.isInvulnerable());
            assertEquals(1, count(packets(alice), "open_fake_death"));
            game.tick(1);
            // The next tick opens FakeDeathScreen on the client.
            assertInstanceOf(FakeDeathScreen.class, game.client.field_1755);
            // fake-dead: even damage that passes invulnerability is held back
            assertFalse(alice.method_5643(hit(alice).outOfWorld(), 20));
            assertEquals(2, alice.method_6032());

            // Click points are built from x = WIDTH / 2 - 100 and y = HEIGHT / 4 + 72; four
            // handled clicks at (x, y + 20) leave the player fake-dead.
            int x = class_310.WIDTH / 2 - 100, y = class_310.HEIGHT / 4 + 72;
            for (int i = 0; i < 4; i++) assertTrue(game.client.mouseClick(x, y + 20));
            game.tick(1);
            assertTrue(h.projectSouls$isFakeDead());
            // The click at (x + 200, y) is handled and the one after it at (x + 100, y + 10)
            // isn't; a tick later the fake death is over.
            assertTrue(game.client.mouseClick(x + 200, y));
            assertFalse(game.client.mouseClick(x + 100, y + 10));
            game.tick(1);

            assertFalse(h.projectSouls$isFakeDead());
            assertFalse(alice.isInvulnerable());
            // Revival leaves max health and health both at 2, with two effects at 1199 ticks.
            assertEquals(2, alice.method_6063());
            assertEquals(2, alice.method_6032());
            assertEquals(1199, alice.getStatusEffect(class_1294.field_5904).getDuration());
            assertEquals(1199, alice.getStatusEffect(class_1294.field_5910).getDuration());
            // The other player gets the chat line once, and Alice gets one play_revival and the
            // video screen.
            assertEquals(1, count(chat(bob), "Alice refused to die."));
            assertEquals(1, count(packets(alice), "play_revival"));
            assertInstanceOf(RefusedVideoScreen.class, game.client.field_1755);
            // The client's sound history holds each of the two sounds exactly once.
            List<Object> sounds = game.client.method_1483().history().stream().map(s -> (Object) ((class_1102) s).getSound()).toList();
            assertEquals(1, Collections.frequency(sounds, ModSounds.REFUSED));
            assertEquals(1, Collections.frequency(sounds, ModSounds.FINALE));
            assertTrue(game.client.renderFrame(0f).draws.stream()
                    .anyMatch(d -> String.valueOf(d.what()).startsWith("project-souls:textures/gui/refused/frame_")));
            // the clip is 111 frames at 12 fps: still on at 8.9 s, closed at 9.3 s
            Field start = RefusedVideoScreen.class.getDeclaredField("startMillis");
            start.setAccessible(true);
            // 111 / 12 = 9.25 s, so 8.9 s falls inside the clip and 9.3 s past it; startMillis is
            // moved back to fake the elapsed time.
            start.set(game.client.field_1755, System.currentTimeMillis() - 8900);
            game.client.renderFrame(0f);
            assertInstanceOf(RefusedVideoScreen.class, game.client.field_1755);
            start.set(game.client.field_1755, System.currentTimeMillis() - 9300);
            game.client.renderFrame(0f);
            assertNull(game.client.field_1755);

            // Within the next 1198 ticks the revival window still runs: generic and outOfWorld
            // hits are both refused, max health stays 2 and no cooldown has started.
            game.tick(1198);
            assertFalse(alice.method_5643(hit(alice).generic(), 1));
            assertFalse(alice.method_5643(hit(alice).outOfWorld(), 1));
            assertEquals(2, alice.method_6032());
            assertEquals(2, alice.method_6063());
            assertEquals(0, h.projectSouls$getRevivalCooldown());
            // One more tick ends the window: max health returns to 20 while health stays at 2, and
            // an 18000-tick cooldown starts, dropping by one per tick.
            game.tick(1);
            assertEquals(20, alice.method_6063());
            assertEquals(2, alice.method_6032());
            assertEquals(18000, h.projectSouls$getRevivalCooldown());
            game.tick(1);
            assertEquals(17999, h.projectSouls$getRevivalCooldown());

            // on cooldown a lethal hit kills
            assertTrue(alice.method_5643(hit(alice).generic(), 2));
            // Health reaches 0 with no second fake death; the death sends one play_soul_death
            // instead.
            assertEquals(0, alice.method_6032());
            assertEquals(1, count(packets(alice), "open_fake_death"));
            assertEquals(1, count(packets(alice), "play_soul_death"));
        }
    }

    @Test
    void outOfWorldAndKillDamageGetPastAReadyRevival() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player, bob = game.join("Bob", 0);
            ready(game, "Alice determination", "Bob determination");
            // With revival ready, outOfWorld and kill damage still kill both players, and no fake
            // death is opened.
            assertTrue(alice.method_5643(hit(alice).outOfWorld(), 30));
            assertTrue(bob.method_5643(hit(bob).kill(), 30));
            assertEquals(0, alice.method_6032());
            assertEquals(0, bob.method_6032());
            assertFalse(packets(alice).contains("open_fake_death"));
            assertFalse(packets(bob).contains("open_fake_death"));
        }
    }

    @Test
    void soulDeathsReachPlayersWithin48BlocksWithTheirVariant() throws Exception {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player, bob = game.join("Bob", 0), carol = game.join("Carol", 0);
            // Bob is 47.9 blocks from the origin and Carol 48.5, one on each side of the 48-block
            // reach.
            bob.method_5814(47.9, 0, 0);
            carol.method_5814(48.5, 0, 0);
            ready(game, "Bob bravery");
            try {
                game.console("projectsouls set hopemobchance 0"); // a plain zombie first
                // A 1000-damage hit kills the zombie at the origin; Bob gets the packet and Carol
                // doesn't.
                game.spawn(class_1299.ZOMBIE, 0, 0).method_5643(hit(alice).generic(), 1000);
                assertEquals(1, count(packets(bob), "play_soul_death"));
                assertEquals(0, count(packets(carol), "play_soul_death"));

                // The cow, Wither and Ender Dragon deaths, and a zombie killed once mobsoulhearts
                // is off, add no packets, so Alice still has only the first.
                game.spawn(class_1299.COW, 0, 0).method_5643(hit(alice).generic(), 1000);
                game.spawn(class_1299.WITHER, 0, 0).method_5643(hit(alice).generic(), 1000);
                game.spawn(class_1299.ENDER_DRAGON, 0, 0).method_5643(hit(alice).generic(), 1000);
                game.console("projectsouls set mobsoulhearts false");
                game.spawn(class_1299.ZOMBIE, 0, 0).method_5643(hit(alice).generic(), 1000);
                assertEquals(1, count(packets(alice), "play_soul_death"));

                game.console("projectsouls set mobsoulhearts true");
                game.console("projectsouls set hopemobchance 100");
                // With hearts back on and Hope certain, a Hope zombie dies at the origin and Bob
                // dies at 47.9; Alice gets both, while Carol, 0.6 blocks from Bob, gets only his.
                game.spawn(class_1299.ZOMBIE, 0, 0).method_5643(hit(alice).generic(), 1000);
                bob.method_5643(hit(bob).generic(), 1000);
                assertEquals(3, count(packets(alice), "play_soul_death"));
                assertEquals(1, count(packets(carol), "play_soul_death"));
            } finally {
                TestGame.restoreDefaultConfig();
            }

            // One client tick plays the three packets as sounds at each victim's mid-height: 1.95
            // * 0.5 for the zombies and 1.8 * 0.5 for Bob.
            game.tick(1);
            class_1937.PlayedSound zombie = new class_1937.PlayedSound(ModSounds.SOUL_DESTROYING, 0, 1.95f * 0.5, 0, 1, 1);
            assertEquals(List.of(zombie, zombie, new class_1937.PlayedSound(ModSounds.SOUL_DESTROYING, 47.9, 1.8f * 0.5, 0, 1, 1)),
                    game.client.field_1687.sounds);
            // A few milliseconds pass after the effects start, before one frame is drawn.
            Thread.sleep(5);
            game.client.renderFrame(0f);
            Set<String> textures = new TreeSet<>();
            for (class_287.Batch b : game.client.method_22940().method_23000().drawn) {
                textures.add(b.layer().texture().method_12832());
            }
            // The three deaths draw three textures: distress, hope and Bob's bravery heart.
            assertTrue(textures.containsAll(List.of("textures/effect/distress.png", "textures/effect/hope.png",
                    "textures/gui/soul/bravery.png")), textures.toString());
        }
    }

    @Test
    void respawnCopiesSoulRevivalStateAndTheRealUndroppables() {
        try (TestGame game = new TestGame()) {
            class_3222 alice = game.player;
            ready(game, "Alice bravery");
            // The revolver and a diamond join the inventory, and the off hand holds a fake glove.
            alice.method_31548().method_7394(new class_1799(ModItems.REVOLVER));
            alice.method_31548().method_7394(new class_1799(class_1802.DIAMOND));
            assertTrue(GlovesOffhandManager.isFakeGlove(alice.method_6079()));
            // A 100-damage hit kills; revival ticks and cooldown are then set on the dead player
            // to see whether they carry over.
            assertTrue(alice.method_5643(hit(alice).generic(), 100));
            ((SoulHolder) alice).projectSouls$setRevivalTicks(7);
            ((SoulHolder) alice).projectSouls$setRevivalCooldown(500);

            class_3222 fresh = game.server.respawn(alice, false);
            SoulHolder h = (SoulHolder) fresh;
            assertEquals(Soul.BRAVERY, h.projectSouls$getSoul());
            assertEquals(7, h.projectSouls$getRevivalTicks());
            assertEquals(500, h.projectSouls$getRevivalCooldown());
            List<class_1799> items = stacks(fresh);
            // Only the gloves and the revolver come back, one stack each; neither the diamond nor
            // the fake glove does.
            assertEquals(Set.of(ModItems.BOXING_GLOVES, ModItems.REVOLVER), Set.copyOf(items.stream().map(class_1799::method_7909).toList()));
            assertEquals(2, items.size());
            for (class_1799 s : items) {
                assertFalse(GlovesOffhandManager.isFakeGlove(s));
                // Each kept stack is a new object, not one still held by the old player.
                assertTrue(stacks(alice).stream().noneMatch(old -> old == s));
            }
        }
    }

    @Test
    void keepInventoryOrAStillAlivePlayerLeavesTheItemsToTheGame() {
        try (TestGame game = new TestGame()) {
            ready(game, "Alice bravery");
            // With field_19389 on, items are left alone: the respawned inventory equals the stacks
            // from before the death.
            game.server.method_30002().method_8450().setBoolean(class_1928.field_19389, true);
            class_3222 alice = game.player;
            alice.method_31548().method_7394(new class_1799(class_1802.DIAMOND));
            List<class_1799> before = stacks(alice);
            assertTrue(alice.method_5643(hit(alice).generic(), 100));
            class_3222 fresh = game.server.respawn(alice, false);
            assertEquals(before, stacks(fresh));
            game.server.method_30002().method_8450().setBoolean(class_1928.field_19389, false);
            // With the rule off, a respawn called with true still copies the soul and keeps the
            // same stacks.
            class_3222 back = game.server.respawn(fresh, true);
            assertEquals(Soul.BRAVERY, ((SoulHolder) back).projectSouls$getSoul());
            assertEquals(before, stacks(back));
        }
    }

    @Test
    void hostileMobsRollHopeOnSpawnButBossesAndAnimalsNever() {
        try (TestGame game = new TestGame()) {
            try {
                game.console("projectsouls set hopemobchance 0");
                // Chance 0 leaves a zombie at its max health of 20.
                assertEquals(20, game.spawn(class_1299.ZOMBIE, 0, 0).method_6063());
                game.console("projectsouls set hopemobchance 100");
                class_1308 hope = game.spawn(class_1299.ZOMBIE, 0, 0);
                // The end of pass one calls method_5943 again, so pass two shows that a second
                // call leaves the same values instead of adding to them.
                for (int roll = 0; roll < 2; roll++) {
                    // Hope gives max and current health of 30, and values of 6, 0.4 and 0.5 on
                    // three attributes.
                    assertEquals(30, hope.method_6063());
                    assertEquals(30, hope.method_6032());
                    assertEquals(6, hope.getAttributeValue(class_5134.field_23724));
                    assertEquals(0.4, hope.getAttributeValue(class_5134.field_23718));
                    assertEquals(0.5, hope.getAttributeValue(class_5134.field_23722));
                    // Both effects last Integer.MAX_VALUE ticks.
                    assertEquals(Integer.MAX_VALUE, hope.getStatusEffect(class_1294.field_5904).getDuration());
                    assertEquals(Integer.MAX_VALUE, hope.getStatusEffect(class_1294.field_5910).getDuration());
                    hope.method_5943(game.server.method_30002(), new class_1266(), class_3730.NATURAL, null, null);
                }
                // The Wither, the Ender Dragon and the cow keep their base max health and get no
                // effect, even at 100%.
                for (class_1299<? extends class_1308> type : List.of(class_1299.WITHER, class_1299.ENDER_DRAGON, class_1299.COW)) {
                    class_1308 mob = game.spawn(type, 0, 0);
                    assertEquals(mob.method_5996(class_5134.field_23716).getBaseValue(), mob.method_6063());
                    assertNull(mob.getStatusEffect(class_1294.field_5904));
                }
            } finally {
                TestGame.restoreDefaultConfig();
            }
        }
    }
}
