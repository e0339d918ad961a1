// Stand-in for Minecraft's SimpleSoundInstance: a sound at a spot.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(SoundSource getSource, float getVolume, float getPitch,
        double getX, double getY, double getZ) implements SoundInstance {
}
