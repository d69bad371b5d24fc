/*
 * Builds the client item extensions that ClientEvents attaches to the vehicle, laptop, probe and
 * spike items. Each factory wraps a supplier of a BlockEntityWithoutLevelRenderer in an
 * ItemRendererExtension, which builds the renderer on the first getCustomRenderer call and returns
 * that same instance afterwards. TwoHandedExtension reuses this caching and also reports a
 * crossbow-hold arm pose, and a null supplier leaves rendering to the interface default.
 */
package net.lansario.client;

import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.lansario.client.renderer.DOM1ItemRenderer;
import net.lansario.client.renderer.DOM3ItemRenderer;
import net.lansario.client.renderer.DOW6ItemRenderer;
import net.lansario.client.renderer.DroneItemRenderer;
import net.lansario.client.renderer.LaptopItemRenderer;
import net.lansario.client.renderer.ScoutItemRenderer;
import net.lansario.client.renderer.SpikeItemRenderer;
import net.lansario.client.renderer.TIV1ItemRenderer;
import net.lansario.client.renderer.TIV2ItemRenderer;
import net.lansario.client.renderer.TitusItemRenderer;
import net.lansario.client.renderer.TornadoAttackItemRenderer;
import net.lansario.client.renderer.TornadoWranglerItemRenderer;
import net.lansario.client.renderer.Vortex2ItemRenderer;

/**
 * Defines per-item client-side rendering extensions.
 * Vehicle items and the laptop use BEWLR renderers for 3D display.
 * Probe items use a two-handed arm pose.
 */
public class ClientItemExtensions
{
    // ---- Vehicle items with BEWLR ----
    public static IClientItemExtensions dom1()
    {
        // The lambda defers the constructor call: nothing is built when the extension is
        // registered, only when the game first asks this extension for its custom renderer.
        return new ItemRendererExtension(() -> new DOM1ItemRenderer());
    }

    public static IClientItemExtensions tornadoAttack()
    {
        return new ItemRendererExtension(() -> new TornadoAttackItemRenderer());
    }

    public static IClientItemExtensions scout()
    {
        return new ItemRendererExtension(() -> new ScoutItemRenderer());
    }

    public static IClientItemExtensions tornadoWrangler()
    {
        return new ItemRendererExtension(() -> new TornadoWranglerItemRenderer());
    }

    public static IClientItemExtensions laptop()
    {
        return new ItemRendererExtension(() -> new LaptopItemRenderer());
    }

    // ---- Vehicle items with BEWLR (TIV2/TIV1/Titus/DOM3/DOW6/Drone) ----
    public static IClientItemExtensions tiv2()
    {
        return new ItemRendererExtension(() -> new TIV2ItemRenderer());
    }

    public static IClientItemExtensions tiv1()
    {
        return new ItemRendererExtension(() -> new TIV1ItemRenderer());
    }

    public static IClientItemExtensions titus()
    {
        return new ItemRendererExtension(() -> new TitusItemRenderer());
    }

    public static IClientItemExtensions dom3()
    {
        return new ItemRendererExtension(() -> new DOM3ItemRenderer());
    }

    public static IClientItemExtensions dow6()
    {
        return new ItemRendererExtension(() -> new DOW6ItemRenderer());
    }

    public static IClientItemExtensions drone()
    {
        return new ItemRendererExtension(() -> new DroneItemRenderer());
    }

    // ---- Probe items (TwoHanded pose) ----
    public static IClientItemExtensions vortex2()
    {
        // Vortex2 combines both behaviours: a custom item renderer and the crossbow-hold pose.
        return new TwoHandedExtension(() -> new Vortex2ItemRenderer());
    }

    /**
     * With a null supplier the extension contributes only the arm pose from TwoHandedExtension.
     */
    public static IClientItemExtensions toto()
    {
        // Toto Probe: no BEWLR, falls back to the default renderer
        return new TwoHandedExtension(null);
    }

    public static IClientItemExtensions spike()
    {
        return new ItemRendererExtension(() -> new SpikeItemRenderer());
    }

    /**
     * Extension that returns a custom BEWLR for item rendering.
     */
    private static class ItemRendererExtension implements IClientItemExtensions
    {
        /**
         * Null for the toto probe, and checked before any use in getCustomRenderer.
         */
        private final Supplier<BlockEntityWithoutLevelRenderer> rendererSupplier;
        /**
         * Cache for the supplied renderer; it stays null until the first getCustomRenderer call,
         * then holds the instance every later call returns.
         */
        private BlockEntityWithoutLevelRenderer renderer;

        public ItemRendererExtension(Supplier<BlockEntityWithoutLevelRenderer> rendererSupplier)
        {
            this.rendererSupplier = rendererSupplier;
        }

        @Override
        public BlockEntityWithoutLevelRenderer getCustomRenderer()
        {
            // The supplier check comes first, so an extension without one never calls get(), never
            // fills the cache, and defers to the default on every call.
            if (rendererSupplier == null) return IClientItemExtensions.super.getCustomRenderer();
            if (renderer == null)
            {
                renderer = rendererSupplier.get();
            }
            return renderer;
        }
    }

    /**
     * Extension that holds the item with the crossbow arm pose.
     * Used for Probe items carried with both hands.
     */
    private static class TwoHandedExtension extends ItemRendererExtension
    {
        public TwoHandedExtension(Supplier<BlockEntityWithoutLevelRenderer> rendererSupplier)
        {
            super(rendererSupplier);
        }

        /**
         * Returns CROSSBOW_HOLD for every entity, hand and stack, a pose the game draws with both
         * arms raised toward the held item.
         */
        public HumanoidModel.ArmPose getArmPose(
                LivingEntity entity,
                InteractionHand hand,
                ItemStack stack)
        {
            return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
    }
}
