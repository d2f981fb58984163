package com.velretra.projectsouls;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in game as the start runs it: an integrated server in a fresh world folder, the mod
 * loaded under the agent, and one op player ("Alice") with her client.
 */
final class TestGame implements AutoCloseable {
    final Path dir;
    final MinecraftServer server;
    final class_3222 player;
    final class_310 client;
    /** What the console printed. */
    final List<String> console = new ArrayList<>();

    TestGame() {
        this(newDir());
    }

    TestGame(Path dir) {
        this.dir = dir;
        server = new MinecraftServer(dir);
        server.start(true);
        player = server.join("Alice", p -> {
            server.setOpLevel(p, 4);
            class_310.connect(p);
        });
        client = class_310.method_1551();
        tick(1);
    }

    static Path newDir() {
        try {
            return Files.createTempDirectory("souls-world");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Another player, without a client of its own. */
    class_3222 join(String name, int opLevel) {
        return server.join(name, p -> server.setOpLevel(p, opLevel));
    }

    /** One game tick on the server, then on the client. */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Runs a line at the console and returns the printed lines. */
    List<String> console(String line) {
        console.clear();
        server.runCommand(new class_2168(server, 4, text -> console.add(text.getString()), "Server"), line);
        tick(1);
        return console;
    }

    /** A mob spawned as the game spawns one, on the ground at x, z. */
    <T extends class_1308> T spawn(class_1299<T> type, double x, double z) {
        class_3218 world = server.method_30002();
        return class_1308.spawn(world, type.create(world), x, 0, z);
    }

    /** How many of an item a player carries. */
    static int count(class_3222 p, class_1792 item) {
        int n = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (p.method_31548().method_5438(i).method_31574(item)) n += p.method_31548().method_5438(i).getCount();
        }
        return n;
    }

    /** Puts back the default settings that a test changed. */
    static void restoreDefaultConfig() {
        ProjectSoulsConfig cfg = ProjectSoulsConfig.get();
        cfg.exclusiveSouls = true;
        cfg.hopeMobChancePercent = 10;
        cfg.mobSoulHearts = true;
        ProjectSoulsConfig.save();
    }

    /** Chat lines a player received. */
    static List<String> chat(class_3222 p) {
        List<String> lines = new ArrayList<>();
        for (Object o : p.field_13987.received) if (o instanceof class_2561 t) lines.add(t.getString());
        return lines;
    }

    /** Custom payloads a player received, by id path. */
    static List<String> packets(class_3222 p) {
        List<String> ids = new ArrayList<>();
        for (Object o : p.field_13987.received) if (o instanceof class_2960 id) ids.add(id.method_12832());
        return ids;
    }

    @Override
    public void close() {
        server.stop();
        client.disconnect();
    }
}
