// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final Brain<Villager> brain = new Brain<>();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public Brain<Villager> getBrain() { return brain; }
}
