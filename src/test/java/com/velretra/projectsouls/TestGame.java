package com.velretra.projectsouls;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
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
