/*
 * Draws a client-only console panel for one DOW6 entity each frame and turns left-clicks on its
 * buttons into control packets for the server. render reads the entity's deploy, transmit, aim and
 * lock state, stacks text rows downward from the panel top, then draws the buttons. mouseClicked
 * hit-tests the same rectangles from buttons(), so the drawn and clickable areas match. Language
 * and speed unit are read from client config on every call. The only state kept is the entity and
 * the remote flag given at construction.
 */
package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.config.ClientConfig;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.EFScale;
import net.lansario.network.DOW6ControlPacket;

/**
 * DOW6 radar console. Shows the deploy and transmit state, the head aim, and
 * what the beam has locked (wind estimate, range, bearing, debris signature,
 * attenuation), and lets the operator slew/tilt the head and toggle power.
 */
@OnlyIn(Dist.CLIENT)
public class DOW6RadarScreen extends Screen {

    /**
     * Read fresh every frame. A null or dead entity makes the next render close the screen, and
     * clicks are ignored while it is null.
     */
    private final DOW6Entity dow;
    /**
     * When false, packets carry -1 instead of an entity id.
     */
    private final boolean remote;   // when true, control packets carry this DOW's entity id

    /**
     * Panel size in GUI pixels, centred by left() and top(). For example, a 480-wide screen gives
     * left = (480 - 232) / 2 = 124.
     */
    private static final int PANEL_W = 232;
    private static final int PANEL_H = 212;

    public DOW6RadarScreen(DOW6Entity dow, boolean remote) {
        super(Component.literal("DOW6 Radar Console"));
        this.dow = dow;
        this.remote = remote;
    }

    /**
     * Returning false keeps the game running behind the console, so the radar values it shows keep
     * changing while it is open.
     */
    @Override public boolean isPauseScreen() { return false; }

    /**
     * Only the value 1 selects Russian text; any other value gives English.
     */
    private boolean ru() { return ClientConfig.LANGUAGE.get() == 1; }

    private int left() { return (this.width - PANEL_W) / 2; }
    private int top()  { return (this.height - PANEL_H) / 2; }

    /**
     * A button's rectangle, label, the control action it sends and the value sent with it. The
     * value is a step in degrees for turn and tilt and 0 for the other actions.
     */
    private record Btn(int x, int y, int w, int h, String label, int action, float value) {}

    /**
     * Button layout shared by render() and click handling.
     * Actions: 0 turn, 1 tilt, 2 auto, 3 slew, 4 report, 5 power.
     */
    private Btn[] buttons() {
        // Positions are recomputed from the current screen size on each call, so the buttons
        // follow a resize.
        int x = left(), y = top();
        // The pad puts up at cy, left and right at cy + 24 on either side of AUTO, and down at cy
        // + 48. The wide buttons form a column at x + 128.
        int cx = x + 26, cy = y + 118;   // directional pad anchor
        return new Btn[] {
                new Btn(cx,        cy + 24, 26, 22, "\u25C0", DOW6ControlPacket.ACTION_AZIMUTH, -5f),
                new Btn(cx + 56,   cy + 24, 26, 22, "\u25B6", DOW6ControlPacket.ACTION_AZIMUTH,  5f),
                new Btn(cx + 28,   cy,      26, 22, "\u25B2", DOW6ControlPacket.ACTION_ELEVATION,  2f),
                new Btn(cx + 28,   cy + 48, 26, 22, "\u25BC", DOW6ControlPacket.ACTION_ELEVATION, -2f),
                new Btn(cx + 28,   cy + 24, 26, 22, "AUTO",   DOW6ControlPacket.ACTION_AUTO,  0f),
                new Btn(x + 128, cy,        78, 22,
                        ru() ? "ПИТАНИЕ" : "POWER", DOW6ControlPacket.ACTION_SCOPE, 0f),
                new Btn(x + 128, cy + 26,   78, 22,
                        ru() ? "НАВЕСТИ" : "SLEW", DOW6ControlPacket.ACTION_SNAP, 0f),
                new Btn(x + 128, cy + 52,   78, 22,
                        ru() ? "ОТЧЁТ" : "REPORT", DOW6ControlPacket.ACTION_REPORT, 0f)
        };
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Returns before drawing anything once the entity is gone.
        if (dow == null || !dow.isAlive()) { onClose(); return; }
        boolean ru = ru();
        int x = left(), y = top();

        // A dark frame 3 px larger than the panel on every side, then a 1 px accent strip along
        // the top edge.
        g.fill(x - 3, y - 3, x + PANEL_W + 3, y + PANEL_H + 3, 0xF0080B10);
        g.fill(x, y, x + PANEL_W, y + 1, 0xFF2E7CB8);

        String title = "\u00A7b DOW6 " + (ru ? "РАДАРНАЯ КОНСОЛЬ" : "RADAR CONSOLE");
        if (remote) title += ru ? " \u00A78\u00B7 УДАЛЁННО" : " \u00A78\u00B7 REMOTE";
        g.drawString(font, title, x + 6, y + 7, 0xFFFFFF, false);

        // Each text row moves down 12 px.
        int line = y + 24, step = 12;
        // Deployment stage (1 deploying, 2 mast up, 3 stowing, otherwise stowed) then the transmit state.
        int dst = dow.getDeployState();
        String deploy = dst == 1 ? (ru ? "\u00A7e\u2B07 РАЗВЁРТЫВАНИЕ" : "\u00A7e\u2B07 DEPLOYING")
                : dst == 2 ? (ru ? "\u00A7a\u2713 МАЧТА ПОДНЯТА" : "\u00A7a\u2713 MAST UP")
                : dst == 3 ? (ru ? "\u00A7e\u2B06 СВЁРТЫВАНИЕ" : "\u00A7e\u2B06 STOWING")
                : (ru ? "\u00A77\u25CB СЛОЖЕН" : "\u00A77\u25CB STOWED");
        // Also used later to choose the wind-panel message and to light the POWER button.
        boolean transmitting = dow.isScanning();
        g.drawString(font, deploy + "  \u00A78\u00B7 "
                        + (transmitting ? (ru ? "\u00A7aИЗЛУЧЕНИЕ " : "\u00A7aTRANSMIT ") + (int) dow.getRadarRange() + " m"
                              : (ru ? "\u00A7cПЕРЕДАТЧИК ВЫКЛ" : "\u00A7cSET OFF")),
                x + 8, line, 0xFFFFFF, false);
        line += step;
        // Head aim; tilt is marked at its -45°/10° stops.
        int el = Math.round(dow.getRadarElevationRaw());
        // Rounded first, so a tilt of -44.6 shows as -45 and is marked as a stop.
        boolean elAtLimit = el <= -45 || el >= 10;
        g.drawString(font, (ru ? "\u00A77Азимут: \u00A7f" : "\u00A77Azimuth: \u00A7f")
                        + Math.round(dow.getRadarAzimuthRaw()) + "\u00B0  "
                        + (ru ? "\u00A77Наклон: \u00A7f" : "\u00A77Tilt: \u00A7f") + el + "\u00B0"
                        + (elAtLimit ? (ru ? " \u00A76(упор)" : " \u00A76(stop)") : "")
                        + (dow.isRadarAuto() ? (ru ? "  \u00A7a[АВТО]" : "  \u00A7a[AUTO]") : ""),
                x + 8, line, 0xFFFFFF, false);
        // An extra 4 px gap separates the wind panel from the status rows.
        line += step + 4;

        // Wind panel.
        if (!transmitting) {
            g.drawString(font, ru ? "\u00A78Передатчик выключен — нажмите ПИТАНИЕ"
                                  : "\u00A78Transmitter is off — press POWER", x + 8, line, 0xFFFFFF, false);
        } else if (!dow.hasLock()) {
            g.drawString(font, ru ? "\u00A78Нет отражений в секторе луча"
                                  : "\u00A78No returns in the beam sector", x + 8, line, 0xFFFFFF, false);
        } else {
            // Above 0.80 the beam counts as blind. The speed is replaced by dashes, the debris
            // signature is hidden, and REPOSITION is appended to the attenuation row.
            float a = DOW6Scope.lockAttenuation(dow);
            boolean blind = a > 0.80f;
            EFScale ef = dow.getLockEF();
            int mph = dow.getLockWindMph();
            // The operator's speed-unit preference applies here too.
            boolean kmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
            // The stored value is mph. For example, 100 mph / 0.621371 = 160.93, which is shown as
            // 161 km/h.
            int shown = kmh ? (int) Math.round(mph / 0.621371) : mph;
            String u = kmh ? (ru ? "км/ч" : "km/h") : (ru ? "миль/ч" : "mph");
            g.drawString(font, (ru ? "\u00A7fПРИЗЕМНЫЙ ВЕТЕР: " : "\u00A7fLOW-LEVEL WIND: ")
                            + (blind ? "\u00A78\u2014 \u2014 \u2014" : "\u00A7c" + shown + " " + u),
                    x + 8, line, 0xFFFFFF, false);
            line += step;
            // A missing EF estimate is shown as "?".
            g.drawString(font, (ru ? "\u00A77Оценка: \u00A7e" : "\u00A77Estimate: \u00A7e")
                            + (ef == null ? "?" : ef.getDisplayName())
                            + (ru ? "   \u00A77Дальность: \u00A7b" : "   \u00A77Range: \u00A7b") + dow.getLockRange() + " m",
                    x + 8, line, 0xFFFFFF, false);
            line += step;
            g.drawString(font, (ru ? "\u00A77Пеленг: \u00A7b" : "\u00A77Bearing: \u00A7b")
                            + dow.getLockBearing() + "\u00B0",
                    x + 8, line, 0xFFFFFF, false);
            line += step;
            // TDS: debris signature, hidden while the beam is too attenuated.
            g.drawString(font, (dow.hasDebrisSignature() && !blind)
                            ? (ru ? "\u00A74\u00A7lTDS — ОБЛОМКИ В ВОЗДУХЕ, ТОРНАДО НА ЗЕМЛЕ"
                                  : "\u00A74\u00A7lTDS — DEBRIS ALOFT, TORNADO IS DOWN")
                            : (ru ? "\u00A77Сигнатуры обломков нет"
                                  : "\u00A77No debris signature"),
                    x + 8, line, 0xFFFFFF, false);
            line += step;
            int pct = Math.round(a * 100);
            // Colour bands: above 80% red, above 45% yellow, otherwise green. For example, a = 0.5
            // gives 50%, which is yellow.
            String col = pct > 80 ? "\u00A7c" : pct > 45 ? "\u00A7e" : "\u00A7a";
            g.drawString(font, (ru ? "\u00A77Затухание X-диапазона: " : "\u00A77X-band attenuation: ")
                            + col + pct + "%" + (blind ? (ru ? "  \u00A7c(СМЕНИТЕ ПОЗИЦИЮ)" : "  \u00A7c(REPOSITION)") : ""),
                    x + 8, line, 0xFFFFFF, false);
        }

        // Buttons.
        for (Btn b : buttons()) {
            // Edges are inclusive, matching the hit test in mouseClicked.
            boolean hover = mouseX >= b.x() && mouseX <= b.x() + b.w()
                    && mouseY >= b.y() && mouseY <= b.y() + b.h();
            // AUTO lights while auto-aim is on, and POWER lights while the set is transmitting.
            boolean on = (b.action() == DOW6ControlPacket.ACTION_AUTO && dow.isRadarAuto())
                    || (b.action() == DOW6ControlPacket.ACTION_SCOPE && transmitting);
            // Up dims at about the 10° stop and down at about -45°. The tolerances catch values
            // just short of the stop. Dimming is only visual: clicks still send packets.
            boolean atLimit = b.action() == DOW6ControlPacket.ACTION_ELEVATION
                    && (b.value() > 0 ? dow.getRadarElevationRaw() >= 9.99f : dow.getRadarElevationRaw() <= -44.99f);
            // A lit state takes priority over the stop dimming, which takes priority over hover.
            int bg = on ? 0xFF1C6A3C : atLimit ? 0xFF0C1014 : hover ? 0xFF1C2A44 : 0xFF121821;
            g.fill(b.x(), b.y(), b.x() + b.w(), b.y() + b.h(), bg);
            g.fill(b.x(), b.y(), b.x() + b.w(), b.y() + 1, on ? 0xFF40E080 : atLimit ? 0x20FFFFFF : 0x50FFFFFF);
            // Centres the label horizontally by its measured width and vertically as an 8 px line.
            int tw = font.width(b.label());
            g.drawString(font, (atLimit ? "\u00A78" : hover || on ? "\u00A7f" : "\u00A77") + b.label(),
                    b.x() + (b.w() - tw) / 2, b.y() + (b.h() - 8) / 2, 0xFFFFFF, false);
        }

        // A footer 14 px above the panel bottom.
        g.drawString(font, ru ? "\u00A78Shift — шаг 45°   ·   Esc — закрыть"
                              : "\u00A78Shift for 45° steps   \u00b7   Esc to close",
                x + 8, y + PANEL_H - 14, 0xFFFFFF, false);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only the left mouse button is handled; other buttons go to the default handling.
        if (button == 0 && dow != null) {
            for (Btn b : buttons()) {
                if (mx >= b.x() && mx <= b.x() + b.w() && my >= b.y() && my <= b.y() + b.h()) {
                    float v = b.value();
                    // Shift turns the 5° turn step into 45°.
                    if (b.action() == DOW6ControlPacket.ACTION_AZIMUTH && Math.abs(v) < 40 && hasShiftDown()) v *= 9f;
                    // Sends the action, its value, and either this entity's id or -1, depending on
                    // remote.
                    PacketDistributor.sendToServer(
                            new DOW6ControlPacket(b.action(), v, remote ? dow.getId() : -1),
                            new CustomPacketPayload[0]);
                    // Plays a UI click at pitch 1.0 and volume 0.25 as local feedback only.
                    Minecraft.getInstance().getSoundManager().play(
                            SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.25F));
                    // Consuming the click here stops the scan at the first matching button.
                    return true;
                }
            }
        }
        // Clicks outside every button fall through to the standard screen handling.
        return super.mouseClicked(mx, my, button);
    }

}
