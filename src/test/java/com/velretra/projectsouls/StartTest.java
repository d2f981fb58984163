/*
 * Checks the mod end to end in two ways. The first test starts the server main class in a child
 * JVM with this JVM's agent and classpath, types one console command and inspects the printed
 * output. The second builds an in-process TestGame, matches the mixin names listed in both mixin
 * configs against the @MixinMerged marks on nine target classes, then checks the mod's registered
 * item ids.
 */
package com.velretra.projectsouls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velretra.projectsouls.soul.SoulHolder;

import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1007;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class StartTest {

    @Test
    void theStartRunsConsoleCommandsWithTheModLoaded() throws Exception {
        // The child JVM must load the same agent as this one; orElseThrow fails the test with
        // NoSuchElementException when no -javaagent argument was given.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        // redirectErrorStream merges stderr into stdout, so crashes and warnings also land in
        // `out` and show up in the failure messages below.
        Process start = new ProcessBuilder("java", agent, "-cp", System.getProperty("java.class.path"),
                "net.minecraft.server.Main", Files.createTempDirectory("souls-start").toString(), "Steve")
                .redirectErrorStream(true).start();
        start.getOutputStream().write("/projectsouls\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the child's console input; a process that reads the console until end
        // of input would otherwise never stop, and readAllBytes would wait forever.
        start.getOutputStream().close();
        // readAllBytes returns only once the child closes its output, so reading before waitFor
        // also keeps a full pipe from stalling the child.
        String out = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, start.waitFor(), out);
        assertTrue(out.contains("Project Souls initialized"), out);
        assertTrue(out.contains("Steve receives packet project-souls:soul_sync"), out);
        // The expected text must match exactly, including the two-space indents and newlines; its
        // values are the defaults that TestGame.restoreDefaultConfig puts back (true, 10, true).
        assertTrue(out.contains("Project Souls settings\n  exclusiveSouls: true  (each soul can only be held by one player)\n"
                + "  hopeMobChancePercent: 10%  (chance a hostile mob spawns buffed with Hope)\n"
                + "  mobSoulHearts: true  (mobs shatter a soul heart on death)\n"
                + "  Change with /projectsouls set <setting> <value>"), out);
    }

    @Test
    void everyMixinAppliesAndTheItemsAreRegistered() throws Exception {
        try (TestGame game = new TestGame()) {
            assertTrue(game.player instanceof SoulHolder);

            Set<String> configured = new TreeSet<>();
            // A config missing from the test classpath makes getResourceAsStream return null, and
            // the InputStreamReader then throws NullPointerException.
            for (String config : List.of("project-souls.mixins.json", "project-souls.client.mixins.json")) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(
                        getClass().getResourceAsStream("/" + config), StandardCharsets.UTF_8)).getAsJsonObject();
                for (String side : List.of("mixins", "client")) {
                    if (!json.has(side)) continue;
                    for (JsonElement name : json.getAsJsonArray(side)) {
                        // Qualifies each entry with the config's "package", e.g. package "a.b" and
                        // entry "C" give "a.b.C", the form MixinMerged.mixin() reports.
                        configured.add(json.get("package").getAsString() + "." + name.getAsString());
                    }
                }
            }
            Set<String> applied = new TreeSet<>();
            for (Class<?> target : List.of(MinecraftServer.class, class_1799.class, class_1308.class, class_1657.class,
                    class_1309.class, class_1735.class, class_310.class, class_329.class, class_1007.class)) {
                // getDeclaredMethods sees only methods declared on that class, so a mixin counts
                // as applied only if it merged a method into one of these nine classes.
                for (Method m : target.getDeclaredMethods()) {
                    MixinMerged merged = m.getAnnotation(MixinMerged.class);
                    if (merged != null) applied.add(merged.mixin());
                }
            }
            // Pinning the count keeps the equality below from passing when both sets are empty or
            // when entries were lost while reading the configs.
            assertEquals(11, configured.size());
            assertEquals(configured, applied);

            Set<String> items = new TreeSet<>();
            for (class_2960 id : class_7923.field_41178.getIds()) {
                if (id.getNamespace().equals(ProjectSouls.MOD_ID)) items.add(id.method_12832());
            }
            // The expected set is complete, so an extra or a missing item in the mod's namespace
            // fails the test.
            assertEquals(Set.of("pan", "cooked_egg", "ash", "boxing_gloves", "revolver", "ballet_shoes", "knife", "glasses"), items);
        }
    }
}
