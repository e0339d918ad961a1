package net.belrerio;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;
import net.belrerio.config.TickSoundConfig;
import net.belrerio.sound.SoundSpeedManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoint. Loads the config, initializes {@link SoundSpeedManager} and exposes the mod id / version
 * constants.
 */
public class TickSound implements ClientModInitializer {

    public static final String MOD_ID = "ticksound";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** The mod version. */
    public static final String VERSION = "1.0.0";
    /** The Minecraft version this build targets. */
    public static final String MINECRAFT = "26.2";

    @Override
    public void onInitializeClient() {
        // Config must load before the manager starts, since the manager reads
        // TickSoundConfig.get() for every sound and load() may replace that instance.
        TickSoundConfig.load();
        SoundSpeedManager.init();
        LOGGER.info("TickSound loaded for Minecraft {}", MINECRAFT);
    }

    /** Mod-namespaced identifier helper. */
    public static Identifier id(String path) {
        // Every mod-owned identifier goes through here so the namespace always matches MOD_ID.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
