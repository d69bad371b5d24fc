// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

/** Records what is drawn: each text with its position, and a count of filled rectangles and blits. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<String> texts = new ArrayList<>();
    private int fills, blits;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; this.bufferSource = bufferSource; }

    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public PoseStack pose() { return pose; }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /**
     * This stub draws nothing and ignores the coordinates and colour, only counting the call,
     * whereas Minecraft fills the rectangle. The same holds for fillGradient and blit below.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) { fills++; }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) { fills++; }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) { blits++; }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        // The stored position has the current pose applied. A translated pose therefore shows up
        // in the record, but nothing is rendered, unlike Minecraft.
        Vector3f p = pose.last().pose().transformPosition(x, y, 0f, new Vector3f());
        texts.add(Math.round(p.x()) + "," + Math.round(p.y()) + " " + Font.strip(text));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /** Stand-in record: the texts drawn ("x,y text"), then the fill and blit counts. */
    public List<String> standInTexts() { return texts; }

    public int standInFills() { return fills; }

    public int standInBlits() { return blits; }
}
