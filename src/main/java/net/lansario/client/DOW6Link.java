/*
 * Finds the DOW6 station that a laptop is tied to on the client, and draws that station's radar
 * over the map screen. heldLaptop picks a laptop stack from the player, linkedId reads the station
 * UUID stored in it, and linkedTruck resolves that UUID among rendered entities. When no UUID is
 * stored, linkedTruck falls back to the nearest scanning station. drawOverlay takes the station
 * from scanningTruck and draws its range ring, beam and marker in map coordinates, plus a status
 * panel in the top-right corner. It hands off to markLockedTarget when a debris signature is
 * visible.
 */
package net.lansario.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModItems;

/**
 * Клиентская связь ноутбука со станцией DOW6: поиск привязанной машины и
 * оверлей её радара поверх карты.
 */
@OnlyIn(Dist.CLIENT)
public final class DOW6Link {
    private DOW6Link() {}

    /**
     * Key in the laptop's custom data tag under which the linked station UUID is stored.
     */
    public static final String TAG = "Dow6Link";
    /**
     * Link radius in blocks; distances are compared squared, so 512 becomes 262144.
     */
    public static final double LINK_RANGE = 512.0;
    /**
     * Status panel width in pixels; the panel is right-aligned with a 6 px margin.
     */
    private static final int W = 176;

    /**
     * Returns null for an empty or non-laptop stack, for a stack without custom data, or for one
     * with no UUID under TAG.
     */
    public static UUID linkedId(ItemStack laptop) {
        if (laptop.isEmpty() || !laptop.is(ModItems.LAPTOP_ITEM.get())) return null;
        CustomData d = laptop.get(DataComponents.CUSTOM_DATA);
        if (d == null) return null;
        CompoundTag t = d.copyTag();
        return t.hasUUID(TAG) ? t.getUUID(TAG) : null;
    }

    /**
     * Search order is main hand, then offhand, then the main inventory, where the first linked
     * laptop wins and otherwise the first unlinked one is kept; EMPTY if none is found, which
     * linkedId maps to null.
     */
    public static ItemStack heldLaptop() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return ItemStack.EMPTY;
        ItemStack m = mc.player.getMainHandItem();
        if (m.is(ModItems.LAPTOP_ITEM.get())) return m;
        ItemStack o = mc.player.getOffhandItem();
        if (o.is(ModItems.LAPTOP_ITEM.get())) return o;
        ItemStack any = ItemStack.EMPTY;
        for (ItemStack s : mc.player.getInventory().items) {
            if (!s.is(ModItems.LAPTOP_ITEM.get())) continue;
            if (linkedId(s) != null) return s;
            if (any.isEmpty()) any = s;
        }
        return any;
    }

    /**
     * A stored UUID is resolved only among entities the client renders, so a linked station that
     * is absent or farther than LINK_RANGE yields null instead of falling back to another station.
     */
    public static DOW6Entity linkedTruck() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return null;
        UUID id = linkedId(heldLaptop());
        // Only a laptop without a stored link uses the nearest-scanning fallback.
        if (id == null) return nearestTransmitting();
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e instanceof DOW6Entity d && d.getUUID().equals(id)) {
                return d.distanceToSqr(mc.player) <= LINK_RANGE * LINK_RANGE ? d : null;
            }
        }
        return null;
    }

    /**
     * Ближайшая сканирующая станция в пределах канала; используется, когда
     * ноутбук ни к чему не привязан.
     */
    public static DOW6Entity nearestTransmitting() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return null;
        DOW6Entity best = null;
        // Seeding the best distance with the range squared means only stations strictly closer
        // than 512 blocks can qualify.
        double bestDistSq = LINK_RANGE * LINK_RANGE;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof DOW6Entity dow) || !dow.isScanning()) continue;
            double distSq = dow.distanceToSqr(mc.player);
            if (distSq < bestDistSq) { bestDistSq = distSq; best = dow; }
        }
        return best;
    }

    /** Привязанная станция, но только пока она сканирует. */
    public static DOW6Entity scanningTruck() {
        DOW6Entity truck = linkedTruck();
        return truck != null && truck.isScanning() ? truck : null;
    }

    /**
     * True whenever the chosen laptop carries a UUID, even if that station is out of range.
     */
    public static boolean hasLink() { return linkedId(heldLaptop()) != null; }

    /** Кольцо дальности, луч и маркер станции на карте плюс панель состояния канала. */
    public static void drawOverlay(GuiGraphics g, Font font, int sw, int sh,
                                   double camX, double camZ, float zoom) {
        // Language setting 1 selects the Russian strings; any other value gives English.
        boolean ru = ClientConfig.LANGUAGE.get() == 1;
        // Panel origin: with sw = 800, x = 800 - 176 - 6 = 618.
        int x = sw - W - 6;
        int y = 6;

        // позиция станции в экранных координатах карты
        DOW6Entity truck = scanningTruck();
        if (truck == null) return;
            // World-to-screen: the camera sits at the screen centre, so a station at x = 110 with
            // camX = 100, zoom 2 and sw = 400 lands at tx = 200 + 20 = 220.
            int tx = sw / 2 + (int) Math.round((truck.getX() - camX) * zoom);
            int tz = sh / 2 + (int) Math.round((truck.getZ() - camZ) * zoom);
            int rpx = (int) (truck.getRadarRange() * zoom);
            // The ring is skipped when it would be only a few pixels across or larger than twice
            // the screen diagonal.
            if (rpx > 6 && rpx < Math.hypot(sw, sh) * 2)
                circle(g, tx, tz, rpx, 0x6640C8A0);
            drawBeam(g, tx, tz, truck, zoom, sw, sh);
            // ромб-маркер станции
            for (int i = -3; i <= 3; i++) {
                // Row half-width shrinks by one per row, giving widths 1, 3, 5, 7, 5, 3, 1 for a
                // 7-pixel diamond.
                int k = 3 - Math.abs(i);
                g.fill(tx - k, tz + i, tx + k + 1, tz + i + 1, 0xFF40E0FF);
            }

        boolean deployed = truck.isFullyDeployed();
        boolean lock = truck.hasLock();
        // Attenuation is queried only with a lock; above 0.8 the link counts as choked, which
        // hides the wind value, the TDS confirmation and the target rings.
        float atten = lock ? DOW6Scope.lockAttenuation(truck) : 0f;
        boolean choked = atten > 0.8f;
        // Height h = 14 + rows * 10 gives 44 px without a lock and 74 px with one.
        int rows = lock ? 6 : 3;
        int h = 14 + rows * 10;
        g.fill(x - 4, y - 4, sw - 2, y + h, 0xC00A0E14);
        // The top stripe is blue when the station is fully deployed and grey otherwise.
        g.fill(x - 4, y - 4, sw - 2, y - 3, deployed ? 0xFF2E9CD8 : 0xFF6A6A6A);
        g.drawString(font, "§b" + (ru ? "КАНАЛ DOW6" : "DOW6 DOWNLINK")
                + " §8· " + Math.round(truck.distanceTo(Minecraft.getInstance().player)) + " m", x, y + 2, 0xFFFFFF, false);
        int row2 = y + 14;
        g.drawString(font, (deployed
                ? (ru ? "§aСТАНЦИЯ РАЗВЁРНУТА §8· " : "§aSTATION DEPLOYED §8· ")
                : (ru ? "§eС ХОДА §8· " : "§eON THE MOVE §8· "))
                + (int) truck.getRadarRange() + " m", x, row2, 0xFFFFFF, false);
        int row3 = row2 + 10;
        g.drawString(font, (ru ? "§7Азимут §f" : "§7Az §f") + Math.round(truck.getRadarAzimuthRaw()) + "°"
                + (ru ? "  §7Наклон §f" : "  §7Tilt §f") + Math.round(truck.getRadarElevationRaw()) + "°"
                + (truck.isRadarAuto() ? " §a[AUTO]" : ""), x, row3, 0xFFFFFF, false);
        int row4 = row3 + 10;
        // Without a lock the panel ends after the azimuth row.
        if (!lock) return;

        // Unit setting 1 switches wind to km/h.
        boolean kmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        int mph = truck.getLockWindMph();
        // Converts mph by dividing by 0.621371: 100 mph gives 160.9, rounded to 161 km/h.
        int wind = kmh ? (int) Math.round(mph / 0.621371) : mph;
        String wu = kmh ? (ru ? "км/ч" : "km/h") : (ru ? "миль/ч" : "mph");
        EFScale ef = truck.getLockEF();
        g.drawString(font, (ru ? "§fПРИЗЕМНЫЙ: " : "§fLOW-LEVEL: ")
                + (choked ? "§8— — —" : "§c" + wind + " " + wu)
                + " §8| §e" + (ef == null ? "?" : ef.getDisplayName()), x, row4, 0xFFFFFF, false);
        int row5 = row4 + 10;
        g.drawString(font, (ru ? "§7Дальн. §b" : "§7Rng §b") + truck.getLockRange()
                + (ru ? " m  §7Пеленг §b" : " m  §7Brg §b") + truck.getLockBearing() + "°", x, row5, 0xFFFFFF, false);
        int row6 = row5 + 10;
        // при сильном затухании подтверждение TDS не показываем
        g.drawString(font, truck.hasDebrisSignature() && !choked
                ? (ru ? "§4§lTDS ПОДТВЕРЖДЁН" : "§4§lTDS CONFIRMED")
                : (ru ? "§7обломков нет" : "§7no debris"), x, row6, 0xFFFFFF, false);
        int row7 = row6 + 10;
        // Colour thresholds are red above 80 %, yellow above 45 %, and green otherwise; an
        // attenuation of 0.5 shows as 50 % in yellow.
        int pct = Math.round(atten * 100);
        g.drawString(font, (ru ? "§7Затухание " : "§7Atten ")
                + (pct > 80 ? "§c" : pct > 45 ? "§e" : "§a") + pct + "%"
                + "  §8[D] " + (ru ? "консоль" : "console")
                + " §8[F] " + (ru ? "к машине" : "centre"), x, row7, 0xFFFFFF, false);
        // Target rings appear only under the same condition that shows the TDS confirmation line.
        if (!choked && truck.hasDebrisSignature()) markLockedTarget(g, truck, camX, camZ, zoom, sw, sh);
    }

    /** Кольца вокруг торнадо, на котором у станции захват. */
    private static void markLockedTarget(GuiGraphics g, DOW6Entity truck, double camX, double camZ,
                                         float zoom, int sw, int sh) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        // Matches the tornado's numeric entity id against the station's locked id and stops at the
        // first hit, so at most one pair of rings (radius 9 and 12 px) is drawn.
        for (TornadoEntity t : ClientWorldEvents.getCachedTornadoes(mc.level, mc.player)) {
            if (t.getId() != truck.getLockedTornadoId()) continue;
            int px = sw / 2 + (int) Math.round((t.getX() - camX) * zoom);
            int pz = sh / 2 + (int) Math.round((t.getZ() - camZ) * zoom);
            circle(g, px, pz, 9, 0xFFFF2E9C);
            circle(g, px, pz, 12, 0x90FF2E9C);
            g.drawString(mc.font, "§dTDS", px + 14, pz - 4, 0xFFFFFF, false);
            return;
        }
    }

    private static void drawBeam(GuiGraphics g, int tx, int tz, DOW6Entity truck, float zoom, int sw, int sh) {
        double az = Math.toRadians(truck.getBeamHeading());
        double fov = Math.toRadians(12.0);
        double len = truck.getRadarRange() * zoom;
        for (int edge = -1; edge <= 1; edge += 2) {
            double ang = az + fov * edge;
            double ex = tx + Math.sin(ang) * len, ez = tz - Math.cos(ang) * len;
            line(g, tx, tz, (int) ex, (int) ez, 0x8040FFB0, sw, sh);
        }
        // ось луча
        double axisX = tx + Math.sin(az) * len, axisZ = tz - Math.cos(az) * len;
        line(g, tx, tz, (int) axisX, (int) axisZ, 0x5040FFB0, sw, sh);
    }

    private static void line(GuiGraphics g, int x0, int y0, int x1, int y1, int color, int sw, int sh) {
        // The step count is the larger of the x and y spans, so each step moves at most one pixel
        // on either axis.
        int n = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        // число шагов ограничено диапазоном 1..4096
        if (n <= 0 || n > 4096) n = Math.min(Math.max(n, 1), 4096);
        for (int i = 0; i <= n; i++) {
            int px = x0 + (x1 - x0) * i / n, py = y0 + (y1 - y0) * i / n;
            // Pixels outside the screen are skipped one at a time instead of clipping the segment.
            if (px >= 0 && py >= 0 && px < sw && py < sh) g.fill(px, py, px + 1, py + 1, color);
        }
    }

    private static void circle(GuiGraphics g, int cx, int cy, int r, int color) {
        // The point count grows as r / 2, bounded between 48 and 720: r = 40 gives 48 points and r
        // = 200 gives 100.
        int n = Math.min(720, Math.max(48, r / 2));
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * i / n;
            int px = cx + (int) (Math.cos(a) * r), py = cy + (int) (Math.sin(a) * r);
            g.fill(px, py, px + 1, py + 1, color);
        }
    }
}
