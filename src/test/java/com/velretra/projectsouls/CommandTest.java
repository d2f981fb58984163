/*
 * Runs /projectsouls from the console and from players' command sources, checking the exact reply
 * text of each branch and what it changes. Settings, set, list, setsoul and resetsoul are each
 * exercised; where a branch changes state, the tests also check the player's soul, inventory, the
 * TakenSouls owner and which packet names reach each client. Tests that change the static config
 * restore the defaults in finally, because every later test in the run shares that object.
 */
package com.velretra.projectsouls;

import static com.velretra.projectsouls.TestGame.chat;
import static com.velretra.projectsouls.TestGame.count;
import static com.velretra.projectsouls.TestGame.packets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretra.projectsouls.item.ModItems;
import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulHolder;
import com.velretra.projectsouls.soul.TakenSouls;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void settingsShowFiveLinesAtTheConsoleAndToAnOpPlayer() {
        try (TestGame game = new TestGame()) {
            // The bare command and the settings branch print the same five lines; List.copyOf
            // keeps a fixed copy to compare against.
            List<String> lines = List.copyOf(game.console("projectsouls"));
            assertEquals(List.of("Project Souls settings",
                    "  exclusiveSouls: true  (each soul can only be held by one player)",
                    "  hopeMobChancePercent: 10%  (chance a hostile mob spawns buffed with Hope)",
                    "  mobSoulHearts: true  (mobs shatter a soul heart on death)",
                    "  Change with /projectsouls set <setting> <value>"), lines);
            // A leading slash gives the same output at the console.
            assertEquals(lines, game.console("/projectsouls settings"));

            game.server.runCommand(class_2168.ofPlayer(game.player), "projectsouls settings");
            // containsAll is used because the op's chat may also hold other lines.
            assertTrue(chat(game.player).containsAll(lines));
        }
    }

    @Test
    void setChangesSavesAndTellsTheOtherOps() throws Exception {
        try (TestGame game = new TestGame()) {
            // Bob joins with 2 as the second argument here; the refusal test joins him with 0.
            class_3222 bob = game.join("Bob", 2);
            // The count before the change is the index where the first packet after it lands.
            int locksBefore = packets(bob).size();
            // The setting name matches without regard to case, and the reply uses the field's real
            // name.
            assertEquals(List.of("exclusiveSouls set to false"), game.console("projectsouls set exclusivesouls false"));
            assertFalse(ProjectSoulsConfig.get().exclusiveSouls);
            // Other ops see the change as a bracketed message from Server.
            assertTrue(chat(bob).contains("[Server: exclusiveSouls set to false]"));
            // Both Bob and the console's own player receive a soul_locks packet after the change.
            assertEquals("soul_locks", packets(bob).get(locksBefore));
            assertEquals("soul_locks", packets(game.player).get(packets(game.player).size() - 1));

            // hopemobchance is the command's name for hopeMobChancePercent.
            game.console("projectsouls set hopemobchance 25");
            game.console("projectsouls set mobsoulhearts false");
            // The pretty printer puts a space after each colon, so the saved file must contain
            // that exact spacing.
            String saved = Files.readString(game.dir.resolve("config/project-souls.json"));
            assertTrue(saved.contains("\"hopeMobChancePercent\": 25"), saved);

            ProjectSoulsConfig.load(); // as the next start does
            assertFalse(ProjectSoulsConfig.get().exclusiveSouls);
            assertEquals(25, ProjectSoulsConfig.get().hopeMobChancePercent);
            assertFalse(ProjectSoulsConfig.get().mobSoulHearts);
        } finally {
            // The config is a static instance, so restoring the defaults keeps later tests from
            // seeing these values.
            TestGame.restoreDefaultConfig();
        }
    }

    @Test
    void badArgumentsAreRefusedAndChangeNothing() {
        try (TestGame game = new TestGame()) {
            // 101 is over the argument's upper bound of 100; the parser's own message comes back
            // and the value stays 10.
            assertEquals(List.of("Integer must not be more than 100, found 101"), game.console("projectsouls set hopemobchance 101"));
            // A word that is neither true nor false is refused with a single error line.
            assertEquals(1, game.console("projectsouls set exclusivesouls maybe").size());
            assertEquals(10, ProjectSoulsConfig.get().hopeMobChancePercent);
            assertTrue(ProjectSoulsConfig.get().exclusiveSouls);
        }
    }

    @Test
    void listShowsEveryOnlinePlayersSoul() {
        try (TestGame game = new TestGame()) {
            game.join("Bob", 0);
            game.console("projectsouls setsoul Bob bravery");
            // Alice has no soul, and Bob's soul shows by its display name.
            assertEquals(List.of("Souls (2 online)", "  Alice: none", "  Bob: Bravery"), game.console("projectsouls list"));
        }
    }

    @Test
    void setSoulGrantsRecordsSyncsAndWarnsWhenShared() {
        try (TestGame game = new TestGame()) {
            class_3222 bob = game.join("Bob", 0);
            // Bob claims Justice first, so Alice's later grant is the shared case.
            game.console("projectsouls setsoul Bob justice");
            int bobPackets = packets(bob).size();

            assertEquals(List.of("Set Alice's soul to Justice.",
                    "Note: exclusiveSouls is on and Justice was already claimed by another player - it's now shared."),
                    game.console("projectsouls setsoul Alice justice"));
            SoulHolder alice = (SoulHolder) game.player;
            assertEquals(Soul.JUSTICE, alice.projectSouls$getSoul());
            // Justice's revolver is put in the inventory, and a soul_sync packet goes to Alice.
            assertTrue(count(game.player, ModItems.REVOLVER) > 0);
            assertTrue(packets(game.player).contains("soul_sync"));
            // Bob, who isn't the target, receives only refreshed soul locks.
            assertEquals(List.of("soul_locks"), packets(bob).subList(bobPackets, packets(bob).size()));

            // A second grant names the previous soul and swaps the items: the revolver goes, the
            // pan comes.
            assertEquals(List.of("Set Alice's soul to Kindness (was Justice)."), game.console("projectsouls setsoul Alice kindness"));
            assertFalse(count(game.player, ModItems.REVOLVER) > 0);
            assertTrue(count(game.player, ModItems.PAN) > 0);
            // The pick grace restarts with the new soul; the check expects 99, one short of 100.
            assertEquals(100 - 1, alice.projectSouls$getPickGraceTicks());
            // TakenSouls now records Alice as the owner of Kindness.
            assertEquals(game.player.method_5667(), TakenSouls.get(game.server).ownerOf(Soul.KINDNESS));

            // An unknown id is refused with all seven valid ids in the reply.
            assertEquals(List.of("Unknown soul 'ghost'. Valid souls: determination, bravery, justice, kindness, patience, integrity, perseverance"),
                    game.console("projectsouls setsoul Alice ghost"));
            // Tab completion offers the same seven ids in the same order.
            assertEquals(List.of("determination", "bravery", "justice", "kindness", "patience", "integrity", "perseverance"),
                    game.server.getCommandDispatcher().getSuggestions("projectsouls setsoul Alice ", game.server.getCommandSource()));
        }
    }

    @Test
    void resetSoulTakesTheSoulAndItsItemBack() {
        try (TestGame game = new TestGame()) {
            game.console("projectsouls setsoul Alice bravery");
            assertEquals(List.of("Reset Alice's soul (was Bravery)."), game.console("projectsouls resetsoul Alice"));
            assertNull(((SoulHolder) game.player).projectSouls$getSoul());
            // The reset frees Bravery in TakenSouls and takes back the boxing gloves.
            assertNull(TakenSouls.get(game.server).ownerOf(Soul.BRAVERY));
            assertFalse(count(game.player, ModItems.BOXING_GLOVES) > 0);
            // The reset ends with a soul_locks packet to Alice.
            assertEquals("soul_locks", packets(game.player).get(packets(game.player).size() - 1));
        }
    }

    @Test
    void aNonOpPlayerIsRefusedForEveryBranch() {
        try (TestGame game = new TestGame()) {
            class_3222 bob = game.join("Bob", 0);
            for (String line : List.of("projectsouls", "projectsouls list", "projectsouls set hopemobchance 5",
                    "projectsouls setsoul Bob justice", "projectsouls resetsoul Alice")) {
                // A return of 0 plus the unknown-command text show that Brigadier hides each
                // branch from Bob rather than running and refusing it.
                assertEquals(0, game.server.runCommand(class_2168.ofPlayer(bob), line));
                assertEquals("Unknown or incomplete command", chat(bob).get(chat(bob).size() - 1));
            }
            // Nothing changed: the chance is still 10 and Bob is still soulless.
            assertEquals(10, ProjectSoulsConfig.get().hopeMobChancePercent);
            assertNull(((SoulHolder) bob).projectSouls$getSoul());
        }
    }
}
