// Stand-in for brigadier's SuggestionsBuilder: collects suggestions for the word being completed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        // Unlike brigadier, text matching the typed remainder is still added.
        if (!result.contains(text)) result.add(text);
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
