/*
 * Registers a toggle key, default GLFW N. At the end of each client tick it flips the enabled
 * setting, saves it, shows a toggle message and logs the new state. getToggleKeybind returns null
 * until register has run, which the welcome message in ClientEventHandler depends on.
 */
package com.lanlatra.keybind;

import com.lanlatra.LanlaTraClient;
import com.lanlatra.config.ModConfig;
import com.lanlatra.util.ChatFormatter;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class KeybindHandler {
    
    private static class_304 toggleKey;
    
    public static void register() {
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.lanlatra.toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_N,
            "category.lanlatra"
        ));
        
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // Loops until method_1436 returns false and toggles once per true result. Two true
            // results in one tick therefore leave the state where it started, with two saves and
            // two messages.
            while (toggleKey.method_1436()) {
                boolean newState = !ModConfig.isEnabled();
                ModConfig.setEnabled(newState);
                ModConfig.save();
                
                // The save has already happened even when field_1724 is null; only the message is
                // skipped.
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                        ChatFormatter.createToggleMessage(newState), 
                        true
                    );
                }
                LanlaTraClient.LOGGER.info("Snow particles " + (newState ? "enabled" : "disabled"));
            }
        });
    }
    
    public static class_304 getToggleKeybind() {
        return toggleKey;
    }
}
