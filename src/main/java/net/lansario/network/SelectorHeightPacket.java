/*
 * Carries one scroll step from client to server, where it runs on the server thread against
 * whatever the sender holds in the main hand at that moment.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.weather.AtmosphereSelectorItem;

/**
 * Client scrolled the held Atmosphere Selector: the server's selector gets the same one-layer
 * nudge of its newest corner.
 */
public class SelectorHeightPacket implements CustomPacketPayload {

    public static final Type<SelectorHeightPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "selector_height_packet"));

    public static final StreamCodec<FriendlyByteBuf, SelectorHeightPacket> STREAM_CODEC =
            StreamCodec.ofMember(SelectorHeightPacket::encode, SelectorHeightPacket::new);

    private final int step;

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public SelectorHeightPacket(int step) { this.step = step; }

    /**
     * The step goes over the wire as one signed byte, so anything outside -128 to 127 wraps: 200
     * is written as 0xC8 and read back as -56.
     */
    public SelectorHeightPacket(FriendlyByteBuf buf) { this.step = buf.readByte(); }

    public void encode(FriendlyByteBuf buf) { buf.writeByte(step); }

    public void handle(IPayloadContext context) {
        // Queued onto the server thread because it changes an item stack.
        context.enqueueWork(() -> {
            ItemStack stack = context.player().getMainHandItem();
            // Checked again on arrival, since the player may have switched items after scrolling.
            if (stack.getItem() instanceof AtmosphereSelectorItem) {
                // Only the sign counts: any positive step moves one layer by +1, and zero or any
                // negative step by -1.
                AtmosphereSelectorItem.nudgeCorner(stack, step > 0 ? 1 : -1);
            }
        });
    }
}
