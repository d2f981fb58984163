// Stand-in for EntityArgumentType: a single online player, given by name.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2300> {
    private class_2186() {}

    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, class_2300.class).getPlayerName();
        MinecraftServer server = context.getSource().method_9211();
        class_3222 player = server == null ? null : server.method_3760().getPlayer(playerName);
        if (player != null) return player;
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public class_2300 parse(String word) {
        // Any word is taken as a player name here; Minecraft also parses selectors such as @p and
        // UUIDs.
        return new class_2300(word);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (context.getSource() instanceof class_2168 source && source.method_9211() != null) {
            for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                builder.suggest(player.method_7334().getName());
            }
        }
        return builder.buildFuture();
    }
}
