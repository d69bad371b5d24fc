// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;

/**
 * Loads the one mod on the classpath the way FML does: reads its META-INF/neoforge.mods.toml,
 * finds the @Mod class and the @EventBusSubscriber classes in the same mod file, constructs the
 * mod with its own event bus, and dispatches the loading events.
 */
public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    /** Constructs the mod and injects its automatic subscribers; returns its container. */
    public static ModContainer loadMod() {
        // The game's loader finds mods in the mods folder and can load many; this one loads only
        // the mod whose mods.toml comes first on the classpath.
        URL toml = ModLoader.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) throw new IllegalStateException("No " + MODS_TOML + " on the classpath: no mod to load");
        Map<String, String> info = readModsToml(toml);
        String modId = info.get("modId");
        String version = info.getOrDefault("version", "0.0NONE");
        if (modId == null) throw new IllegalStateException(MODS_TOML + " declares no [[mods]] modId");

        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scanModFile(toml, modClasses, subscribers);

        Class<?> modClass = null;
        for (Class<?> c : modClasses)
            if (modId.equals(c.getAnnotation(Mod.class).value())) modClass = c;
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in the mod file");

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        ModContainer container = new ModContainer(modId, version, modBus);
        // Minecraft and NeoForge are listed with fixed versions and no container, unlike the game,
        // where each has its own mod metadata.
        ModList.get().addMod("minecraft", "1.21.1", null);
        ModList.get().addMod("neoforge", "21.1.0", null);
        // -Dstandin.sable=true: the Sable mod is installed beside this one (its stand-in, stubs/dev/ryanhcode/sable).
        if (Boolean.getBoolean("standin.sable")) ModList.get().addMod("sable", "stand-in", null);
        ModList.get().addMod(modId, version, container);
        ModLoadingContext.get().setActiveContainer(container);
        LOGGER.info("Loading mod {} {} ({})", modId, version, modClass.getName());
        construct(modClass, container);
        int injected = 0;
        for (Class<?> c : subscribers) if (inject(c, container)) injected++;
        LOGGER.info("Injected {} @EventBusSubscriber classes of {}", injected, modId);
        return container;
    }

    /** Fires the loading events on the mod bus, in FML's order. */
    public static void dispatchLoadEvents(ModContainer container) {
        IEventBus modBus = container.getEventBus();
        ModLoadingContext.get().setActiveContainer(container);
        // the game's own Bootstrap: vanilla blocks and items are in their registries before the mods'
        net.minecraft.world.item.Items.AIR.getClass();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY)
            modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModConfig config : container.getConfigs()) {
            // Each config gets only its spec's defaults; the game reads the config file and uses
            // defaults only for values it lacks.
            config.getSpec().loadDefaults();
            LOGGER.info("Loaded {} config {} with its defaults", config.getType(), config.getFileName());
        }
        // Both setup events are posted on the calling thread, whatever dist is set; the game fires
        // client setup only on the client and spreads these events over worker threads before
        // running the enqueued work.
        dispatchParallel(modBus, new FMLCommonSetupEvent(container));
        dispatchParallel(modBus, new FMLClientSetupEvent(container));
    }

    public static void finishLoading() {
        ModLoadingContext.get().setActiveContainer(null);
    }

    private static void dispatchParallel(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static void construct(Class<?> modClass, ModContainer container) {
        Constructor<?>[] ctors = modClass.getConstructors();
        if (ctors.length != 1) throw new IllegalStateException(modClass + " must have exactly one public constructor");
        Class<?>[] params = ctors[0].getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == IEventBus.class) args[i] = container.getEventBus();
            else if (params[i].isAssignableFrom(ModContainer.class)) args[i] = container;
            else if (params[i] == Dist.class) args[i] = FMLEnvironment.dist;
            else throw new IllegalStateException("Mod constructor parameter " + params[i] + " is not supported");
        }
        try {
            ctors[0].newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Adds each static @SubscribeEvent method to the mod bus (mod-bus events) or the game bus. */
    private static boolean inject(Class<?> clazz, ModContainer container) {
        EventBusSubscriber ann = clazz.getAnnotation(EventBusSubscriber.class);
        String modId = ann.modid().isEmpty() ? container.getModId() : ann.modid();
        if (!modId.equals(container.getModId()) || !Arrays.asList(ann.value()).contains(FMLEnvironment.dist)) return false;
        for (Method m : clazz.getDeclaredMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " in @EventBusSubscriber class must be static with one event parameter");
            Class<?> type = m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? container.getEventBus() : NeoForge.EVENT_BUS;
            addListener(bus, se, type, listener(m));
        }
        return true;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void addListener(IEventBus bus, SubscribeEvent se, Class<?> type, Consumer<Event> listener) {
        bus.addListener(se.priority(), se.receiveCanceled(), (Class) type, (Consumer) listener);
    }

    private static Consumer<Event> listener(Method m) {
        MethodHandle handle;
        try {
            m.setAccessible(true);
            handle = MethodHandles.lookup().unreflect(m);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot access " + m, e);
        }
        return event -> {
            try {
                handle.invoke(event);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        };
    }

    /** The [[mods]] entry of mods.toml: plain key="value" lines; multi-line strings are skipped. */
    private static Map<String, String> readModsToml(URL toml) {
        // A plain line reader, not the game's TOML parser: inline tables, arrays, escapes and
        // comments after a value are not handled.
        Map<String, String> out = new LinkedHashMap<>();
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
        boolean inMods = false;
        boolean inMultiline = false;
        for (String raw : text.split("\\R")) {
            String line = raw.trim();
            if (inMultiline) {
                if (line.endsWith("'''") || line.endsWith("\"\"\"")) inMultiline = false;
                continue;
            }
            if (line.startsWith("[")) {
                if (inMods && !out.isEmpty()) break; // only the first mod of the file
                inMods = line.equals("[[mods]]");
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0 || line.startsWith("#")) continue;
            String value = line.substring(eq + 1).trim();
            if ((value.startsWith("'''") || value.startsWith("\"\"\"")) && (value.length() < 6 || !(value.endsWith("'''") || value.endsWith("\"\"\"")))) {
                inMultiline = true;
                continue;
            }
            if (inMods && value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\''))
                out.put(line.substring(0, eq).trim(), value.substring(1, value.length() - 1));
        }
        return out;
    }

    /** Finds annotated classes in the mod file (the classpath root holding mods.toml) without loading the rest. */
    private static void scanModFile(URL toml, List<Class<?>> modClasses, List<Class<?>> subscribers) {
        List<String> names = new ArrayList<>();
        try {
            if ("jar".equals(toml.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) {
                                if (annotated(in.readAllBytes())) names.add(e.getName());
                            }
                        }
                    }
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                        if (annotated(Files.readAllBytes(p))) names.add(root.relativize(p).toString().replace('\\', '/'));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the mod file at " + toml, e);
        }
        names.sort(null);
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String n : names) {
            String cn = n.substring(0, n.length() - ".class".length()).replace('/', '.');
            Class<?> c;
            try {
                c = Class.forName(cn, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.warn("Skipping {}: {}", cn, e.toString());
                continue;
            }
            if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
            if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
    }

    /**
     * The game reads annotations with a bytecode scanner; here a class counts if its bytes merely
     * contain either descriptor, and the real annotation check comes after Class.forName.
     */
    private static boolean annotated(byte[] classBytes) {
        String s = new String(classBytes, StandardCharsets.ISO_8859_1);
        return s.contains(MOD_DESC) || s.contains(SUBSCRIBER_DESC);
    }
}
