// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected PathNavigation navigation;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level);
    }

    public PathNavigation getNavigation() { return navigation; }

    @Override
    public void aiStep() {
        // The host ticks navigation from serverAiStep, so only on the server, not here in aiStep.
        navigation.tick();
        super.aiStep();
    }
}
