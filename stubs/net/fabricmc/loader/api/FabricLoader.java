// Stand-in for Fabric Loader's FabricLoader: the config directory, the entrypoints named in
// fabric.mod.json, and the loader's part of the start, called by the Launcher on the game's loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** {@code --gameDir DIR} sets the game directory, else it is the working directory. */
    public static void launch(String[] args) throws IOException {
        if (args.length == 2 && args[0].equals("--gameDir")) {
            INSTANCE.gameDir = Path.of(args[1]);
        }
        initializeClient();
        Minecraft.getInstance().run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void initializeClient() {
        INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public Path getConfigDir() {
        return gameDir.toAbsolutePath().resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            // An absent key throws here, where Fabric returns an empty list.
            for (JsonElement name : JsonParser.parseReader(new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json")))
                    .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
