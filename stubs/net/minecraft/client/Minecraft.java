// Stand-in for the Minecraft client: a player in a client level, driven by typed commands, one a
// line, each printing what happens.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.sounds.SoundSource;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * Both exist from the start and are never null here, while in the game player and level are
     * null until a world is joined.
     */
    public LocalPlayer player = new LocalPlayer();
    public ClientLevel level = new ClientLevel();
    private final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final SoundEngine soundEngine = new SoundEngine();
    private Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void run(BufferedReader input) throws IOException {
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println(command(line));
        }
    }

    /** Runs one command and returns what it prints; a wrong command or value is reported. */
    public String command(String line) {
        String[] word = line.trim().split("\\s+");
        try {
            return switch (word[0]) {
                case "tick" -> {
                    if (word[1].equals("rate")) {
                        float rate = Float.parseFloat(word[2]);
                        if (!(rate >= 1.0F && rate <= 10000.0F)) {
                            throw new IllegalArgumentException("the tick rate must be from 1 to 10000");
                        }
                        // Sets the client level's manager at once. In the game, /tick runs on the
                        // server, which sends the new state to the client level.
                        level.tickRateManager().setTickRate(rate);
                    } else if (word[1].matches("freeze|unfreeze")) {
                        level.tickRateManager().setFrozen(word[1].equals("freeze"));
                    } else {
                        throw new IllegalArgumentException("unknown command");
                    }
                    yield line.trim();
                }
                case "tp" -> {
                    player.setPos(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
                    yield line.trim();
                }
                case "play" -> soundEngine.play(new SimpleSoundInstance(SoundSource.valueOf(word[1].toUpperCase()), 1.0F, 1.0F,
                        Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4])));
                case "use" -> "use: " + gameMode.useItem();
                case "useon" -> "use on block: " + gameMode.useItemOn();
                case "attack" -> {
                    gameMode.attack();
                    yield line.trim();
                }
                case "break" -> "start breaking: " + gameMode.startDestroyBlock();
                // Mod Menu's config button
                case "config" -> (screen = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                        .getModConfigScreenFactory().create(screen)).render();
                case "set" -> configScreen().set(word[1], word[2]);
                case "save" -> configScreen().save();
                default -> throw new IllegalArgumentException("unknown command");
            };
        } catch (RuntimeException e) {
            return "cannot run '" + line.trim() + "': " + e.getMessage();
        }
    }

    private ClothConfigScreen configScreen() {
        if (screen instanceof ClothConfigScreen open) {
            return open;
        }
        throw new IllegalStateException("no config screen is open");
    }
}
