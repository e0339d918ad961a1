package net.belrerio.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.TickRateManager;
import net.belrerio.TickSound;
import net.belrerio.config.TickSoundConfig;

/**
 * Maps the client {@link TickRateManager} to pitch and volume scalars for sounds.
 *
 * <p>At the normal tick rate of 20 nothing is touched (both scalars are {@code 1.0f}).
 * While the tick rate is frozen, {@link #volumeMultiplierFor} returns {@code 0.0f} when
 * {@code muteOnFreeze} is enabled. Eligible sounds otherwise track {@code tickrate / 20} as a pitch multiplier.
 */
public final class SoundSpeedManager {

    /** Window after a player action during which "own actions are exempt" may apply. */
    private static final long OWN_ACTION_WINDOW_NANOS = 350_000_000L; // ~350 ms
    /** Radius (blocks) around the last player action within which a sound counts as player-caused. */
    private static final double OWN_ACTION_RADIUS_SQ = 8.0D * 8.0D;

    /**
     * Starts far in the past so no sound counts as own-action before the first action; halving
     * avoids overflow when subtracted from nanoTime.
     */
    private static volatile long lastActionNanos = Long.MIN_VALUE / 2;
    /**
     * Written from game-mode hooks and read during sound playback, so fields are volatile; the
     * three coordinates are not updated atomically together.
     */
    private static volatile double actionX, actionY, actionZ;

    private SoundSpeedManager() {
    }

    /** One-time setup (logging only; config is loaded by {@link net.belrerio.config.TickSoundConfig}). */
    public static void init() {
        TickSound.LOGGER.debug("SoundSpeedManager initialized");
    }

    // ----------------------------------------------------------------- player actions
    /** Called from {@link net.belrerio.mixin.GameModeActionMixin}; stamps own-action exemption. */
    public static void notePlayerAction() {
        Minecraft mc = Minecraft.getInstance();
        // Without a player nothing is stamped, so the previous action stays in effect.
        if (mc.player != null) {
            actionX = mc.player.getX();
            actionY = mc.player.getY();
            actionZ = mc.player.getZ();
            lastActionNanos = System.nanoTime();
        }
    }

    // ----------------------------------------------------------------- eligibility
    /**
     * Whether a {@link SoundSource category} participates in tick-rate pitch scaling. {@link SoundSource#MUSIC},
     * {@link SoundSource#VOICE}, {@link SoundSource#MASTER} and any other category are never eligible.
     */
    public static boolean isEligible(SoundSource source) {
        TickSoundConfig cfg = TickSoundConfig.get();
        return switch (source) {
            case BLOCKS -> cfg.affectBlocks;
            case HOSTILE, NEUTRAL, PLAYERS -> cfg.affectMobs;
            case WEATHER -> cfg.affectWeather;
            case RECORDS -> cfg.affectRecords;
            case AMBIENT -> cfg.affectAmbient;
            // MUSIC, VOICE and MASTER are listed explicitly but behave the same as the default
            // branch.
            case MUSIC, VOICE, MASTER -> false;
            default -> false;
        };
    }

    // ----------------------------------------------------------------- scalars
    /**
     * Pitch multiplier for an eligible channel:
     * {@code 1.0f} when disabled, not eligible, the tick rate is normal or frozen, {@code affectFastForward}
     * is off while above normal speed, or the sound is exempted as part of the player's own action.
     */
    public static float pitchMultiplierFor(SoundInstance instance) {
        TickSoundConfig cfg = TickSoundConfig.get();
        SoundSource source = instance.getSource();
        if (!cfg.enabled || !isEligible(source)) {
            return 1.0F;
        }
        TickRateManager manager = currentManager();
        // While frozen, pitch stays 1.0; silencing happens only through volumeMultiplierFor when
        // muteOnFreeze is set.
        if (manager == null || !manager.runsNormally()) {
            return 1.0F; // frozen (muteOnFreeze handles volume) or no world yet
        }
        // Example: tickrate 10 gives raw 0.5, tickrate 40 gives 2.0.
        float raw = manager.tickrate() / 20.0F;
        if (raw == 1.0F) {
            return 1.0F;
        }
        if (raw > 1.0F && !cfg.affectFastForward) {
            return 1.0F;
        }
        // Checked after the cheaper rate tests so distance math runs only when the pitch would
        // actually change.
        if (cfg.exemptOwnActions && isOwnActionSound(instance, source)) {
            return 1.0F;
        }
        return cfg.apply(raw);
    }

    /**
     * Volume multiplier: {@code 0.0f} on eligible channels when frozen and {@code muteOnFreeze} is set,
     * otherwise {@code 1.0f}. Non-eligible channels are never touched.
     */
    public static float volumeMultiplierFor(SoundSource source) {
        TickSoundConfig cfg = TickSoundConfig.get();
        if (!cfg.enabled || !cfg.muteOnFreeze || !isEligible(source)) {
            return 1.0F;
        }
        TickRateManager manager = currentManager();
        // With no level, volume stays 1.0.
        return (manager != null && !manager.runsNormally()) ? 0.0F : 1.0F;
    }

    // ----------------------------------------------------------------- internals
    /** Whether this sound was likely caused by the player's own recent action. */
    private static boolean isOwnActionSound(SoundInstance instance, SoundSource source) {
        // Only block and player sounds can count as caused by the player.
        if (source != SoundSource.BLOCKS && source != SoundSource.PLAYERS) {
            return false;
        }
        long age = System.nanoTime() - lastActionNanos;
        // Window is 350 ms; e.g. a sound 400 ms after the action is not exempt.
        if (age > OWN_ACTION_WINDOW_NANOS) {
            return false;
        }
        double dx = instance.getX() - actionX;
        double dy = instance.getY() - actionY;
        double dz = instance.getZ() - actionZ;
        // Compares squared distance to 64, so sounds within 8 blocks of where the player stood
        // count.
        return (dx * dx + dy * dy + dz * dz) <= OWN_ACTION_RADIUS_SQ;
    }

    private static TickRateManager currentManager() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.tickRateManager();
    }
}
