/*
 * Checks the mod end to end: commands go to the Minecraft singleton, and the pitch and volume
 * printed for each played sound are compared. Each test starts from a freshly loaded config file
 * that holds an empty JSON object, and from an unfrozen game at tick rate 20, because the
 * singleton keeps its tick state between tests.
 */
package net.belrerio;

import static net.belrerio.config.TickSoundConfig.PitchMode.CLAMPED;
import static net.belrerio.config.TickSoundConfig.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.belrerio.config.TickSoundConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs through the stand-in game, with the mixins applied (see MixinSessionListener). */
class TickSoundTest {

    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("ticksound.json");
    /**
     * HALF is what an eligible sound gives at tick rate 10, half the default 20: pitch 1.0 times
     * 10/20.
     */
    static final String NORMAL = "pitch 1.0, volume 1.0", HALF = "pitch 0.5, volume 1.0";

    @BeforeEach
    void defaults() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{}");
        TickSoundConfig.load();
        run("tick unfreeze");
        run("tick rate 20");
    }

    static String run(String command) {
        return Minecraft.getInstance().command(command);
    }

    static String play(String source) {
        // Every sound plays at 0 64 0, the spot the own-actions test moves the player to.
        return run("play " + source + " 0 64 0");
    }

    @Test
    void startWritesAMissingConfigWithTheDefaults() throws IOException {
        Files.delete(FILE);
        FabricLoader.initializeClient();
        String written = Files.readString(FILE);
        assertTrue(written.contains("\"pitchMode\": \"LINEAR\"") && written.contains("\"affectRecords\": false"), written);
    }

    @Test
    void configFileIsReadAtLoad() throws IOException {
        Files.writeString(FILE, "{\"pitchMode\": \"CLAMPED\"}");
        TickSoundConfig.load();
        assertEquals(0.5F, get().minPitch);
        // An empty file and then a cut-off one are both loaded without an exception reaching the
        // test. Both keep the CLAMPED settings from before and leave the file as written.
        Files.writeString(FILE, "");
        TickSoundConfig.load();
        Files.writeString(FILE, "{\"minPitch\": ");
        TickSoundConfig.load();
        assertEquals(CLAMPED, get().pitchMode);
        assertEquals(0.5F, get().minPitch);
        assertEquals("{\"minPitch\": ", Files.readString(FILE));
        Files.writeString(FILE, "{\"pitchMode\": \"SLOW\"}");
        TickSoundConfig.load();
        run("tick rate 10");
        assertEquals(HALF, play("blocks"));
    }

    @Test
    void idIsInTheModNamespace() {
        assertEquals("ticksound:sound", TickSound.id("sound").toString());
    }

    @Test
    void soundsFollowTheTickRate() {
        run("tick rate 10");
        assertEquals(HALF, play("blocks"));
        // Rate 40 is twice 20, so the engine's pitch of 1.0 is doubled to 2.0.
        run("tick rate 40");
        assertEquals("pitch 2.0, volume 1.0", play("blocks"));
    }

    @Test
    void onlyEligibleCategoriesFollow() {
        run("tick rate 10");
        for (SoundSource source : SoundSource.values()) {
            // By default only these five categories keep normal sound, and every other one is
            // halved at rate 10.
            boolean eligible = !List.of("MASTER", "MUSIC", "RECORDS", "VOICE", "UI").contains(source.name());
            assertEquals(eligible ? HALF : NORMAL, play(source.name()), source.name());
        }
        get().affectMobs = false;
        get().affectRecords = true;
        // With affectMobs off, PLAYERS stays normal, and affectRecords makes RECORDS follow the
        // rate.
        assertEquals(NORMAL, play("players"));
        assertEquals(HALF, play("records"));
    }

    @Test
    void clampedModeOrdersSwappedBounds() {
        get().pitchMode = CLAMPED;
        get().minPitch = 2.0F;
        get().maxPitch = 0.5F;
        // Rate 5 scales the pitch by 0.25, but with the bounds swapped to 2.0 and 0.5 the clamp
        // still raises it to 0.5.
        run("tick rate 5");
        assertEquals(HALF, play("blocks"));
    }

    @Test
    void fastForwardOffKeepsFasterRatesNormal() {
        get().affectFastForward = false;
        run("tick rate 40");
        assertEquals(NORMAL, play("blocks"));
        run("tick rate 10");
        assertEquals(HALF, play("blocks"));
    }

    @Test
    void freezeMutesOnlyWhenAsked() {
        run("tick rate 10");
        // Frozen at rate 10, a sound plays at normal pitch and volume until muteOnFreeze is set.
        run("tick freeze");
        assertEquals(NORMAL, play("blocks"));
        get().muteOnFreeze = true;
        assertEquals("pitch 1.0, volume 0.0", play("blocks"));
        // Music, which is not an eligible category, keeps its volume while block sounds are muted.
        assertEquals(NORMAL, play("music"));
        get().enabled = false;
        assertEquals(NORMAL, play("blocks"));
        run("tick unfreeze");
        assertEquals(NORMAL, play("blocks"));
    }

    @Test
    void ownActionsAreExemptNearbyAndBriefly() throws InterruptedException {
        run("tick rate 10");
        run("tp 0 64 0");
        run("use");
        assertEquals(HALF, play("blocks"));
        get().exemptOwnActions = true;
        for (String action : List.of("use", "useon", "attack", "break")) {
            run(action);
            // After each action, a sound 8 blocks away and a PLAYERS sound play normally, but a
            // HOSTILE sound and one 9 blocks away still follow the rate.
            assertEquals(NORMAL, run("play blocks 0 64 8"), action);
            assertEquals(NORMAL, play("players"), action);
            assertEquals(HALF, play("hostile"), action);
            assertEquals(HALF, run("play blocks 0 64 9"), action);
        }
        // The exemption has lapsed 400 ms after the last action.
        Thread.sleep(400);
        assertEquals(HALF, play("blocks"));
    }

    @Test
    void configScreenShowsEnglishAndSaves() throws IOException {
        String screen = run("config");
        assertTrue(screen.startsWith("TickSound\n[General]\n  Enabled: true") && !screen.contains("ticksound."), screen);
        // maxPitch 5 is outside its field's bounds, so save is refused until the value is set back
        // to 2.
        run("set maxPitch 5");
        assertTrue(run("save").startsWith("not saved"));
        run("set maxPitch 2");
        run("set pitchMode CLAMPED");
        run("set minPitch 0.8");
        assertEquals("saved", run("save"));
        assertEquals(CLAMPED, get().pitchMode);
        assertTrue(Files.readString(FILE).contains("\"minPitch\": 0.8"));
        // Rate 10 gives 0.5, which is raised to the saved minPitch of 0.8.
        run("tick rate 10");
        assertEquals("pitch 0.8, volume 1.0", play("blocks"));
    }
}
