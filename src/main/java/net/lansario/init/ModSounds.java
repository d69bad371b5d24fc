/*
 * Declares the mod's sound events through one deferred register, SOUNDS, and each field holds a
 * lazy reference to one event. Every event is created with a variable attenuation range. A holder
 * resolves only after SOUNDS has been attached to the mod event bus and registration has run;
 * calling get() earlier throws. Each entry uses the same string for its registry name and its
 * sound location, so the two stay in step.
 */
package net.lansario.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

	/**
	 * The register is bound to the sound event registry under the lansario namespace. The same
	 * namespace string is repeated in every location below and must stay identical to it, or a
	 * holder's id and its event's own location diverge.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDS =
			DeferredRegister.create(Registries.SOUND_EVENT, "lansario");

	/**
	 * The supplier runs at registration time, not at class load, so the event object does not
	 * exist until then. The holder's id is lansario:dominator. The name passed to register must be
	 * unique within SOUNDS, or registration throws.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> DOMINATOR =
			SOUNDS.register("dominator", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "dominator")));

	/**
	 * A variable-range event scales how far it is heard with the volume it is played at, instead
	 * of using a fixed range.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> TIV2 =
			SOUNDS.register("tiv2", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tiv2")));

	/**
	 * The location given to createVariableRangeEvent is what the client looks up in the mod's
	 * sounds.json. Without a matching entry there, the event still registers but nothing is heard
	 * when it plays.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> TORNADO_ATTACK =
			SOUNDS.register("tornado_attack", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tornado_attack")));

	public static final DeferredHolder<SoundEvent, SoundEvent> TORNADO_WRANGLER =
			SOUNDS.register("tornado_wrangler", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tornado_wrangler")));

	// Vehicle deploy / undeploy sounds.
	public static final DeferredHolder<SoundEvent, SoundEvent> TIV1_DEPLOY =
			SOUNDS.register("tiv1_deploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tiv1_deploy")));

	/**
	 * Each deploy entry in this group is followed by an undeploy partner with the same prefix.
	 * Each one is a separate registry entry with its own location.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> TIV1_UNDEPLOY =
			SOUNDS.register("tiv1_undeploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tiv1_undeploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> TIV2_DEPLOY =
			SOUNDS.register("tiv2_deploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tiv2_deploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> TIV2_UNDEPLOY =
			SOUNDS.register("tiv2_undeploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "tiv2_undeploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> DOM3_DEPLOY =
			SOUNDS.register("dom3_deploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "dom3_deploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> DOM3_UNDEPLOY =
			SOUNDS.register("dom3_undeploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "dom3_undeploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> TITUS_DEPLOY =
			SOUNDS.register("titus_deploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "titus_deploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> TITUS_UNDEPLOY =
			SOUNDS.register("titus_undeploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "titus_undeploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> DOW6_DEPLOY =
			SOUNDS.register("dow6_deploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "dow6_deploy")));

	public static final DeferredHolder<SoundEvent, SoundEvent> DOW6_UNDEPLOY =
			SOUNDS.register("dow6_undeploy", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "dow6_undeploy")));

	/**
	 * LAPTOP comes after the deploy pairs but is a single event with no undeploy partner.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LAPTOP =
			SOUNDS.register("laptop", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "laptop")));

	// Radio alerts: watch, rotation, warning, all-clear and EAS tones.
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_WATCH_1 =
			SOUNDS.register("radio_watch_1", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_watch_1")));
	/**
	 * The numbered suffixes are separate events with separate locations, not variants of one
	 * event. RADIO_ALLCLEAR_1 has no _2 counterpart, and RADIO_EAS carries no number.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_WATCH_2 =
			SOUNDS.register("radio_watch_2", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_watch_2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_ROTATION_1 =
			SOUNDS.register("radio_rotation_1", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_rotation_1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_ROTATION_2 =
			SOUNDS.register("radio_rotation_2", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_rotation_2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_WARNING_1 =
			SOUNDS.register("radio_warning_1", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_warning_1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_WARNING_2 =
			SOUNDS.register("radio_warning_2", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_warning_2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_ALLCLEAR_1 =
			SOUNDS.register("radio_allclear_1", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_allclear_1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RADIO_EAS =
			SOUNDS.register("radio_eas", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "radio_eas")));

	// Atmosphere ambience: rain loop and far/close thunder.
	public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_LOOP =
			SOUNDS.register("rain_loop", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "rain_loop")));
	/**
	 * THUNDER_FAR and THUNDER_CLOSE are distinct events, and nothing here picks between them; the
	 * code that plays them decides which one to use.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_FAR =
			SOUNDS.register("thunder_far", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "thunder_far")));
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_CLOSE =
			SOUNDS.register("thunder_close", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "thunder_close")));

	/**
	 * WIND_LOOP sits apart from the ambience group above but registers the same way. SoundEvent
	 * itself carries no looping flag, so looping depends on how the sound is played.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> WIND_LOOP =
			SOUNDS.register("wind_loop", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath("lansario", "wind_loop")));
}
