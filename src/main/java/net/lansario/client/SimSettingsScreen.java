/*
 * Edits one isolated region's simulation settings on the client. The constructor picks the region
 * that contains the block from ClientSimRegions and copies its targets into local fields. Each
 * slider writes back into one of those fields, the heating button flips its flag, and Apply packs
 * them all into a SimSettingsPacket keyed by the region's id. When no region contains the block,
 * init adds only a Cancel button and render shows a notice in place of the panel.
 */
package net.lansario.client;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.network.SimSettingsPacket;
import net.lansario.weather.SimRegion;

/**
 * Atmosphere simulation settings of the isolated region the settings block stands in, pre-filled
 * from the client's copy of the region. Apply sends them to the server; Cancel closes. Outside
 * every region the screen only says so.
 */
public class SimSettingsScreen extends Screen {
    /**
     * Translation keys indexed by region.regime; an index outside this array is shown as ?.
     */
    private static final String[] REGIMES = {"reg_clear", "reg_fair", "reg_stratocumulus", "reg_stratus",
            "reg_nimbostratus", "reg_congestus", "reg_thunderstorm", "reg_multicell", "reg_supercell"};

    /** The region holding the block, or null when the block stands in none. */
    private final SimRegion region;
    private float temp, dew, stability, shear, accel, scale;
    private boolean heating;
    private Button heatingBtn;

    public SimSettingsScreen(BlockPos pos) {
        super(SimLang.tr("title"));
        SimRegion found = null;
        // The first region in list order that contains the block wins, so where regions overlap
        // the earlier one is edited.
        for (SimRegion r : ClientSimRegions.list()) {
            if (r.contains(pos.getX(), pos.getY(), pos.getZ())) { found = r; break; }
        }
        this.region = found;
        // With no region the fields stay at zero and are never read, since init and render take
        // the no-region branch.
        if (found != null) {
            temp = (float) found.targetTemp;
            dew = (float) found.targetDew;
            stability = (float) found.targetStability;
            shear = (float) found.targetShear;
            accel = (float) found.timeAccel;
            scale = found.scale;
            heating = found.surfaceHeating;
        }
    }

    @Override
    protected void init() {
        int cx = width / 2, cy = height / 2;
        if (region == null) {
            addRenderableWidget(Button.builder(SimLang.tr("cancel"), b -> onClose())
                .bounds(cx - 50, cy + 10, 100, 20).build());
            return;
        }
        // Ranges are the ones the server keeps the values in.
        int y = cy - 84;
        addRenderableWidget(new Field(cx - 100, y, "temp", -40, 50, 0.5f, temp, " °C", v -> temp = v));
        addRenderableWidget(new Field(cx - 100, y + 22, "dew", -40, 35, 0.5f, dew, " °C", v -> dew = v));
        addRenderableWidget(new Field(cx - 100, y + 44, "stability", 0, 10, 0.1f, stability, "", v -> stability = v));
        addRenderableWidget(new Field(cx - 100, y + 66, "shear", 0, 10, 0.1f, shear, "", v -> shear = v));
        addRenderableWidget(new Field(cx - 100, y + 88, "accel", 1, 64, 1, accel, "x", v -> accel = v));
        addRenderableWidget(new Field(cx - 100, y + 110, "scale", 50, 8000, 50, scale, "", v -> scale = v));
        heatingBtn = addRenderableWidget(Button.builder(heatingLabel(), b -> {
            heating = !heating;
            // The label is rebuilt from the new flag, so the button text and the value sent stay
            // in step.
            heatingBtn.setMessage(heatingLabel());
        }).bounds(cx - 100, y + 132, 200, 20).build());
        addRenderableWidget(Button.builder(SimLang.tr("apply"), b -> {
            // Values the user never moved are the pre-filled ones; scale is rounded to an integer
            // for the packet.
            PacketDistributor.sendToServer(new SimSettingsPacket(region.id, temp, dew, stability, shear,
                    accel, Math.round(scale), heating));
            onClose();
        }).bounds(cx - 100, y + 160, 96, 20).build());
        addRenderableWidget(Button.builder(SimLang.tr("cancel"), b -> onClose())
            .bounds(cx + 4, y + 160, 96, 20).build());
    }

    private Component heatingLabel() {
        return Component.literal(SimLang.str("heating") + ": " + SimLang.str(heating ? "on" : "off"));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn at the start of render(), beneath the panel.
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.renderTransparentBackground(g);
        int cx = width / 2, cy = height / 2;
        if (region == null) {
            g.fill(cx - 160, cy - 30, cx + 160, cy + 38, 0xC0202020);
            g.drawCenteredString(font, title, cx, cy - 22, 0xFFFFFF);
            g.drawCenteredString(font, SimLang.tr("noregion"), cx, cy - 6, 0xFFAAAAAA);
        } else {
            g.fill(cx - 115, cy - 118, cx + 115, cy + 110, 0xC0202020);
            g.drawCenteredString(font, title, cx, cy - 112, 0xFFFFFF);
            String regime = region.regime >= 0 && region.regime < REGIMES.length ? SimLang.str(REGIMES[region.regime]) : "?";
            g.drawCenteredString(font, Component.literal("§7" + SimLang.str("regime") + ": §f" + regime), cx, cy - 99, 0xFFFFFF);
            g.drawCenteredString(font, SimLang.tr("stability_hint"), cx, cy + 100, 0xFF888888);
        }
        // The widgets are drawn last, above the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /** Doesn't pause singleplayer, so the region keeps simulating behind the menu. */
    @Override
    public boolean isPauseScreen() { return false; }

    /** One setting as a slider over its range, snapped to its step. */
    private static class Field extends AbstractSliderButton {
        private final String key, unit;
        private final float min, max, step;
        private final Consumer<Float> set;
        private float v;

        Field(int x, int y, String key, float min, float max, float step, float v, String unit, Consumer<Float> set) {
            // The slider starts at v's fraction of the range, clamped to 0..1: temp 20 in -40..50
            // starts at 60/90, about 0.67.
            super(x, y, 200, 20, Component.empty(), Mth.clamp((v - min) / (max - min), 0.0, 1.0));
            this.key = key; this.min = min; this.max = max; this.step = step;
            this.v = v; this.unit = unit; this.set = set;
            updateMessage();
        }

        @Override protected void updateMessage() {
            // Steps of 1 or more show whole numbers (accel, scale); finer steps show one decimal.
            String num = step >= 1 ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
            setMessage(Component.literal(SimLang.str(key) + ": " + num + unit));
        }

        @Override protected void applyValue() {
            // Snaps to min plus a whole number of steps: scale at 0.5 gives 0.5 × 7950 / 50 =
            // 79.5, rounded to 80, so 50 + 80 × 50 = 4050. Only this snapped value reaches the
            // screen; an untouched slider keeps the exact pre-filled v.
            v = min + Math.round(value * (max - min) / step) * step;
            set.accept(v);
        }
    }
}
