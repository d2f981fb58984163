// Stand-in for brigadier's CommandDispatcher: a tree of registered commands, run or completed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    /** Runs a command line (words separated by spaces, a leading '/' allowed); returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Each argument here consumes exactly one space-separated word and a leading '/' is
        // dropped, whereas Brigadier reads the input with a string reader, so quoted or multi-word
        // arguments work there and a '/' is not stripped.
        CommandNode<S> node = walk(words(input), source, arguments);
        if (node.getCommand() == null) throw unknown();
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions of the last word of a partly typed line: matching literals and argument suggestions. */
    public List<String> getSuggestions(String partialLine, S source) {
        String line = partialLine.startsWith("/") ? partialLine.substring(1) : partialLine;
        int start = line.lastIndexOf(' ') + 1;
        String typed = line.substring(start).toLowerCase(Locale.ROOT);
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        Set<String> found = new LinkedHashSet<>();
        try {
            CommandNode<S> node = walk(words(line.substring(0, start)), source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.isLiteral()) {
                    found.add(child.getName());
                    continue;
                }
                // This builder carries none of the typed text, unlike Brigadier's, which holds the
                // remaining input for providers to filter by; here the prefix filter below does
                // that.
                SuggestionsBuilder builder = new SuggestionsBuilder();
                SuggestionProvider<S> custom = child.getCustomSuggestions();
                found.addAll((custom != null ? custom.getSuggestions(context, builder)
                        : child.getType().listSuggestions(context, builder)).join().getList());
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        found.removeIf(s -> !s.toLowerCase(Locale.ROOT).startsWith(typed));
        return new ArrayList<>(found);
    }

    // Follows the words from the root: a usable literal of that name, else the first usable argument
    // that parses the word (its value goes into `arguments`). Nodes whose requirement fails are skipped.
    private CommandNode<S> walk(List<String> words, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = node.getChild(word);
            if (next == null || !next.isLiteral() || !next.canUse(source)) {
                next = null;
                List<CommandSyntaxException> errors = new ArrayList<>();
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.isLiteral() || !child.canUse(source)) continue;
                    try {
                        arguments.put(child.getName(), child.getType().parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        errors.add(e);
                    }
                }
                if (next == null) {
                    if (errors.size() == 1) throw errors.get(0);
                    throw errors.isEmpty() ? unknown() : new CommandSyntaxException("Incorrect argument for command");
                }
            }
            node = next;
        }
        return node;
    }

    private static List<String> words(String input) {
        String line = (input.startsWith("/") ? input.substring(1) : input).trim();
        return line.isEmpty() ? List.of() : List.of(line.split(" +"));
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
