// Stand-in for ServerCommandSource: who runs a command (console or a player), its op level and where feedback goes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final int level;
    private final Consumer<class_2561> output;
    private final String name;
    private final class_3222 player;

    public class_2168(MinecraftServer server, int level, Consumer<class_2561> output, String name) {
        this(server, level, output, name, null);
    }

    private class_2168(MinecraftServer server, int level, Consumer<class_2561> output, String name, class_3222 player) {
        this.server = server;
        this.level = level;
        this.output = output;
        this.name = name;
        this.player = player;
    }

    /** A player's source: feedback goes to the player's chat, the level is the player's op level. */
    public static class_2168 ofPlayer(class_3222 player) {
        return new class_2168(player.field_13995, player.field_13995.getOpLevel(player), player::method_43496,
                player.method_7334().getName(), player);
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /** Sends feedback to this source; with broadcastToOps also to the other online ops as "[name: message]". */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        class_2561 feedback = feedbackSupplier.get();
        output.accept(feedback);
        if (!broadcastToOps || server == null) return;
        for (class_3222 op : server.method_3760().method_14571()) {
            if (op == player || server.getOpLevel(op) < 2) continue;
            op.method_43496(class_2561.method_43470("[" + name + ": ").method_10852(feedback)
                    .method_10852(class_2561.method_43470("]"))
                    .method_27692(class_124.field_1080).method_27694(s -> s.withItalic(true)));
        }
    }

    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }
}
