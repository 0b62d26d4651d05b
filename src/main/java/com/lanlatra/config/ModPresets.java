/*
 * Holds named presets that each overwrite a fixed set of fields on ModConfig.ConfigData.
 * applyPreset runs one of them against ModConfig.config, then refreshes the particle cache and
 * saves. The map keeps insertion order, so iterating it yields light_snow, classic_winter and then
 * blizzard_preset.
 */
package com.lanlatra.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ModPresets {
    
    public static final Map<String, Consumer<ModConfig.ConfigData>> PRESETS = new LinkedHashMap<>();
    
    static {
        // The Light Snow Preset
        PRESETS.put("light_snow", data -> {
            data.particlesPerTick = 2;
            data.radius = 15;
            data.verticalSpeed = 0.03;
            data.horizontalSpeed = 0.02;
            // windStrength is not set here, so the value from before stays in the config, only
            // with wind switched off.
            data.windEnabled = false;
        });
        
        // The Classic Preset
        PRESETS.put("classic_winter", data -> {
            data.particlesPerTick = 6;
            data.radius = 12;
            data.verticalSpeed = 0.08;
            data.horizontalSpeed = 0.05;
            data.windEnabled = true;
            data.windStrength = 0.3;
        });
        
        // The Blizzard Preset
        PRESETS.put("blizzard_preset", data -> {
            data.particlesPerTick = 20;
            data.radius = 10;
            data.verticalSpeed = 0.18;
            data.horizontalSpeed = 0.12;
            data.windEnabled = true;
            data.windStrength = 0.8;
        });
    }
    
    public static void applyPreset(String name) {
        // An unknown name does nothing: no field changes and nothing is saved. The cache refresh
        // runs after the fields are written, so it sees the new values.
        if (PRESETS.containsKey(name)) {
            PRESETS.get(name).accept(ModConfig.config);
            ModConfig.updateParticleCache();
            ModConfig.save();
        }
    }
}
