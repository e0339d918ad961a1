// Stand-in for Fabric Loader's launcher: applies the mixin configs named in fabric.mod.json with the
// real Mixin, loads the game and the mods from the class path through Mixin's transformer, and calls
// FabricLoader.launch on them: the client entrypoints, then the game.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher extends ClassLoader {

    /** Left to the parent: the JDK, Mixin and ASM, this launcher, and JUnit. */
    private static final String PARENT_FIRST =
            "(java|jdk|sun|org\\.spongepowered|org\\.objectweb\\.asm|net\\.fabricmc\\.loader\\.impl\\.launch|org\\.junit|org\\.opentest4j|org\\.apiguardian)\\..*";

    private final IMixinTransformer transformer = LauncherMixinService.transformerFactory.createTransformer();

    private Launcher() {
        super(getSystemClassLoader());
    }

    public static void main(String[] args) throws Exception {
        Launcher loader = setup();
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.fabricmc.loader.api.FabricLoader").getMethod("launch", String[].class).invoke(null, (Object) args);
    }

    /** Applies the mixin configs and returns the class loader that the game and the mods load through. */
    public static Launcher setup() throws IOException, ReflectiveOperationException {
        MixinBootstrap.init();
        for (JsonElement config : JsonParser.parseReader(new InputStreamReader(getSystemResourceAsStream("fabric.mod.json")))
                .getAsJsonObject().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // gotoPhase is package-private; Fabric calls it the same way.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        return new Launcher();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            URL url = name.matches(PARENT_FIRST) ? null : getSystemResource(name.replace('.', '/') + ".class");
            if (url == null) {
                return super.loadClass(name, resolve);
            }
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
