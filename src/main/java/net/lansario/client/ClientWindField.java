package net.lansario.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lansario.network.WindFieldSyncPacket.CellWind;

/**
 * Клиентская копия ячеек поля ветра, присланных сервером: сэмплинг двух уровней
 * ветра, температуры и точки росы для HUD и рендерера.
 */
public class ClientWindField {
    /** Размер ячейки в мировых блоках. */
    public static final int CELL_SIZE = 256;

    /**
     * Keyed by the packed cell pair from key(); a concurrent map because update() and the samplers
     * may run on different threads.
     */
    private static final Map<Long, CellWind> CELLS = new ConcurrentHashMap<>();
    /** Время последней синхронизации — чтобы рендерер не залипал по устаревшим данным. */
    private static volatile long lastSyncMs = 0;

    private static long key(int cx, int cz) {
        // Masking the low 32 bits keeps a negative cz from sign-extending over cx, so (-1, 0) and
        // (0, -1) get distinct keys.
        return (((long) cx & 0xFFFFFFFFL) << 32) | ((long) cz & 0xFFFFFFFFL);
    }

    /** Полная замена всех ячеек. */
    public static void update(List<CellWind> list) {
        // Cells missing from the new list must vanish, so the map is cleared before refilling
        // rather than merged.
        CELLS.clear();
        for (CellWind c : list) {
            CELLS.put(key(c.cx(), c.cz()), c);
        }
        lastSyncMs = System.currentTimeMillis();
    }

    /** Полная очистка. */
    public static void clear() {
        CELLS.clear();
        lastSyncMs = 0;
    }

    /** Данные есть и пришли не более 6 секунд назад. */
    public static boolean active() {
        // Age is measured from lastSyncMs; clear() sets it to 0, so even a late put would read as
        // stale.
        return !CELLS.isEmpty() && System.currentTimeMillis() - lastSyncMs < 6000L;
    }

    /**
     * Сэмпл поля: вернуть {[x,z]} ветра нижнего или верхнего уровня, билинейно
     * сглаженного по центрам соседних ячеек.
     * Возвращает {@code null}, если покрытие ячейками слишком мало.
     */
    public static double[] sample(double x, double z, boolean upperLevel) {
        // Shifting by half a cell puts grid points on cell centres: x = 384 gives gx = 1.0,
        // exactly the centre of cell 1.
        double gx = x / CELL_SIZE - 0.5;
        double gz = z / CELL_SIZE - 0.5;
        int x0 = (int) Math.floor(gx), z0 = (int) Math.floor(gz);
        double fx = gx - x0, fz = gz - z0;
        double vx = 0, vz = 0, wsum = 0;
        for (int i = 0; i <= 1; i++) {
            for (int j = 0; j <= 1; j++) {
                CellWind c = CELLS.get(key(x0 + i, z0 + j));
                if (c == null) continue;
                // Bilinear weight of this corner; the four weights sum to 1 when all cells exist.
                double w = (i == 0 ? 1 - fx : fx) * (j == 0 ? 1 - fz : fz);
                vx += (upperLevel ? c.ux() : c.wx()) * w;
                vz += (upperLevel ? c.uz() : c.wz()) * w;
                wsum += w;
            }
        }
        // Missing neighbours drop their weight; below 0.05 of coverage the result would rest on a
        // far corner, so null is returned.
        if (wsum < 0.05) return null;
        // Dividing by wsum renormalises over only the cells that were present.
        return new double[]{vx / wsum, vz / wsum};
    }

    /** Температура (°C) в точке: берёт ячейку, в которой лежит блок; без данных — 20. */
    public static float tempAt(double x, double z) {
        // floorDiv keeps negative coordinates in the right cell: x = -1 lands in cell -1, not 0.
        CellWind c = CELLS.get(key(Math.floorDiv((int) Math.floor(x), CELL_SIZE), Math.floorDiv((int) Math.floor(z), CELL_SIZE)));
        return c != null ? c.t() : 20f;
    }

    /** Точка росы (°C) в точке: берёт ячейку, в которой лежит блок; без данных — 11. */
    public static float dewAt(double x, double z) {
        CellWind c = CELLS.get(key(Math.floorDiv((int) Math.floor(x), CELL_SIZE), Math.floorDiv((int) Math.floor(z), CELL_SIZE)));
        return c != null ? c.td() : 11f;
    }
}
