/*
 * Gives Mod Menu a factory for this mod's config screen.
 */
package com.lanlatra.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each request goes through ModConfigGUI and builds a new screen from the current config
        // values.
        return this::createConfigScreen;
    }
    
    private class_437 createConfigScreen(class_437 parent) {
        return ModConfigGUI.createConfigScreen(parent);
    }
}
