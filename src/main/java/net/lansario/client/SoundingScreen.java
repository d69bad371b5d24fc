/*
 * Shows one radiosonde sounding from a SoundingDataPacket as a pausing, centred panel, each sample
 * read as altitude, temperature and RH at indexes 0, 1 and 2. The private constructor scans the
 * samples once to fix the plot's top altitude, the LCL and the freezing level, and render redraws
 * everything each frame from those fields and the samples. A cursor sweeps the samples on a clock
 * taken from openMs, so it restarts each time open builds a new screen.
 */
package net.lansario.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.lansario.network.SoundingDataPacket;

/**
 * Radiosonde ("weather balloon") readout. Topbar gives the surface values and the
 * key levels (LCL, freezing level, burst altitude); the left axis maps
 * altitude; the T and RH traces are drawn over it; a cursor
 * rides along with live numbers.
 */
public class SoundingScreen extends Screen {

    private static final int COL_BG = 0xFF0E1218;
    private static final int COL_PANEL = 0xFF181C24;
    private static final int COL_GRID = 0xFF2A3140;
    private static final int COL_T = 0xFFE84040;
    private static final int COL_RH = 0xFF3FBF4A;
    private static final int COL_DOT = 0xFFFFFFFF;
    private static final int COL_TEXT = 0xFFB8C0CC;
    private static final int COL_VALUE = 0xFFFFFFFF;

    // T axis range: RH maps 0..100 onto the same horizontal pixel range.
    private static final float T_MIN = -75;
    private static final float T_MAX = 45;

    private final SoundingDataPacket data;
    private final long openMs = System.currentTimeMillis();

    /**
     * Top of the plot and the BURST value: the highest sample altitude, never below 100 m, which
     * also keeps every altitude/maxAlt division in render away from zero.
     */
    private final float maxAlt;
    /** Altitude of the lifting condensation level (125 m per °C of dewpoint spread). */
    private final float lcl;
    /** Altitude of the first sample where T <= 0, or -1. */
    private final float freezing;

    private SoundingScreen(SoundingDataPacket data) {
        super(Component.literal("Radiosonde Report"));
        this.data = data;
        float top = 100;
        for (float[] s : data.samples) top = Math.max(top, s[0]);
        this.maxAlt = top;
        // Worked: surface T 20 °C and TD 12 °C give 8 × 125 = 1000 m; a TD above T clamps to 0 m,
        // which the topbar prints as SFC.
        this.lcl = 125f * Math.max(0, data.surfaceT - data.surfaceTd);
        float fr = -1;
        // Takes the first sample in list order at or below 0 °C, not the lowest such altitude, so
        // sample order matters.
        for (float[] s : data.samples) if (s[1] <= 0) { fr = s[0]; break; }
        this.freezing = fr;
    }

    public static void open(SoundingDataPacket data) {
        Minecraft.getInstance().setScreen(new SoundingScreen(data));
    }

    @Override
    public boolean isPauseScreen() { return true; }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        // Opaque fill instead of the default backdrop; super.render paints it before the panel
        // goes on top.
        g.fill(0, 0, this.width, this.height, 0xFF0B0E13);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int w = 340, h = 228;
        int x0 = (this.width - w) / 2, y0 = (this.height - h) / 2;
        g.fill(x0 - 2, y0 - 2, x0 + w + 2, y0 + h + 2, COL_BG);
        g.fill(x0, y0, x0 + w, y0 + h, COL_PANEL);

        List<float[]> s = data.samples;

        // ---- topbar: identity + what the column says ----
        int ty = y0 + 6;
        g.drawString(this.font, "RADIOSONDE REPORT  //  LAUNCH "
                + data.launchX + ", " + data.launchZ, x0 + 8, ty, COL_VALUE, false);
        ty += 11;
        // Surface RH comes from the first sample rather than the packet, and reads 0 when there
        // are no samples.
        g.drawString(this.font, String.format(java.util.Locale.ROOT,
                "SFC  T %.1f C   TD %.1f C   RH %.0f%%",
                data.surfaceT, data.surfaceTd, s.isEmpty() ? 0 : s.get(0)[2]),
                x0 + 8, ty, COL_TEXT, false);
        ty += 11;
        // BURST is maxAlt, so it reads at least 100 M even for an empty or very low column.
        g.drawString(this.font, String.format(java.util.Locale.ROOT,
                "LCL %s   FRZ LVL %s   BURST %.0f M",
                lcl < 30 ? "SFC" : String.format(java.util.Locale.ROOT, "%.0f M", lcl),
                freezing < 0 ? "N/A" : String.format(java.util.Locale.ROOT, "%.0f M", freezing),
                maxAlt), x0 + 8, ty, COL_TEXT, false);
        ty += 11;

        int px0 = x0 + 34, py0 = ty + 16, px1 = x0 + w - 12, py1 = y0 + h - 18;
        g.fill(px0, py0, px1, py1, 0xFF11141B);

        // altitude grid
        for (int a = 0; a <= (int) maxAlt; a += 2000) {
            // Altitude maps linearly from 0 at the bottom edge py1 to maxAlt at the top py0; the
            // LCL, the traces and the cursor reuse this formula. Labels are integer thousands, so
            // 4000 prints 4K.
            int yy = py1 - Math.round((py1 - py0) * (a / maxAlt));
            g.fill(px0, yy, px1, yy + 1, COL_GRID);
            g.drawString(this.font, a / 1000 + "K", x0 + 8, yy - 3, COL_TEXT, false);
        }

        // LCL as a soft dashed line (drawn only where it sits inside the column)
        if (lcl > 30 && lcl < maxAlt) {
            int yy = py1 - Math.round((py1 - py0) * (lcl / maxAlt));
            for (int xx = px0; xx < px1; xx += 5) g.fill(xx, yy, Math.min(xx + 2, px1), yy + 1, 0xFF5A6A85);
        }

        // With fewer than two samples only the frame, grid and topbar are drawn.
        if (s.size() >= 2) {
            int prevTx = 0, prevRx = 0, prevY = 0;
            for (int i = 0; i < s.size(); i++) {
                float[] p = s.get(i);
                int yy = py1 - Math.round((py1 - py0) * (p[0] / maxAlt));
                // T maps -75..45 °C across the full width, so -15 °C sits in the middle; RH 0..100
                // % shares the same width.
                int tx = px0 + Math.round((px1 - px0) * ((p[1] - T_MIN) / (T_MAX - T_MIN)));
                int rx = px0 + Math.round((px1 - px0) * (p[2] / 100f));
                if (i > 0) {
                    // Each point joins the previous one, so list order sets the path the traces
                    // take.
                    line(g, prevTx, prevY, tx, yy, COL_T);
                    line(g, prevRx, prevY, rx, yy, COL_RH);
                }
                prevTx = tx; prevRx = rx; prevY = yy;
            }

            // ---- live cursor riding the rising balloon ----
            float prog = ((System.currentTimeMillis() - openMs) % 11000L) / 10000f;
            prog = Math.min(1f, prog);
            // Worked: with 5 samples and prog 0.3, fi = 1.2, so i0 = 1, i1 = 2 and fr = 0.2; at
            // prog 1, i0 and i1 are both the last index and fr is 0.
            float fi = prog * (s.size() - 1);
            int i0 = (int) fi, i1 = Math.min(s.size() - 1, i0 + 1);
            float fr = fi - i0;
            float alt = s.get(i0)[0] + (s.get(i1)[0] - s.get(i0)[0]) * fr;
            float tv = s.get(i0)[1] + (s.get(i1)[1] - s.get(i0)[1]) * fr;
            float rv = s.get(i0)[2] + (s.get(i1)[2] - s.get(i0)[2]) * fr;
            int dy = py1 - Math.round((py1 - py0) * (alt / maxAlt));
            int dtx = px0 + Math.round((px1 - px0) * ((tv - T_MIN) / (T_MAX - T_MIN)));
            int drx = px0 + Math.round((px1 - px0) * (rv / 100f));
            g.fill(px0, dy, px1, dy + 1, 0x40FFFFFF);
            g.fill(dtx - 2, dy - 2, dtx + 3, dy + 3, COL_DOT);
            g.fill(drx - 2, dy - 2, drx + 3, dy + 3, COL_DOT);
            g.drawString(this.font, String.format(java.util.Locale.ROOT,
                    "ALT %5.0f M    T %5.1f C    RH %3.0f%%", alt, tv, rv),
                    px0, py0 - 12, COL_DOT, false);
        }

        g.drawString(this.font, "T", px1 - 30, py1 + 5, COL_T, false);
        g.drawString(this.font, "RH", px1 - 18, py1 + 5, COL_RH, false);
        g.drawString(this.font, "-75C .. +45C  /  0 .. 100%", px0, py1 + 5, COL_TEXT, false);
    }

    private static void line(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        // Steps along the longer axis so each pixel column or row gets one 2×2 fill, with integer
        // division truncating the in-between points; a zero-length segment still gets a single
        // dot.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        if (steps == 0) { g.fill(x0, y0, x0 + 2, y0 + 2, color); return; }
        for (int i = 0; i <= steps; i++) {
            int xx = x0 + (x1 - x0) * i / steps;
            int yy = y0 + (y1 - y0) * i / steps;
            g.fill(xx, yy, xx + 2, yy + 2, color);
        }
    }
}
