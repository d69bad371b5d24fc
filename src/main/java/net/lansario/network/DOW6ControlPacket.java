package net.lansario.network;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.entity.DOW6Entity;
import net.lansario.init.ModItems;

/**
 * Operator inputs for the DOW 6 radar truck, sent client {@literal ->} server.
 * The server resolves the truck and applies the input there.
 *
 * <p>{@code entityId < 0} means "the DOW 6 the sending player is riding";
 * a non-negative value identifies an explicit truck in the sender's level,
 * which must be within control range or tuned to the player's held laptop.
 */
public class DOW6ControlPacket implements CustomPacketPayload {

	/**
	 * Separate action codes share one payload; value is only read by azimuth and elevation.
	 */
	public static final CustomPacketPayload.Type<DOW6ControlPacket> TYPE =
			new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "dow6_control"));

	public static final StreamCodec<FriendlyByteBuf, DOW6ControlPacket> STREAM_CODEC = StreamCodec.ofMember(
			(p, buf) -> p.encode(buf),
			DOW6ControlPacket::new);

	/**
	 * These codes travel as raw ints; unknown codes fall through to the empty default case.
	 */
	public static final int ACTION_AZIMUTH = 0;
	public static final int ACTION_ELEVATION = 1;
	public static final int ACTION_AUTO = 2;
	public static final int ACTION_SNAP = 3;
	public static final int ACTION_REPORT = 4;
	public static final int ACTION_SCOPE = 5;
	/** Toggle the link between the truck nearest the player and the held laptop. */
	public static final int ACTION_LINK = 6;

	private final int action;
	private final float value;
	private final int entityId;

	public DOW6ControlPacket(int action, float value, int entityId) {
		this.action = action;
		this.value = value;
		this.entityId = entityId;
	}

	public DOW6ControlPacket(FriendlyByteBuf buf) {
		this.action = buf.readInt();
		this.value = buf.readFloat();
		this.entityId = buf.readInt();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeInt(action);
		buf.writeFloat(value);
		buf.writeInt(entityId);
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * Range within which any truck may be controlled without a laptop link.
	 */
	private static final double CONTROL_RANGE = 24.0;
	/**
	 * Search radius for linking; the bounding box is inflated by this and the squared check trims
	 * it to a sphere.
	 */
	private static final double PAIR_RANGE = 64.0;

	public void handle(IPayloadContext context) {
		context.enqueueWork(() -> {
			// Ignored on the client side, where the context player is not a ServerPlayer.
			if (!(context.player() instanceof ServerPlayer player)) return;
			// Linking picks the nearest truck itself, so it skips the usual resolve.
			if (action == ACTION_LINK) {
				handleLink(player);
				return;
			}
			DOW6Entity dow = resolve(player);
			if (dow == null) return;
			switch (action) {
				case ACTION_AZIMUTH -> dow.nudgeAzimuth(value);
				case ACTION_ELEVATION -> dow.nudgeElevation(value);
				case ACTION_AUTO -> dow.toggleRadarAuto();
				// Only a failed snap is reported to the player, as an action bar message.
				case ACTION_SNAP -> {
					if (!dow.snapToNearestTarget())
						player.displayClientMessage(Component.literal(
								"§7[DOW6] Nothing within " + (int) dow.getRadarRange() + " m to slew onto"), true);
				}
				case ACTION_REPORT -> dow.triggerRocketScan(player);
				case ACTION_SCOPE -> dow.toggleScope(player);
				default -> {}
			}
		});
	}

	/**
	 * Toggle the link between the nearest truck within {@link #PAIR_RANGE} and the
	 * laptop held in either hand.
	 */
	private void handleLink(ServerPlayer player) {
		// Main hand takes precedence; off hand is checked only when the main hand holds no laptop.
		ItemStack laptop = player.getMainHandItem();
		if (!laptop.is(ModItems.LAPTOP_ITEM.get())) laptop = player.getOffhandItem();
		if (!laptop.is(ModItems.LAPTOP_ITEM.get())) return;

		// Resolve the nearest truck within pair range.
		DOW6Entity best = null;
		// Starts at the squared range so candidates in the box corners beyond 64 blocks are
		// rejected.
		double bestDist = PAIR_RANGE * PAIR_RANGE;
		for (DOW6Entity candidate : player.serverLevel().getEntitiesOfClass(DOW6Entity.class,
				player.getBoundingBox().inflate(PAIR_RANGE))) {
			double d = candidate.distanceToSqr(player);
			// Strict less-than keeps the first found truck on equal distances.
			if (d < bestDist) {
				bestDist = d;
				best = candidate;
			}
		}
		if (best == null) {
			player.displayClientMessage(Component.literal(
					"§7[DOW6] No truck within " + (int) PAIR_RANGE + " m to tune to"), true);
			return;
		}
		best.toggleLaptopLink(player, laptop);
	}

	/**
	 * Returns null when the truck cannot be controlled; every caller must then do nothing.
	 */
	private DOW6Entity resolve(ServerPlayer player) {
		if (entityId >= 0) {
			Entity e = player.serverLevel().getEntity(entityId);
			if (!(e instanceof DOW6Entity dow)) return null;
			// Within 24 blocks any truck qualifies, tuned or not.
			if (dow.distanceTo(player) <= CONTROL_RANGE) return dow;
			// Farther away, allow it only for the truck the held laptop is tuned to,
			// and only out to 512 blocks.
			if (dow.distanceTo(player) <= 512.0 && isTunedTo(player, dow)) return dow;
			// An id that is non-negative but out of reach never falls back to the ridden truck.
			return null;
		}
		// Otherwise use the DOW 6 the player is riding.
		return player.getVehicle() instanceof DOW6Entity riding ? riding : null;
	}

	private static boolean isTunedTo(ServerPlayer player, DOW6Entity dow) {
		return matches(player.getMainHandItem(), dow) || matches(player.getOffhandItem(), dow);
	}

	/**
	 * True only for a laptop whose custom data holds a Dow6Link UUID equal to this truck's; a
	 * missing component or key yields false.
	 */
	private static boolean matches(ItemStack stack, DOW6Entity dow) {
		if (!stack.is(ModItems.LAPTOP_ITEM.get())) return false;
		CustomData data = stack.get(DataComponents.CUSTOM_DATA);
		if (data == null) return false;
		// Works on a copy of the tag, so reading here never changes the stack.
		CompoundTag tag = data.copyTag();
		return tag.hasUUID("Dow6Link") && tag.getUUID("Dow6Link").equals(dow.getUUID());
	}
}
