package net.belrerio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.belrerio.TickSound;

/**
 * Persistent client config (JSON under the config dir). With the defaults, at 10 TPS (0.5 tick speed)
 * eligible sounds play at half pitch.
 */
public final class TickSoundConfig {

    /** How the per-channel pitch multiplier is derived from the tick rate. */
    public enum PitchMode {
        /** Pitch follows the tick rate 1:1 (10 TPS → 0.5x). The default. */
        LINEAR,
        /** Linear, then clamped to {@code [minPitch, maxPitch]}. Avoids extreme low or high pitch. */
        CLAMPED
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once at class load; the file is always ticksound.json in the loader's config
     * directory.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("ticksound.json");

    // ---------------------------------------------------------------- general
    public boolean enabled = true;
    public PitchMode pitchMode = PitchMode.LINEAR;
    public float minPitch = 0.5F;
    public float maxPitch = 2.0F;
    /** When the tick rate is frozen, also silence the eligible categories. */
    public boolean muteOnFreeze = false;
    /** Leave sounds the player caused themselves at normal speed. */
    public boolean exemptOwnActions = false;
    /** Whether a tick rate above 20 TPS speeds sounds up. */
    public boolean affectFastForward = true;

    // ---------------------------------------------------------- sound categories
    public boolean affectBlocks = true;
    public boolean affectMobs = true;     // HOSTILE + NEUTRAL + PLAYERS sources
    public boolean affectWeather = true;
    public boolean affectRecords = false; // music discs keep their own pitch by default
    public boolean affectAmbient = true;

    /**
     * Replaced wholesale by load(), so callers should fetch get() each time instead of caching it.
     */
    private static TickSoundConfig instance = new TickSoundConfig();

    private TickSoundConfig() {}

    public static TickSoundConfig get() {
        return instance;
    }

    // ----------------------------------------------------------------- I/O
    public static void load() {
        // A missing file is written out with defaults so the user has one to edit.
        if (!Files.exists(PATH)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file; the current defaults are kept then. Fields
            // absent from the JSON keep their initializer values.
            TickSoundConfig loaded = GSON.fromJson(reader, TickSoundConfig.class);
            if (loaded != null) {
                if (loaded.pitchMode == null) {
                    loaded.pitchMode = PitchMode.LINEAR;
                }
                instance = loaded;
            }
        } catch (IOException | JsonParseException e) {
            // A parse or read failure leaves the previous instance in place; the broken file is
            // not overwritten until the next save.
            TickSound.LOGGER.warn("Failed to load TickSound config, using defaults", e);
        }
    }

    public static void save() {
        try {
            // Creates the config directory if it doesn't exist yet, so the first write doesn't
            // fail.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            TickSound.LOGGER.warn("Failed to save TickSound config", e);
        }
    }

    // ----------------------------------------------------------------- math
    /**
     * Converts a raw tick-rate multiplier (tickrate / 20) into a pitch multiplier.
     * The result is 1.0f when the mod is disabled or the multiplier is already 1.0f.
     */
    public float apply(float rawMultiplier) {
        // An exact 1.0 means normal speed, and returns early so no clamping applies.
        if (!enabled || rawMultiplier == 1.0F) {
            return 1.0F;
        }
        return switch (pitchMode) {
            case LINEAR -> rawMultiplier;
            case CLAMPED -> {
                // Bounds are ordered first so swapped min and max still clamp correctly. Example:
                // min 2.0, max 0.5, raw 0.25 gives 0.5.
                float lo = Math.min(minPitch, maxPitch);
                float hi = Math.max(minPitch, maxPitch);
                yield Math.max(lo, Math.min(hi, rawMultiplier));
            }
        };
    }
}
