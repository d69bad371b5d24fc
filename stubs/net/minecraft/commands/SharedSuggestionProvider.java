// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String c : candidates) if (matchesSubStr(remaining, c.toLowerCase(Locale.ROOT))) builder.suggest(c);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
        return suggest(candidates::iterator, builder);
    }

    /** True if the candidate starts with the input, or has a word (after '_', '.' or '/') that does. */
    static boolean matchesSubStr(String input, String candidate) {
        for (int i = 0; !candidate.startsWith(input, i); i++) {
            int next = -1;
            for (char sep : new char[]{'_', '.', '/'}) {
                int j = candidate.indexOf(sep, i);
                if (j >= 0 && (next < 0 || j < next)) next = j;
            }
            if (next < 0) return false;
            i = next;
        }
        return true;
    }
}
