// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;

/**
 * Only source, volume, pitch and position; the game's interface also has getAttenuation and more.
 */
public interface SoundInstance {
    SoundSource getSource();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();
}
