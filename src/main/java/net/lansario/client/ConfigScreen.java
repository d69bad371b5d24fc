/*
 * Builds the mod's settings screen as a stack of collapsible sections, where only the section
 * whose id matches the static openSection shows its rows of widgets. init lays everything out top
 * to bottom by advancing rowY past each header and row. Each widget reads its starting value from
 * ClientConfig or ServerConfig when it is built and writes back through that value's setter on
 * every change. Saving to disk happens only in onClose, which both the Done button and other
 * closes reach. Clicking a header changes openSection and rebuilds, which runs init again.
 */
package net.lansario.client;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.lansario.config.ClientConfig;
import net.lansario.config.ServerConfig;
import net.lansario.weather.WeatherMode;

/**
 * Client-only screen. The constructor only keeps the screen to return to; all layout happens in
 * init, which runs again on every rebuild.
 */
@OnlyIn(Dist.CLIENT)
public class ConfigScreen extends Screen {

    private final Screen lastScreen;
    // Single shared section state (static so it persists when the screen is reopened).
    private static int openSection = 0; // default: Clouds & Sky

    /**
     * Y position of the next header or row. Builder methods read it when called, so every widget
     * must be built before section or addRow moves it on.
     */
    private int rowY;
    /**
     * Left edges of the two widget columns and of the full-width headers, recomputed from the
     * screen width in each init.
     */
    private int colL, colR, headX;

    private static final int BTN_W = 152;
    private static final int BTN_H = 18;
    /**
     * 310 px, which is two 152 px columns plus the 6 px gap, so a header starts at colL and ends
     * at the right edge of colR.
     */
    private static final int HEAD_W = BTN_W * 2 + 6;   // spans both columns

    public ConfigScreen(Screen lastScreen) {
        super(Component.literal("LansaRio Settings"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // Worked example: width 480 gives centerX 240, colL 85, colR 243 and headX 85, so headers
        // line up with the left column.
        int centerX = this.width / 2;
        int gap = 6;
        colL  = centerX - BTN_W - gap / 2;
        colR  = centerX + gap / 2;
        headX = centerX - (HEAD_W / 2);

        // Starts below the title at y 12 and the subtitle at y 24 drawn in render.
        rowY = 36;

        // 1. Clouds & Sky
        section(0, "Clouds & Sky");
        // Only the open section adds rows; a collapsed section takes up just its header height.
        if (openSection == 0) {
            // Both arguments are built before addRow runs, so the left and right widgets read the
            // same rowY.
            addRow(cloudDistButton(colL), sharpnessButton(colR));
            addRow(grainButton(colL),     funnelDistButton(colR));
            // A null right slot leaves that column empty, but the row still advances.
            addRow(ambientButton(colL),   null);
        }

        // 2. Tornado & Destruction
        section(1, "Tornado & Destruction");
        if (openSection == 1) {
            addRow(destRadiusButton(colL), destPowerButton(colR));
            addRow(maxFlyingButton(colL),  autoTornadoButton(colR));
            addRow(autoCloudsButton(colL), null);
        }

        // 3. Effects & Particles
        section(2, "Effects & Particles");
        if (openSection == 2) {
            addRow(particleQualityButton(colL), ringSegmentsButton(colR));
            addRow(volSmokeButton(colL),        smokeDensityButton(colR));
            addRow(debrisButton(colL),          null);
        }

        // 4. Performance
        section(4, "Performance (turn off to gain FPS)");
        // Ids are not in display order: Performance uses 4 and General uses 3. An id is only
        // compared with openSection, so screen order comes from the order of the section calls.
        if (openSection == 4) {
            addRow(lightQualityButton(colL), stepScaleButton(colR));
            addRow(fxButton(colL, "Cloud Erosion", ClientConfig.FX_EROSION),
                   fxButton(colR, "Cloud Lightning", ClientConfig.FX_LIGHTNING));
            addRow(fxButton(colL, "Edge Detail", ClientConfig.FX_EDGE_DETAIL),
                   fxButton(colR, "Wall Cloud Spiral", ClientConfig.FX_WALL_SPIRAL));
            addRow(fxButton(colL, "Inflow Band", ClientConfig.FX_INFLOW_BAND),
                   fxButton(colR, "Multi Scattering", ClientConfig.FX_MULTI_SCATTER));
            addRow(fxButton(colL, "Aerial Perspective", ClientConfig.FX_AERIAL),
                   fxButton(colR, "Ground Bounce", ClientConfig.FX_GROUND_BOUNCE));
        }

        // 5. General
        section(3, "General");
        if (openSection == 3) {
            addRow(languageButton(colL),    unitsButton(colR));
            addRow(workloadButton(colL),    adaptiveButton(colR));
            addRow(dynamicSkyButton(colL),  fpsCapButton(colR));
            addRow(realismButton(colL),     windFlowButton(colR));
            addRow(vrModeButton(colL),      null);
        }

        // Done Button
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(centerX - 100, rowY + 8, 200, 20)
                .build());
    }

    /** Persist both configs — done on "Done" press AND when the screen is
     *  closed any other way (ESC). */
    private static void saveConfigs() {
        // Each save has its own try, so a failure saving the client spec does not stop the server
        // spec from saving. Exceptions are discarded.
        try { ClientConfig.SPEC.save(); } catch (Exception ignored) {}
        try { ServerConfig.SPEC.save(); } catch (Exception ignored) {}
    }

    @Override
    public void onClose() {
        // Saves before leaving the screen, so changes made here are written out whichever way the
        // screen closes.
        saveConfigs();
        minecraft.setScreen(lastScreen);
    }

    /** Per-stage toggle button bound directly to a quality BooleanValue. */
    private AbstractWidget fxButton(int x, String label, ModConfigSpec.BooleanValue cfg) {
        // Starts from the value stored when the button is built; each toggle writes the new value
        // straight to cfg.
        return CycleButton.onOffBuilder(cfg.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal(label), (btn, val) -> cfg.set(val));
    }

    private AbstractWidget lightQualityButton(int x) {
        String[] vals = {"Off (Flat)", "Low", "Normal", "High"};
        // Clamping keeps the index in 0..3 so vals[cur] stays in bounds; a stored 7 shows "High"
        // and a stored -2 shows "Off (Flat)".
        int cur = Math.max(0, Math.min(3, ClientConfig.LIGHT_QUALITY.get()));
        return CycleButton.builder(Component::literal).withValues(vals)
                .withInitialValue(vals[cur])
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Cloud Self-Shadow"),
                        (btn, val) -> {
                            // Maps the chosen label back to its position in vals, so the array
                            // order must match the stored level numbers.
                            for (int i = 0; i < vals.length; i++) {
                                if (vals[i].equals(val)) { ClientConfig.LIGHT_QUALITY.set(i); return; }
                            }
                        });
    }

    private AbstractWidget stepScaleButton(int x) {
        // Range 50 to 150 in steps of 5, shown with a % suffix.
        return new IntSlider(x, rowY, "Step Budget", "%", 50, 150, 5,
                ClientConfig.STEP_SCALE.get(), ClientConfig.STEP_SCALE::set);
    }

    /** Creates a full-width expandable tab header. */
    private void section(int id, String name) {
        // Adds a header at the current rowY, then advances 21 px, 3 px less spacing than a widget
        // row.
        addRenderableWidget(new SectionButton(headX, rowY, HEAD_W, BTN_H, id, name));
        // Worked layout with Clouds & Sky open: header at 36, rows at 57, 79 and 101, the other
        // headers at 123, 144, 165 and 186, and Done at 215.
        rowY += BTN_H + 3;
    }

    /** Places up to two widgets in the two columns, then advances one row. Null-safe. */
    private void addRow(AbstractWidget left, AbstractWidget right) {
        // Either slot may be null, and only non-null widgets are added.
        if (left != null) addRenderableWidget(left);
        if (right != null) addRenderableWidget(right);
        // Advances 22 px even when both slots are null.
        rowY += BTN_H + 4;
    }

    // Full-width collapsible “accordion” header — a tight dark bar with a subtle accent
    // stripe that expands/collapses its section.
    private class SectionButton extends AbstractButton {
        /**
         * Compared with the static openSection in both onPress and renderWidget.
         */
        private final int id;

        SectionButton(int x, int y, int w, int h, int id, String name) {
            super(x, y, w, h, Component.literal(name));
            this.id = id;
        }

        @Override public void onPress() {
            // Clicking the open header sets -1 so every section is collapsed. Clicking another
            // header opens that one instead, so at most one section is open at a time.
            openSection = (openSection == id) ? -1 : id;
            // rebuildWidgets clears the widgets and runs init again. Every widget is rebuilt with
            // the new layout and re-reads its value from the config.
            ConfigScreen.this.rebuildWidgets();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            // Narration uses the plain section name passed to the constructor, not the arrow and
            // colour-coded label drawn on screen.
            this.defaultButtonNarrationText(out);
        }

        @Override
        public void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            // Read on every frame, so the stripe, divider and arrow follow openSection
            // immediately.
            boolean open = (openSection == id);
            int x0 = getX(), y0 = getY();
            int x1 = x0 + getWidth(), y1 = y0 + getHeight();
            // Translucent dark body with a hover lift
            g.fill(x0, y0, x1, y1, isHoveredOrFocused() ? 0xC02A2A2A : 0xA0161616);
            // Accent stripe on the left edge — white when open, faint white when closed
            g.fill(x0, y0, x0 + 2, y1, open ? 0xFFFFFFFF : 0x50FFFFFF);
            // Bottom divider line
            g.fill(x0, y1 - 1, x1, y1, open ? 0x90FFFFFF : 0x28FFFFFF);
            // Down arrow for the open section, right-pointing arrow for a collapsed one.
            String arrow = open ? "▼ " : "▶ ";
            // § formatting codes: §f§l makes the open header white and bold, and §7 makes a closed
            // header grey.
            String label = (open ? "§f§l" : "§7") + arrow + getMessage().getString();
            // Centres text about 8 px high vertically: (18 - 8) / 2 places it 5 px below the top
            // edge.
            g.drawCenteredString(ConfigScreen.this.font, Component.literal(label),
                    (x0 + x1) / 2, y0 + (getHeight() - 8) / 2, open ? 0xFFFFFF : 0xC8C8C8);
        }
    }

    // ---- Button Builders ----

    private AbstractWidget cloudDistButton(int x) {
        // Range 192 to 8192 blocks in steps of 64.
        return new IntSlider(x, rowY, "Cloud Distance", " blk", 192, 8192, 64,
                ClientConfig.CLOUD_RENDER_DISTANCE.get(), ClientConfig.CLOUD_RENDER_DISTANCE::set);
    }

    private CycleButton<String> sharpnessButton(int x) {
        // Every label starts with its level digit, and the callback relies on that.
        return CycleButton.builder(Component::literal)
                .withValues("1 (Max Detail)", "2", "3 (Balanced)", "4", "5 (Fastest)")
                .withInitialValue(sharpnessName(ClientConfig.SHADER_SHARPNESS.get()))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Sharpness"), (btn, val) -> {
                    // Subtracting '0' from the first character turns "3 (Balanced)" into 3.
                    ClientConfig.SHADER_SHARPNESS.set(val.charAt(0) - '0');
                });
    }

    private CycleButton<Boolean> ambientButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.ENABLE_AMBIENT_CLOUDS.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Ambient Clouds"), (btn, val) -> {
                    ClientConfig.ENABLE_AMBIENT_CLOUDS.set(val);
                });
    }

    private CycleButton<String> grainButton(int x) {
        return CycleButton.builder(Component::literal)
                .withValues("Off (Smooth)", "1", "2", "3 (Fastest)")
                .withInitialValue(grainName(ClientConfig.SHADER_GRAIN.get()))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Cloud Grain"), (btn, val) -> {
                    // "Off (Smooth)" starts with 'O' and maps to 0; the other labels map to their
                    // leading digit.
                    ClientConfig.SHADER_GRAIN.set(val.charAt(0) == 'O' ? 0 : val.charAt(0) - '0');
                });
    }

    private AbstractWidget funnelDistButton(int x) {
        // Range 64 to 4096 blocks in steps of 32.
        return new IntSlider(x, rowY, "Tornado Distance", " blk", 64, 4096, 32,
                ClientConfig.FUNNEL_RENDER_DISTANCE.get(), ClientConfig.FUNNEL_RENDER_DISTANCE::set);
    }

    private AbstractWidget destRadiusButton(int x) {
        int cur = 40;
        // If reading the server value throws, the slider starts at 40.
        try { cur = ServerConfig.ANIMATED_BLOCK_RADIUS.get(); } catch (Exception ignored) {}
        return new IntSlider(x, rowY, "Destruction Radius", " blk", 0, 400, 10,
                cur, ServerConfig.ANIMATED_BLOCK_RADIUS::set);
    }

    private CycleButton<String> destPowerButton(int x) {
        String cur = "1.0";
        // Shows the nearest preset to the stored intensity; a stored 1.2 shows "1.0". If the read
        // throws, "1.0" stays.
        try { cur = closestPower(ServerConfig.DESTRUCTION_INTENSITY.get()); } catch (Exception ignored) {}
        return CycleButton.builder(Component::literal)
                .withValues("0.5", "1.0", "1.5", "2.0", "3.0")
                .withInitialValue(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Destruction Power"), (btn, val) -> {
                    // Parses the preset label back into the double that is stored.
                    try { ServerConfig.DESTRUCTION_INTENSITY.set(Double.parseDouble(val)); } catch (Exception ignored) {}
                });
    }

    private CycleButton<String> maxFlyingButton(int x) {
        String cur = "300";
        // Shows the nearest preset. A stored 250 is 50 from both 200 and 300 and shows "200",
        // because closestValue keeps the first match on a tie.
        try { cur = String.valueOf(closestValue(ServerConfig.MAX_FLYING_BLOCKS.get(), new int[]{50, 100, 200, 300, 400})); } catch (Exception ignored) {}
        return CycleButton.builder(Component::literal)
                .withValues("50", "100", "200", "300", "400")
                .withInitialValue(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Max Flying Blocks"), (btn, val) -> {
                    try { ServerConfig.MAX_FLYING_BLOCKS.set(Integer.parseInt(val)); } catch (Exception ignored) {}
                });
    }

    private CycleButton<Boolean> autoTornadoButton(int x) {
        boolean cur = true;
        // Shows On if the server value cannot be read.
        try { cur = ServerConfig.AUTO_TORNADO_SPAWN.get(); } catch (Exception ignored) {}
        return CycleButton.onOffBuilder(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Auto Tornadoes"), (btn, val) -> {
                    try { ServerConfig.AUTO_TORNADO_SPAWN.set(val); } catch (Exception ignored) {}
                });
    }

    private CycleButton<Boolean> autoCloudsButton(int x) {
        boolean cur = true;
        // Shows On if the server value cannot be read.
        try { cur = ServerConfig.AUTO_STORM_CLOUDS.get(); } catch (Exception ignored) {}
        return CycleButton.onOffBuilder(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Auto Storm Clouds"), (btn, val) -> {
                    try { ServerConfig.AUTO_STORM_CLOUDS.set(val); } catch (Exception ignored) {}
                });
    }

    private CycleButton<String> particleQualityButton(int x) {
        return CycleButton.builder(Component::literal)
                .withValues("LOW", "MEDIUM", "HIGH", "ULTRA")
                .withInitialValue(qualityName(ClientConfig.PARTICLE_QUALITY.get()))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Particle Quality"), (btn, val) -> {
                    // Any label other than the first three, which means "ULTRA", maps to 3.
                    int q = switch (val) { case "LOW" -> 0; case "MEDIUM" -> 1; case "HIGH" -> 2; default -> 3; };
                    ClientConfig.PARTICLE_QUALITY.set(q);
                });
    }

    private CycleButton<String> ringSegmentsButton(int x) {
        // The starting label is the stored count as text, so the stored count needs to be one of
        // the listed counts.
        return CycleButton.builder(Component::literal)
                .withValues("8", "16", "24", "32", "48", "64")
                .withInitialValue(String.valueOf((int) ClientConfig.RING_SEGMENTS.get()))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Ring Segments"), (btn, val) -> {
                    ClientConfig.RING_SEGMENTS.set(Integer.parseInt(val));
                });
    }

    private CycleButton<Boolean> volSmokeButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.ENABLE_VOLUMETRIC_SMOKE.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Volumetric Smoke"), (btn, val) -> {
                    ClientConfig.ENABLE_VOLUMETRIC_SMOKE.set(val);
                });
    }

    private CycleButton<String> smokeDensityButton(int x) {
        // The stored density is snapped to the nearest listed value, so the starting label is
        // always one of the five.
        return CycleButton.builder(Component::literal)
                .withValues("10", "25", "50", "75", "100")
                .withInitialValue(String.valueOf(closestValue(ClientConfig.SMOKE_DENSITY.get(), new int[]{10, 25, 50, 75, 100})))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Smoke Density"), (btn, val) -> {
                    ClientConfig.SMOKE_DENSITY.set(Integer.parseInt(val));
                });
    }

    private CycleButton<Boolean> debrisButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.ENABLE_DEBRIS_PARTICLES.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Debris Particles"), (btn, val) -> {
                    ClientConfig.ENABLE_DEBRIS_PARTICLES.set(val);
                });
    }

    private CycleButton<String> languageButton(int x) {
        // A stored 1 shows Russian, and any other value shows English. The callback writes back
        // only 0 or 1.
        return CycleButton.builder(Component::literal)
                .withValues("English", "Русский")
                .withInitialValue(ClientConfig.LANGUAGE.get() == 1 ? "Русский" : "English")
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Language"), (btn, val) -> {
                    ClientConfig.LANGUAGE.set(val.equals("Русский") ? 1 : 0);
                });
    }

    private CycleButton<String> unitsButton(int x) {
        // A stored 1 shows kilometres, and any other value shows miles. The callback writes back
        // only 0 or 1.
        return CycleButton.builder(Component::literal)
                .withValues("Miles (mph)", "Kilometers (km/h)")
                .withInitialValue(ClientConfig.MEASUREMENT_UNIT.get() == 1 ? "Kilometers (km/h)" : "Miles (mph)")
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Units"), (btn, val) -> {
                    ClientConfig.MEASUREMENT_UNIT.set(val.equals("Kilometers (km/h)") ? 1 : 0);
                });
    }

    /** Workload focus: 0 = auto detect, 1 = GPU (discrete), 2 = CPU (integrated). */
    private CycleButton<String> workloadButton(int x) {
        // Stored values other than 1 or 2 show as Auto.
        String cur = switch (ClientConfig.WORKLOAD_FOCUS.get()) {
            case 1 -> "GPU (Discrete)"; case 2 -> "CPU (Integrated)"; default -> "Auto (Detect)";
        };
        return CycleButton.builder(Component::literal)
                .withValues("Auto (Detect)", "GPU (Discrete)", "CPU (Integrated)")
                .withInitialValue(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Workload"),
                        (btn, val) -> {
                            // Maps labels back by prefix: GPU gives 1, CPU gives 2, and Auto gives
                            // 0.
                            int mode = val.startsWith("GPU") ? 1 : val.startsWith("CPU") ? 2 : 0;
                            ClientConfig.WORKLOAD_FOCUS.set(mode);
                        });
    }

    private CycleButton<Boolean> adaptiveButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.ADAPTIVE_QUALITY.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Adaptive FPS"), (btn, val) -> {
                    ClientConfig.ADAPTIVE_QUALITY.set(val);
                });
    }

    private CycleButton<Boolean> dynamicSkyButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.DYNAMIC_SKY.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Dynamic Sky"), (btn, val) -> {
                    ClientConfig.DYNAMIC_SKY.set(val);
                });
    }

    private CycleButton<String> realismButton(int x) {
        String cur = "Simplified";
        // Uses the stored mode's display text as the starting label, or "Simplified" if the read
        // throws. The callback turns the label back into a mode with byDisplay.
        try { cur = ServerConfig.WEATHER_MODE.get().display(); } catch (Exception ignored) {}
        return CycleButton.builder(Component::literal)
                .withValues("Arcade", "Simplified", "Excessive Realism")
                .withInitialValue(cur)
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Simulation"), (btn, val) -> {
                    try { ServerConfig.WEATHER_MODE.set(WeatherMode.byDisplay(val)); } catch (Exception ignored) {}
                });
    }

    private CycleButton<String> vrModeButton(int x) {
        String[] vals = {"Auto (Detect)", "On (VR)", "Off (Desktop)"};
        // Clamping to 0..2 keeps vals[cur] in bounds for any stored value.
        int cur = Math.max(0, Math.min(2, ClientConfig.VR_MODE.get()));
        return CycleButton.builder(Component::literal).withValues(vals)
                .withInitialValue(vals[cur])
                .create(x, rowY, BTN_W, BTN_H, Component.literal("VR Mode"),
                        (btn, val) -> {
                            for (int i = 0; i < vals.length; i++) {
                                if (vals[i].equals(val)) { ClientConfig.VR_MODE.set(i); return; }
                            }
                        });
    }

    private CycleButton<Boolean> windFlowButton(int x) {
        return CycleButton.onOffBuilder(ClientConfig.SHOW_WIND_FLOW.get())
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Air Flow"), (btn, val) -> {
                    ClientConfig.SHOW_WIND_FLOW.set(val);
                });
    }

    private CycleButton<String> fpsCapButton(int x) {
        return CycleButton.builder(Component::literal)
                .withValues("Off", "10", "20", "30", "40", "50", "60", "75", "100", "120", "144")
                .withInitialValue(fpsCapName(ClientConfig.CLOUD_FPS_CAP.get()))
                .create(x, rowY, BTN_W, BTN_H, Component.literal("Storm FPS Cap"), (btn, val) -> {
                    // "Off" stores 0, and fpsCapName shows any value of 0 or less as "Off", so the
                    // setting reads back as the same label.
                    ClientConfig.CLOUD_FPS_CAP.set("Off".equals(val) ? 0 : Integer.parseInt(val));
                });
    }

    /**
     * Turns a stored cap into a button label. For example, 90 becomes "100" (10 away versus 15 for
     * 75), and 65 becomes "60".
     */
    private static String fpsCapName(int v) {
        if (v <= 0) return "Off";
        return String.valueOf(closestValue(v, new int[]{10, 20, 30, 40, 50, 60, 75, 100, 120, 144}));
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn at the start of render(), beneath the text and widgets.
    }

    /**
     * Draws in this order: the darkening backdrop, the title, the grey hint line, and then the
     * widgets drawn by super.render.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderTransparentBackground(graphics);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFF);
        graphics.drawCenteredString(this.font, Component.literal("§7Volumetric shader rendering §8• §7click a section to expand"),
                this.width / 2, 24, 0xAAAAAA);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    // ---- Helpers ----

    /** Setter-backed integer slider with a custom label/suffix. */
    private class IntSlider extends AbstractSliderButton {
        private final String label, suffix;
        private final int min, max, step;
        private final IntConsumer setter;

        IntSlider(int x, int y, String label, String suffix, int min, int max, int step,
                  int cur, IntConsumer setter) {
            // The empty message and 0 value are placeholders that the constructor replaces a few
            // lines later.
            super(x, y, BTN_W, BTN_H, Component.empty(), 0);
            this.label = label;
            this.suffix = suffix;
            this.min = min;
            this.max = max;
            // Forcing a step of at least 1 keeps snapped from dividing by zero.
            this.step = Math.max(1, step);
            this.setter = setter;
            // Turns the stored value into the slider's 0..1 position after clamping it into range.
            // For example, 1024 in 192..8192 gives 832 / 8000 = 0.104. This relies on max being
            // greater than min.
            value = (double) (Mth.clamp(cur, min, max) - min) / (max - min);
            updateMessage();
        }

        private int snapped() {
            // Converts the 0..1 position back to the configured range.
            double raw = min + value * (max - min);
            // Rounds to a multiple of step counted from zero, not from min. For example, a raw
            // 1000 with step 64 gives 15.625, which rounds to 16, then 1024.
            int v = (int) Math.round(raw / step) * step;
            // Clamps again so the rounded value stays within min..max.
            return Mth.clamp(v, min, max);
        }

        @Override protected void updateMessage() {
            // Shows the snapped value, e.g. "Cloud Distance: 1024 blk".
            setMessage(Component.literal(label + ": " + snapped() + suffix));
        }

        @Override protected void applyValue() {
            // Writes the snapped value through the setter given to the constructor. Any exception
            // the setter throws is discarded.
            try { setter.accept(snapped()); } catch (Exception ignored) {}
        }
    }

    private static String sharpnessName(int level) {
        return switch (level) {
            // Levels outside 1..5 show as "3 (Balanced)".
            case 1 -> "1 (Max Detail)"; case 2 -> "2"; case 4 -> "4"; case 5 -> "5 (Fastest)"; default -> "3 (Balanced)";
        };
    }
    private static String grainName(int level) {
        return switch (level) {
            // 0 and any unknown level show as "Off (Smooth)".
            case 1 -> "1"; case 2 -> "2"; case 3 -> "3 (Fastest)"; default -> "Off (Smooth)";
        };
    }
    private static String qualityName(int level) {
        // 3 and every other value, negatives included, show as "ULTRA".
        return switch (level) { case 0 -> "LOW"; case 1 -> "MEDIUM"; case 2 -> "HIGH"; default -> "ULTRA"; };
    }
    private static String closestPower(double v) {
        double[] vals = {0.5, 1.0, 1.5, 2.0, 3.0};
        String[] names = {"0.5", "1.0", "1.5", "2.0", "3.0"};
        // Scans linearly and replaces the best match only on a strictly smaller distance, so a tie
        // keeps the earlier preset. For example, 1.25 returns "1.0".
        int best = 0; double bd = Math.abs(v - vals[0]);
        for (int i = 1; i < vals.length; i++) { double d = Math.abs(v - vals[i]); if (d < bd) { bd = d; best = i; } }
        return names[best];
    }
    private static int closestValue(int target, int[] values) {
        // Uses values[0] as the starting guess, so values must not be empty. A tie keeps the first
        // of the two values in array order.
        int closest = values[0]; int minDiff = Math.abs(target - closest);
        for (int v : values) { int diff = Math.abs(target - v); if (diff < minDiff) { minDiff = diff; closest = v; } }
        return closest;
    }
}
