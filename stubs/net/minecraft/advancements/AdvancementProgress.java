// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress implements Comparable<AdvancementProgress> {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private AdvancementRequirements requirements = new AdvancementRequirements(List.of());

    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        criteria.keySet().retainAll(requirements.names());
        for (String name : requirements.names()) criteria.putIfAbsent(name, false);
    }

    public boolean isDone() { return requirements.test(c -> criteria.getOrDefault(c, false)); }

    public boolean grantProgress(String criterion) {
        if (!criteria.containsKey(criterion) || criteria.get(criterion)) return false;
        criteria.put(criterion, true);
        return true;
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> l = new ArrayList<>();
        criteria.forEach((k, v) -> { if (!v) l.add(k); });
        return l;
    }

    /**
     * This gives the fraction of criteria done, whereas Minecraft divides the completed
     * requirement groups by the number of groups.
     */
    public float getPercent() {
        if (criteria.isEmpty()) return 0.0F;
        long done = criteria.values().stream().filter(b -> b).count();
        return (float) done / criteria.size();
    }

    /**
     * This orders by that fraction, whereas Minecraft orders by the first progress date.
     */
    @Override public int compareTo(AdvancementProgress o) { return Float.compare(getPercent(), o.getPercent()); }
    @Override public String toString() { return "AdvancementProgress{criteria=" + criteria + ", done=" + isDone() + "}"; }
}
