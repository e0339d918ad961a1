package net.belrerio.mixin;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.sounds.SoundSource;
import net.belrerio.sound.SoundSpeedManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the scalars of {@link SoundSpeedManager} to the sound engine: the pitch and volume it works out
 * for each sound are multiplied by them.
 */
@Mixin(SoundEngine.class)
public class SoundEngineMixin {

    /**
     * At RETURN the factor applies to the engine's finished value, so no clamp inside the method
     * limits the product.
     */
    @Inject(method = "calculatePitch", at = @At("RETURN"), cancellable = true)
    private void ticksound$scalePitch(SoundInstance sound, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(cir.getReturnValueF() * SoundSpeedManager.pitchMultiplierFor(sound));
    }

    /**
     * The descriptor picks the (float, SoundSource) form; volume scales by category alone, unlike
     * pitch.
     */
    @Inject(method = "calculateVolume(FLnet/minecraft/sounds/SoundSource;)F", at = @At("RETURN"), cancellable = true)
    private void ticksound$scaleVolume(float volume, SoundSource source, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(cir.getReturnValueF() * SoundSpeedManager.volumeMultiplierFor(source));
    }
}
