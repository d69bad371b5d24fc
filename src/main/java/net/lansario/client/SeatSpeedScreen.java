/*
 * Lets the player set a main seat's top speed and driving direction, then sends both to the server
 * when the screen closes. The constructor seeds the speed and reads the seat's current facing from
 * the client world. The slider writes into the mph field and the button cycles the facing index,
 * so changes reach the server only through onClose.
 */
package net.lansario.client;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.builder.MainSeatBlock;
import net.lansario.network.SeatSpeedPacket;

/**
 * Main seat settings: the vehicle's top speed plus which way it drives.
 */
public class SeatSpeedScreen extends Screen {
    /**
     * Slider range in mph. ORDER is the cycle the facing button walks, so facing must stay a valid
     * index into it.
     */
    private static final int MIN = 20, MAX = 120;
    private static final Direction[] ORDER = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    private final BlockPos pos;
    private int mph;
    private int facing;     // index into ORDER
    private Button facingBtn;

    public SeatSpeedScreen(BlockPos pos, int mph) {
        super(Component.literal("Main Seat"));
        this.pos = pos;
        // A zero or negative speed falls back to 115, which places the slider at (115 - 20) / 100
        // = 0.95.
        this.mph = mph > 0 ? mph : 115;
        this.facing = indexOf(currentFacing(pos));
    }

    /**
     * Reads the facing from the client's copy of the block, and falls back to north when no level
     * is loaded or the block has no FACING property.
     */
    private static Direction currentFacing(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            BlockState s = mc.level.getBlockState(pos);
            if (s.hasProperty(MainSeatBlock.FACING)) return s.getValue(MainSeatBlock.FACING);
        }
        return Direction.NORTH;
    }

    /**
     * A direction outside ORDER, such as up or down, maps to index 0, which is north.
     */
    private static int indexOf(Direction d) {
        for (int i = 0; i < ORDER.length; i++) if (ORDER[i] == d) return i;
        return 0;
    }

    @Override
    protected void init() {
        int cx = width / 2, cy = height / 2;

        addRenderableWidget(new SpeedSlider(cx - 100, cy - 20, 200, 20));

        // The lambda runs only on a click, after addRenderableWidget has returned and facingBtn is
        // set. Each click advances north, east, south, west, then wraps back to north.
        facingBtn = addRenderableWidget(Button.builder(facingLabel(), b -> {
            facing = (facing + 1) % ORDER.length;
            facingBtn.setMessage(facingLabel());
        }).bounds(cx - 100, cy + 4, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
            .bounds(cx - 50, cy + 30, 100, 20).build());
    }

    private Component facingLabel() {
        return Component.literal("Drives towards: §f" + ORDER[facing].getName().toUpperCase(Locale.ROOT));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn at the start of render(), beneath the panel.
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Order matters: backdrop first, then the panel and text, then super.render draws the
        // widgets on top.
        this.renderTransparentBackground(g);
        int cx = width / 2, cy = height / 2;
        g.fill(cx - 115, cy - 52, cx + 115, cy + 58, 0xC0202020);
        g.drawCenteredString(font, title, cx, cy - 44, 0xFFFFFF);
        g.drawCenteredString(font, Component.literal("§7Forward is the seat's facing"), cx, cy - 32, 0xFFFFFF);
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Facing is sent as the direction's 2D data value, not as its index in ORDER.
        PacketDistributor.sendToServer(new SeatSpeedPacket(pos, mph, ORDER[facing].get2DDataValue()),
                new CustomPacketPayload[0]);
        super.onClose();
    }

    /** Doesn't pause singleplayer, so the world keeps ticking behind the menu. */
    @Override
    public boolean isPauseScreen() { return false; }

    private class SpeedSlider extends AbstractSliderButton {
        SpeedSlider(int x, int y, int w, int h) {
            // Starts the slider at the share of the range the current speed covers; for example,
            // 70 mph gives 0.5.
            super(x, y, w, h, Component.empty(), (mph - MIN) / (double) (MAX - MIN));
            updateMessage();
        }
        @Override protected void updateMessage() {
            setMessage(Component.literal("Max Speed: " + mph + " mph"));
        }
        @Override protected void applyValue() {
            // Turns the 0..1 slider value back into whole mph; for example, 0.5 becomes 20 + 50 =
            // 70. updateMessage reads this field for the label.
            mph = MIN + (int) Math.round(value * (MAX - MIN));
        }
    }
}
