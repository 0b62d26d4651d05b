/*
 * Pairs a HEAD and a RETURN injection on class_636.method_2899. The block state is read at HEAD
 * because the call itself may replace it, and the result of DigParticleHandler.shouldSpawnFor is
 * kept in a flag. At RETURN, particles fire only if the flag is set and method_2899 returned true.
 */
package com.lanlatra.mixin;

import com.lanlatra.particle.DigParticleHandler;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts block destruction after mining completes.
 * Snapshots the block state before destruction and fires particles on success.
 */
@Mixin(class_636.class)
public class ShovelDigMixin {

    /**
     * Per-instance flag carried from the HEAD hook to the RETURN hook of the same call.
     */
    @Unique private boolean lanlaTra$captured = false;

    @Inject(method = "method_2899", at = @At("HEAD"))
    private void lanlaTra$captureState(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Reset first so that a stale true from an earlier call cannot survive the early return on
        // a null field_1687.
        lanlaTra$captured = false;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_2680 state = client.field_1687.method_8320(pos);
        if (DigParticleHandler.shouldSpawnFor(client, state)) {
            lanlaTra$captured = true;
        }
    }

    @Inject(method = "method_2899", at = @At("RETURN"))
    private void lanlaTra$onDestroyed(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (lanlaTra$captured && cir.getReturnValue()) {
            DigParticleHandler.onBlockBroken(class_310.method_1551(), pos);
        }
        // Cleared again so the flag never outlives one call.
        lanlaTra$captured = false;
    }
}
