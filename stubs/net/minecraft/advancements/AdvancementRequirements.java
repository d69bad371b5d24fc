// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Each inner list is one requirement, met when any of its criteria is done; all requirements must be met. */
public record AdvancementRequirements(List<List<String>> requirements) {

    public boolean test(Predicate<String> done) {
        if (requirements.isEmpty()) return false;
        for (List<String> req : requirements) if (req.stream().noneMatch(done)) return false;
        return true;
    }

    public Set<String> names() {
        Set<String> s = new LinkedHashSet<>();
        for (List<String> req : requirements) s.addAll(req);
        return s;
    }
}
