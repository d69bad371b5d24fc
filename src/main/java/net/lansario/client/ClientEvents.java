/*
 * Registers the client-only rendering pieces as the loader fires each setup event: renderer
 * factories for entities and block entities, model layer definitions, an extra layer on each
 * player renderer, particle providers (one of which replaces the vanilla rain provider), shaders,
 * the config screen and per-item client extensions. Every handler is static and hands the game
 * factories, constructor references or suppliers rather than finished objects, so the renderers,
 * models and particles are built later by the game. The laptop and spike block-entity renderers
 * are registered during client setup, not in the renderer event.
 */
package net.lansario.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.lansario.client.model.DOM1Model;
import net.lansario.client.model.DOM3Model;
import net.lansario.client.model.DOW6Model;
import net.lansario.client.model.DroneModel;
import net.lansario.client.model.LaptopModel;
import net.lansario.client.model.ScoutModel;
import net.lansario.client.model.TIV1Model;
import net.lansario.client.model.TIV2Model;
import net.lansario.client.model.TitusModel;
import net.lansario.client.model.TornadoAttackModel;
import net.lansario.client.model.TornadoWranglerModel;
import net.lansario.client.model.Vortex2Model;
import net.lansario.client.particle.DebrisParticle;
import net.lansario.client.particle.HailParticle;
import net.lansario.client.particle.TornadoSmokeParticle;
import net.lansario.client.renderer.ContraptionVehicleRenderer;
import net.lansario.client.renderer.DOM1Renderer;
import net.lansario.client.renderer.DOM3Renderer;
import net.lansario.client.renderer.DOW6Renderer;
import net.lansario.client.renderer.DriverHandsLayer;
import net.lansario.client.renderer.DroneRenderer;
import net.lansario.client.renderer.DustDevilRenderer;
import net.lansario.client.renderer.FlyingBlockRenderer;
import net.lansario.client.renderer.HygrometerRenderer;
import net.lansario.client.renderer.LaptopBlockEntityRenderer;
import net.lansario.client.renderer.PowerFlashRenderer;
import net.lansario.client.renderer.ScoutRenderer;
import net.lansario.client.renderer.ShaderCloudRenderer;
import net.lansario.client.renderer.SpikeBlockEntityRenderer;
import net.lansario.client.renderer.SpikeModel;
import net.lansario.client.renderer.TIV1Renderer;
import net.lansario.client.renderer.TIV2Renderer;
import net.lansario.client.renderer.ThermometerRenderer;
import net.lansario.client.renderer.TitusRenderer;
import net.lansario.client.renderer.TornadoAttackRenderer;
import net.lansario.client.renderer.TornadoRenderer;
import net.lansario.client.renderer.TornadoWranglerRenderer;
import net.lansario.client.renderer.WeatherBalloonRenderer;
import net.lansario.client.renderer.WeatherProbeRenderer;
import net.lansario.init.ModBlockEntities;
import net.lansario.init.ModEntities;
import net.lansario.init.ModItems;
import net.lansario.init.ModParticles;

/**
 * Restricting the subscriber to Dist.CLIENT keeps a dedicated server from loading this class, and
 * with it the renderer, model and particle classes it references.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class ClientEvents
{
    /**
     * Each call pairs an entity type with a constructor reference that the game calls later with
     * its renderer context, so no renderer is built here. The types are read through the registry
     * holders' get(), so entity registration must already have filled them when this event fires.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerEntityRenderer(ModEntities.TORNADO.get(), TornadoRenderer::new);
        event.registerEntityRenderer(ModEntities.DUST_DEVIL.get(), DustDevilRenderer::new);
        event.registerEntityRenderer(ModEntities.FLYING_BLOCK.get(), FlyingBlockRenderer::new);
        event.registerEntityRenderer(ModEntities.WEATHER_PROBE.get(), WeatherProbeRenderer::new);

        // Vehicle renderers
        event.registerEntityRenderer(ModEntities.DOM1.get(), DOM1Renderer::new);
        event.registerEntityRenderer(ModEntities.TORNADO_WRANGLER.get(), TornadoWranglerRenderer::new);
        event.registerEntityRenderer(ModEntities.TORNADO_ATTACK.get(), TornadoAttackRenderer::new);
        event.registerEntityRenderer(ModEntities.SCOUT.get(), ScoutRenderer::new);
        event.registerEntityRenderer(ModEntities.TIV2.get(), TIV2Renderer::new);
        event.registerEntityRenderer(ModEntities.TIV1.get(), TIV1Renderer::new);
        event.registerEntityRenderer(ModEntities.TITUS.get(), TitusRenderer::new);
        event.registerEntityRenderer(ModEntities.DOM3.get(), DOM3Renderer::new);
        event.registerEntityRenderer(ModEntities.DOW6.get(), DOW6Renderer::new);
        event.registerEntityRenderer(ModEntities.DRONE.get(), DroneRenderer::new);
        event.registerEntityRenderer(ModEntities.POWER_FLASH.get(), PowerFlashRenderer::new);
        event.registerEntityRenderer(ModEntities.CONTRAPTION_VEHICLE.get(), ContraptionVehicleRenderer::new);
        event.registerEntityRenderer(ModEntities.WEATHER_BALLOON.get(), WeatherBalloonRenderer::new);

        // Block entity renderers
        event.registerBlockEntityRenderer(
                ModBlockEntities.THERMOMETER.get(), ThermometerRenderer::new);
        // Thermometer and hygrometer renderers go through this event, while the laptop and spike
        // renderers are registered in onClientSetup through BlockEntityRenderers.register.
        event.registerBlockEntityRenderer(
                ModBlockEntities.HYGROMETER.get(), HygrometerRenderer::new);
    }

    /**
     * Each entry maps a model layer key to a static createBodyLayer factory, which the game calls
     * when it loads entity models; a model baked from one of these keys depends on its entry here.
     * SpikeModel lives in the renderer package but is registered the same way.
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event)
    {
        event.registerLayerDefinition(DOM1Model.LAYER_LOCATION, DOM1Model::createBodyLayer);
        event.registerLayerDefinition(TornadoWranglerModel.LAYER_LOCATION, TornadoWranglerModel::createBodyLayer);
        event.registerLayerDefinition(TornadoAttackModel.LAYER_LOCATION, TornadoAttackModel::createBodyLayer);
        event.registerLayerDefinition(ScoutModel.LAYER_LOCATION, ScoutModel::createBodyLayer);
        event.registerLayerDefinition(TIV2Model.LAYER_LOCATION, TIV2Model::createBodyLayer);
        event.registerLayerDefinition(TIV1Model.LAYER_LOCATION, TIV1Model::createBodyLayer);
        event.registerLayerDefinition(TitusModel.LAYER_LOCATION, TitusModel::createBodyLayer);
        event.registerLayerDefinition(DOM3Model.LAYER_LOCATION, DOM3Model::createBodyLayer);
        event.registerLayerDefinition(DOW6Model.LAYER_LOCATION, DOW6Model::createBodyLayer);
        event.registerLayerDefinition(DroneModel.LAYER_LOCATION, DroneModel::createBodyLayer);
        event.registerLayerDefinition(LaptopModel.LAYER_LOCATION, LaptopModel::createBodyLayer);
        event.registerLayerDefinition(Vortex2Model.LAYER_LOCATION, Vortex2Model::createBodyLayer);
        event.registerLayerDefinition(SpikeModel.LAYER_LOCATION, SpikeModel::createBodyLayer);
    }

    /**
     * Runs after the player renderers exist, which is why layers are added here rather than when
     * renderers are registered.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event)
    {
        // Add DriverHandsLayer to the player and all player model variants
        for (PlayerSkin.Model modelName : event.getSkins())
        {
            // getSkins lists each player model variant, such as the wide and slim arm models, and
            // getSkin returns the renderer built for that variant.
            var renderer = event.getSkin(modelName);
            // The pattern match skips any entry that is null or not a PlayerRenderer, since
            // instanceof is false for null, and casts the rest in one step.
            if (renderer instanceof PlayerRenderer playerRenderer)
            {
                // Each variant's renderer gets its own DriverHandsLayer built with that renderer
                // as its parent, so both arm widths draw the layer.
                playerRenderer.addLayer(new DriverHandsLayer(playerRenderer));
            }
        }
    }

    /**
     * registerSpriteSet suits particles textured from a sprite set: each Provider constructor
     * receives the SpriteSet the game loads for that particle type, and the resulting provider
     * creates every particle of that type.
     */
    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event)
    {
        event.registerSpriteSet(ModParticles.TORNADO_SMOKE.get(),
                TornadoSmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TORNADO_DEBRIS.get(),
                DebrisParticle.Provider::new);
        event.registerSpriteSet(ModParticles.HAIL.get(),
                HailParticle.Provider::new);

        // Override the vanilla rain particle provider
        event.registerSpecial(ParticleTypes.RAIN, new ParticleProvider<SimpleParticleType>()
        {
            // registerSpecial binds a provider that takes no sprite set to the vanilla RAIN type,
            // replacing the provider the game would otherwise use. Returning null is how a
            // provider declines to create a particle, so every spawn request for this type yields
            // nothing, whatever its position or velocity.
            @Override
            public Particle createParticle(SimpleParticleType type, ClientLevel level,
                    double x, double y, double z, double dx, double dy, double dz)
            {
                return null; // Suppress all vanilla rain particles
            }
        });
    }

    /**
     * This handler only forwards the event; ShaderCloudRenderer does the shader registration
     * itself.
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event)
    {
        ShaderCloudRenderer.registerShaders(event);
    }

    /**
     * Client setup handlers can run in parallel with other mods, so the body goes through
     * enqueueWork, which runs it later on the main thread where registering an extension point and
     * block-entity renderers cannot race with other mods.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // The factory ignores the container and builds a new ConfigScreen each time the screen is
        // opened, passing the screen to return to.
        event.enqueueWork(() ->
        {
            // Register config screen factory
            ModLoadingContext.get().getActiveContainer().registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (modContainer, parent) -> new ConfigScreen(parent));

            // Laptop and spike block entity renderers
            BlockEntityRenderers.register(
                    ModBlockEntities.LAPTOP.get(), LaptopBlockEntityRenderer::new);
            // Constructor references again defer the work: BlockEntityRenderers calls them when
            // the game builds its block-entity renderer set, not here.
            BlockEntityRenderers.register(
                    ModBlockEntities.SPIKE.get(), SpikeBlockEntityRenderer::new);
        });
    }

    /**
     * Each registerItem call takes a fresh extension from a ClientItemExtensions factory, so every
     * item owns its own lazily built renderer. The toto probe gets an extension without a renderer
     * supplier, which only changes how the item is held.
     */
    @SubscribeEvent
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event)
    {
        // Vehicle items, laptop, probe items and vehicle spike
        event.registerItem(ClientItemExtensions.dom1(), ModItems.DOM1_ITEM.get());
        event.registerItem(ClientItemExtensions.tornadoWrangler(), ModItems.TORNADO_WRANGLER_ITEM.get());
        event.registerItem(ClientItemExtensions.tornadoAttack(), ModItems.TORNADO_ATTACK_ITEM.get());
        event.registerItem(ClientItemExtensions.scout(), ModItems.SCOUT_ITEM.get());
        event.registerItem(ClientItemExtensions.tiv2(), ModItems.TIV2_ITEM.get());
        event.registerItem(ClientItemExtensions.tiv1(), ModItems.TIV1_ITEM.get());
        event.registerItem(ClientItemExtensions.titus(), ModItems.TITUS_ITEM.get());
        event.registerItem(ClientItemExtensions.dom3(), ModItems.DOM3_ITEM.get());
        event.registerItem(ClientItemExtensions.dow6(), ModItems.DOW6_ITEM.get());
        event.registerItem(ClientItemExtensions.drone(), ModItems.DRONE_ITEM.get());
        event.registerItem(ClientItemExtensions.laptop(), ModItems.LAPTOP_ITEM.get());
        event.registerItem(ClientItemExtensions.vortex2(), ModItems.VORTEX2_PROBE_ITEM.get());
        event.registerItem(ClientItemExtensions.toto(), ModItems.TOTO_PROBE_ITEM.get());
        event.registerItem(ClientItemExtensions.spike(), ModItems.VEHICLE_SPIKE_ITEM.get());
    }

    /**
     * Game-bus event handler for client-side game events.
     */
    @EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
    public static class ForgeEvents
    {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event)
        {
        }
    }
}
