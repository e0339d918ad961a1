/*
 * Hooks the client's interaction handler so that using an item on something, using an item,
 * attacking and starting to break a block each call SoundSpeedManager.notePlayerAction. That call
 * stamps the player's position and the current time, which the own-action exemption later compares
 * sounds against.
 */
package net.belrerio.mixin;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionResult;
import net.belrerio.sound.SoundSpeedManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records the moment the local player performs an action (break / place / attack / use) so
 * {@link SoundSpeedManager} can optionally exempt sounds generated right after those actions.
 */
@Mixin(MultiPlayerGameMode.class)
public class GameModeActionMixin {

    /**
     * Injecting at HEAD stamps the action before the target's body runs, so any sound it plays
     * falls inside the 350 ms window. Each handler's callback type must match its target's return
     * type.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void ticksound$noteUseItemOn(CallbackInfoReturnable<InteractionResult> cir) {
        SoundSpeedManager.notePlayerAction();
    }

    @Inject(method = "useItem", at = @At("HEAD"))
    private void ticksound$noteUseItem(CallbackInfoReturnable<InteractionResult> cir) {
        SoundSpeedManager.notePlayerAction();
    }

    @Inject(method = "attack", at = @At("HEAD"))
    private void ticksound$noteAttack(CallbackInfo ci) {
        SoundSpeedManager.notePlayerAction();
    }

    @Inject(method = "startDestroyBlock", at = @At("HEAD"))
    private void ticksound$noteStartDestroy(CallbackInfoReturnable<Boolean> cir) {
        SoundSpeedManager.notePlayerAction();
    }
}
