// Stand-in for Minecraft's ServerPlayNetworkHandler: what the server sends one player, and that player's client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final MinecraftServer server;
    public class_3222 player;
    /** The client connected through this handler, or null for a player without one. */
    public class_310 client;
    /** Chat lines, custom-payload ids and packets sent to this player, in order. */
    public final List<Object> received = new ArrayList<>();
    public Consumer<Object> listener;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_14364(class_2596<?> packet) {
        deliver(packet);
    }

    public void deliver(Object what) {
        received.add(what);
        if (listener != null) listener.accept(what);
    }
}
