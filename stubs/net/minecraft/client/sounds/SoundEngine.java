// Stand-in for Minecraft's SoundEngine: works out a sound's pitch and volume as the game does and
// reports them in place of handing them to the audio device.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundEngine {

    public String play(SoundInstance sound) {
        return "pitch " + calculatePitch(sound) + ", volume " + calculateVolume(sound.getVolume(), sound.getSource());
    }

    private float calculatePitch(SoundInstance sound) {
        return Math.max(0.5F, Math.min(2.0F, sound.getPitch()));
    }

    private float calculateVolume(float volume, SoundSource source) {
        // Source ignored; the game applies category volume.
        return Math.max(0.0F, Math.min(1.0F, volume));
    }
}
