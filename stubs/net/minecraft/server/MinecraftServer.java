// Stand-in for Minecraft's integrated server: one world, its players, commands, ticks and saving.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Entrypoints;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer implements Executor {
    private static boolean modsInitialized;
    private final Path worldDir;
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * Operator levels live only in this map and are lost when the process ends, unlike the game,
     * which keeps its operators in ops.json across restarts.
     */
    private final Map<UUID, Integer> opLevels = new HashMap<>();
    private class_3218 overworld;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** Loads the world and registers commands; the mod's entrypoints run once per game (`client` too when one plays here). */
    public void start(boolean withClient) {
        FabricLoader.setGameDir(worldDir);
        if (!modsInitialized) {
            modsInitialized = true;
            Entrypoints.run("main");
            if (withClient) Entrypoints.run("client");
        }
        method_3735();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    protected void method_3735() {
        overworld = new class_3218(new class_26(worldDir.resolve("data")));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    public class_2168 getCommandSource() {
        return new class_2168(this, 4, text -> System.out.println(text.getString()), "Server");
    }

    public int getOpLevel(class_3222 player) {
        return opLevels.getOrDefault(player.method_5667(), 0);
    }

    public void setOpLevel(class_3222 player, int level) {
        opLevels.put(player.method_5667(), level);
    }

    /** Runs one command line (a leading slash is optional); errors go to the source. */
    public int runCommand(class_2168 source, String line) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: queued tasks, the world (and its players), then END_SERVER_TICK. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    private Path playerFile(UUID id) {
        return worldDir.resolve("playerdata").resolve(id + ".dat");
    }

    /** A player joins: offline-mode UUID from the name, saved data loaded, then connect (e.g. its client), then JOIN. */
    public class_3222 join(String name, Consumer<class_3222> connect) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, new GameProfile(id, name));
        if (Files.exists(playerFile(id))) player.readNbt(class_2487.read(playerFile(id)));
        overworld.method_8649(player);
        playerManager.method_14571().add(player);
        connect.accept(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, this);
        return player;
    }

    public void leave(class_3222 player) {
        savePlayer(player);
        playerManager.method_14571().remove(player);
        player.method_31472();
        if (player.field_13987.client != null) player.field_13987.client.disconnect();
    }

    private void savePlayer(class_3222 player) {
        player.writeNbt(new class_2487()).write(playerFile(player.method_5667()));
    }

    /** Respawn after death (alive = false) or the return from the End (alive = true). */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 fresh = new class_3222(this, overworld, old.method_7334());
        fresh.field_13987 = old.field_13987;
        old.field_13987.player = fresh;
        // Only the inventory is carried over here (after the return from the End, or after a death
        // when the keep-inventory rule is set); the game's respawn also copies experience, score
        // and other player state.
        if (alive || overworld.method_8450().method_8355(class_1928.field_19389)) {
            for (int i = 0; i < old.method_31548().method_5439(); i++) fresh.method_31548().method_5447(i, old.method_31548().method_5438(i));
        }
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, fresh, alive);
        old.method_31472();
        playerManager.method_14571().set(playerManager.method_14571().indexOf(old), fresh);
        overworld.method_8649(fresh);
        return fresh;
    }

    /** Saves every player and every dirty world data. */
    public void stop() {
        for (class_3222 player : playerManager.method_14571()) savePlayer(player);
        overworld.method_17983().save();
    }
}
