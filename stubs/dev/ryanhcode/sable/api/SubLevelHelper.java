// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class SubLevelHelper {
    private SubLevelHelper() {}

    /** Wind in world m/s at a position, as the physics solver asks for it. */
    @FunctionalInterface
    public interface WindProvider {
        Vector3dc getWind(Vector3dc pos, Level level);
    }

    private static final List<WindProvider> WIND_PROVIDERS = new CopyOnWriteArrayList<>();

    public static void registerWindProvider(WindProvider provider) {
        WIND_PROVIDERS.add(provider);
    }

    /** The solver's wind at a position: the sum of every registered provider. */
    public static Vector3d getWind(Vector3dc pos, Level level) {
        Vector3d sum = new Vector3d();
        for (WindProvider p : WIND_PROVIDERS) sum.add(p.getWind(pos, level));
        return sum;
    }
}
