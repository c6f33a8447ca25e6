// Stand-in for Fabric Loader's Knot class loader, set as the JVM's system class loader: child-first, it passes
// every game and mod class through the real Mixin transformer, booted on the first class it defines.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class KnotClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.surefire.", "net.fabricmc.loader.impl."};
    private IMixinTransformer transformer;

    public KnotClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (Stream.of(PARENT_FIRST).anyMatch(name::startsWith) && !name.startsWith("org.spongepowered.asm.synthetic.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                // Mixin is booted here, on the first class that needs it; Fabric Loader boots
                // Mixin during launch, before the game's classes load.
                if (transformer == null) {
                    boot();
                }
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private void boot() throws ClassNotFoundException {
        try {
            MixinBootstrap.init();
            for (JsonObject mod : FabricLoader.mods()) {
                System.out.println("[Knot] Loading mod " + mod.get("id").getAsString() + " with mixins " + mod.get("mixins"));
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
        } catch (ReflectiveOperationException e) {
            throw new ClassNotFoundException("Mixin could not be booted", e);
        }
    }
}
