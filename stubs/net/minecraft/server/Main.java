// Stand-in for the game's start: an integrated server with the mod, one op player with its client, console commands from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.fabricmc.loader.impl.Entrypoints;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Main {
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--datagen")) {
            Entrypoints.run("fabric-datagen");
            System.out.println("Data generation done");
            return;
        }
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"));
        server.start(true);
        MixinEnvironment.getCurrentEnvironment().audit(); // load every mixin target now, so a mixin that fails stops the start
        String name = args.length > 1 ? args[1] : "Player";
        server.join(name, player -> {
            player.field_13987.listener = what -> System.out.println(name + " receives "
                    + (what instanceof class_2561 text ? "chat: " + text.getString()
                    : what instanceof class_2960 id ? "packet " + id : "packet " + what.getClass().getSimpleName()));
            server.setOpLevel(player, 4);
            class_310.connect(player);
        });
        tick(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.runCommand(server.getCommandSource(), line.trim());
            tick(server);
        }
        server.stop();
    }

    /**
     * Each call runs two server ticks, each followed by one client tick, only when called; the
     * game ticks continuously at twenty ticks per second.
     */
    private static void tick(MinecraftServer server) {
        for (int i = 0; i < 2; i++) {
            server.tick();
            class_310.method_1551().tick();
        }
    }

    private Main() {}
}
