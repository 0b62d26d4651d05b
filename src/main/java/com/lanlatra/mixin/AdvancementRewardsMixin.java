/*
 * Hooks the start of class_367.method_1986. When startTime is 0 and a player and world exist, it
 * passes display.method_815() from the shadowed entry's display data to
 * AchievementEffectManager.triggerEffect. Calls with any other startTime return at once.
 */
package com.lanlatra.mixin;

import com.lanlatra.achievement.AchievementEffectManager;

import net.minecraft.class_185;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_367;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_367.class)
public abstract class AdvancementRewardsMixin {
    
    @Shadow @Final private class_8779 field_2205;
    
    @Inject(method = "method_1986", at = @At("HEAD"))
    private void onDraw(class_332 context, class_374 manager, long startTime, CallbackInfoReturnable<class_368.class_369> cir) {
        if (startTime != 0L) return;
        // Returns before touching the client when the shadowed entry or its comp_1920 is null, so
        // later calls cannot dereference null.
        if (field_2205 == null || field_2205.comp_1920() == null) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        
        // comp_1913 yields an Optional; when it is empty, no effect is triggered.
        class_185 display = field_2205.comp_1920().comp_1913().orElse(null);
        if (display != null) {
            AchievementEffectManager.triggerEffect(client, display.method_815());
        }
    }
}
