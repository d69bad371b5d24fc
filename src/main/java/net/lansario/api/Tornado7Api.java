package net.lansario.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModEntities;

/**
 * Helper API for other mods that integrate with LansaRio.
 *
 * <p>Gives access to active tornados plus a few convenience helpers
 * (e.g. spawning a tornado).
 */
public final class Tornado7Api {

    private Tornado7Api() {}

    /** LansaRio version string. */
    public static String getVersion() {
        // This looks up the mod file by its literal id, which matches MODID.
        return ModList.get().getModFileById("lansario").versionString();
    }

    /** All tornado entities within {@code radius} blocks of {@code center}. */
    public static List<TornadoEntity> getTornadoesNear(Level level, BlockPos center, double radius) {
        // The search box is a cube, so corners reach about 1.73 times radius from the centre;
        // callers needing a true sphere must filter the results.
        AABB box = new AABB(center).inflate(radius);
        // The result is wrapped in a new ArrayList so callers can modify it.
        return new ArrayList<>(level.getEntitiesOfClass(TornadoEntity.class, box));
    }

    /** True if {@code pos} is horizontally within any tornado's EF-scale radius. */
    public static boolean isInsideTornado(Level level, BlockPos pos) {
        // Only tornadoes within 300 blocks are checked, so a radius larger than 300 would not be
        // seen from farther out.
        for (TornadoEntity t : getTornadoesNear(level, pos, 300)) {
            double dx = pos.getX() - t.getX(), dz = pos.getZ() - t.getZ();
            // The distance is horizontal only; height difference is ignored.
            if (Math.sqrt(dx * dx + dz * dz) <= t.getEFScale().getRadius()) return true;
        }
        return false;
    }

    /** The strongest tornado EF scale within {@code radius} of {@code center}, or null if none. */
    public static EFScale getStrongestEFNear(Level level, BlockPos center, double radius) {
        EFScale best = null;
        for (TornadoEntity t : getTornadoesNear(level, center, radius)) {
            EFScale ef = t.getEFScale();
            // A higher ordinal counts as stronger, so the enum must be declared from weakest to
            // strongest.
            if (best == null || ef.ordinal() > best.ordinal()) best = ef;
        }
        return best;
    }

    /** Spawn a tornado at {@code pos} with an explicit EF scale, or null if it could not be created. */
    public static TornadoEntity spawnTornado(Level level, BlockPos pos, EFScale strength) {
        // Creation can return null, for example when the entity type is not enabled in this level.
        TornadoEntity tornado = ModEntities.TORNADO.get().create(level);
        if (tornado == null) return null;
        tornado.setEFScale(strength);
        // Adding 0.5 centres the tornado on the block horizontally; Y stays at the block's base.
        tornado.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(tornado);
        return tornado;
    }
}
