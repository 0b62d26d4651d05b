/*
 * Holds the mod's settings in one shared static ConfigData object, read and written through static
 * getters and setters, and loaded from and saved to snow-particles.json in the Fabric config
 * directory with Gson. load must run before the values reflect the file; until then every field
 * holds its initializer default. Alongside the data, it caches the particle effect resolved from
 * particleType through the ParticleType enum. updateParticleCache refreshes that cache after load,
 * after preset changes and in the particle-type setters. Most setters only change memory, so
 * persisting them needs an explicit save.
 */
package com.lanlatra.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lanlatra.LanlaTraClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2394;
import net.minecraft.class_2398;

public class ModConfig {
    /**
     * Pretty printing writes one field per line in the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, at class initialization, from the Fabric loader's config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("snow-particles.json");

    /**
     * Hands the live config object to the consumer, then refreshes the particle cache so that a
     * preset changing particleType takes effect at once. It does not save; applyPresetUpdate or
     * save does that separately.
     */
    public static void applyPresetData(Consumer<ConfigData> applier) {
        applier.accept(config);
        updateParticleCache();
    }
    
    /**
     * Public and mutable. load replaces this reference, so holding on to an older ConfigData would
     * miss a reload.
     */
    public static ConfigData config = new ConfigData();
    /**
     * Starts as SNOWFLAKE's effect and name, so the cache agrees with the default particleType
     * before load runs.
     */
    private static class_2394 cachedParticleEffect = class_2398.field_28013;
    private static String cachedParticleTypeName = "snowflake";
    
    /**
     * Maps each stored particle name to a fixed effect constant. The names are the strings written
     * to JSON and offered by the config screen.
     */
    public enum ParticleType {
        SNOWFLAKE("snowflake", class_2398.field_28013),
        SNOW("snow", class_2398.field_11234), 
        WHITE_ASH("white_ash", class_2398.field_23956),
        CLOUD("cloud", class_2398.field_11204),
        FIREWORK("firework", class_2398.field_11248);
        
        private final String name;
        private final class_2394 particleEffect;
        
        ParticleType(String name, class_2394 particleEffect) {
            this.name = name;
            this.particleEffect = particleEffect;
        }
        
        public String getName() {
            return name;
        }
        
        public class_2394 getParticleEffect() {
            return particleEffect;
        }
        
        /**
         * Does a linear, case-sensitive scan. A null, unknown or differently cased name returns
         * SNOWFLAKE rather than failing; for example, "Cloud" gives SNOWFLAKE.
         */
        public static ParticleType fromName(String name) {
            for (ParticleType type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return SNOWFLAKE;
        }
    }
    
    /**
     * Reads and parses the file if it exists, and otherwise writes the current config to create
     * it. Either way it ends by refreshing the particle cache.
     */
    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds ConfigData through its no-argument constructor, so keys missing from
                // the file keep their initializer defaults and unknown keys are ignored.
                config = GSON.fromJson(json, ConfigData.class);
                // An empty file parses to null
                if (config == null) {
                    config = new ConfigData();
                }
            } catch (IOException | JsonParseException e) {
                // A malformed or unreadable file is logged and replaced in memory by defaults. It
                // stays on disk until the next save overwrites it.
                LanlaTraClient.LOGGER.error("Failed to load configuration", e);
                config = new ConfigData();
            }
        } else {
            // save writes whatever config holds, which on a first load with nothing changed
            // beforehand is a new ConfigData with defaults.
            save();
        }
        updateParticleCache();
    }

    /**
     * Resolves only particleType; the Nether and End types are never cached here. An unknown name
     * caches SNOWFLAKE's effect and the name "snowflake".
     */
    public static void updateParticleCache() {
        ParticleType type = ParticleType.fromName(config.particleType);
        cachedParticleEffect = type.getParticleEffect();
        cachedParticleTypeName = type.getName();
    }
    
    public static class_2394 getCachedParticleEffect() {
        return cachedParticleEffect;
    }
    
    /**
     * True when config.particleType differs from the name last cached, for example after a direct
     * write to config.particleType without updateParticleCache. For an unknown name it stays true
     * even after a refresh, because the cache then holds "snowflake". A null particleType also
     * returns true.
     */
    public static boolean hasParticleTypeChanged() {
        return !cachedParticleTypeName.equals(config.particleType);
    }
    
    /**
     * Creates the config directory if needed and overwrites the whole file with the serialized
     * config. An I/O failure is logged, not thrown, so callers cannot tell whether the write
     * succeeded.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(config);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            LanlaTraClient.LOGGER.error("Failed to save configuration", e);
        }
    }

    // Getters and setters
    public static boolean isEnabled() { return config.enabled; }
    /**
     * Plain setters like this one change memory only, and the value reaches disk on the next save.
     */
    public static void setEnabled(boolean enabled) { config.enabled = enabled; }
    public static int getRadius() { return config.radius; }
    public static void setRadius(int radius) { config.radius = radius; }
    public static int getParticlesPerTick() { return config.particlesPerTick; }
    public static void setParticlesPerTick(int count) { config.particlesPerTick = count; }

    public static double getHeight() { return config.height; }
    public static void setHeight(double height) { config.height = height; }

    public static double getVerticalSpeed() { return config.verticalSpeed; }
    public static void setVerticalSpeed(double speed) { config.verticalSpeed = speed; }

    public static double getHorizontalSpeed() { return config.horizontalSpeed; }
    public static void setHorizontalSpeed(double speed) { config.horizontalSpeed = speed; }

    public static boolean isOnlyInSnowBiomes() { return config.onlyInSnowBiomes; }
    public static void setOnlyInSnowBiomes(boolean onlyInSnowBiomes) { config.onlyInSnowBiomes = onlyInSnowBiomes; }
    
    public static boolean isOnlyWhenSnowing() { return config.onlyWhenSnowing; }
    public static void setOnlyWhenSnowing(boolean onlyWhenSnowing) { config.onlyWhenSnowing = onlyWhenSnowing; }
    
    public static boolean shouldCheckUpdates() { return config.checkForUpdates; }
    public static void setCheckUpdates(boolean checkForUpdates) { config.checkForUpdates = checkForUpdates; }
    
    public static String getParticleType() { return config.particleType; }
    public static ParticleType getParticleTypeEnum() { return ParticleType.fromName(config.particleType); }
    /**
     * Refreshes the cache before saving, so getCachedParticleEffect reflects the new name even if
     * the write fails.
     */
    public static void setParticleType(String particleType) { 
        config.particleType = particleType;
        updateParticleCache();
        save(); 
    }
    
    /**
     * firstRun has no entry on the config screen; it changes through setFirstRun or direct field
     * access.
     */
    public static boolean isFirstRun() { return config.firstRun; }
    public static void setFirstRun(boolean firstRun) { config.firstRun = firstRun; }

    public static double getElytraMultiplier() { return config.elytraMultiplier; }
    public static void setElytraMultiplier(double multiplier) { config.elytraMultiplier = multiplier; }

    public static double getSprintMultiplier() { return config.sprintMultiplier; }
    public static void setSprintMultiplier(double multiplier) { config.sprintMultiplier = multiplier; }

    public static double getSneakMultiplier() { return config.sneakMultiplier; }
    public static void setSneakMultiplier(double multiplier) { config.sneakMultiplier = multiplier; }

    public static boolean isEnableLandingPuff() { return config.enableLandingPuff; }
    public static void setEnableLandingPuff(boolean enable) { config.enableLandingPuff = enable; }

    public static double getMovementLookAhead() { return config.movementLookAhead; }
    public static void setMovementLookAhead(double lookAhead) { config.movementLookAhead = lookAhead; }
    
    public static boolean isAchievementEffectsEnabled() { return config.achievementEffectsEnabled; }
    public static void setAchievementEffectsEnabled(boolean enabled) { config.achievementEffectsEnabled = enabled; }
    
    public static boolean isTaskEffectsEnabled() { return config.taskEffectsEnabled; }
    public static void setTaskEffectsEnabled(boolean enabled) { config.taskEffectsEnabled = enabled; }
    
    public static boolean isGoalEffectsEnabled() { return config.goalEffectsEnabled; }
    public static void setGoalEffectsEnabled(boolean enabled) { config.goalEffectsEnabled = enabled; }
    
    public static boolean isChallengeEffectsEnabled() { return config.challengeEffectsEnabled; }
    public static void setChallengeEffectsEnabled(boolean enabled) { config.challengeEffectsEnabled = enabled; }
    
    public static boolean isElytraEnabled() { return config.elytraEnabled; }
    public static void setElytraEnabled(boolean enabled) { config.elytraEnabled = enabled; }
    
    public static boolean isSprintEnabled() { return config.sprintEnabled; }
    public static void setSprintEnabled(boolean enabled) { config.sprintEnabled = enabled; }
    
    public static boolean isSneakEnabled() { return config.sneakEnabled; }
    public static void setSneakEnabled(boolean enabled) { config.sneakEnabled = enabled; }

    public static boolean isDynamicPerformance() { return config.dynamicPerformance; }
    public static void setDynamicPerformance(boolean val) { config.dynamicPerformance = val; }

    public static boolean isEnableSounds() { return config.enableSounds; }
    public static void setEnableSounds(boolean val) { config.enableSounds = val; }

    // wind
    public static boolean isWindEnabled() { return config.windEnabled; }
    public static void setWindEnabled(boolean val) { config.windEnabled = val; }

    public static double getWindStrength() { return config.windStrength; }
    public static void setWindStrength(double val) { config.windStrength = val; }

    public static double getWindVariation() { return config.windVariation; }
    public static void setWindVariation(double val) { config.windVariation = val; }

    // trails
    public static boolean isEnableTrails() { return config.enableTrails; }
    public static void setEnableTrails(boolean val) { config.enableTrails = val; }

    public static int getTrailParticlesPerTick() { return config.trailParticlesPerTick; }
    public static void setTrailParticlesPerTick(int val) { config.trailParticlesPerTick = val; }

    public static double getTrailWidth() { return config.trailWidth; }
    public static void setTrailWidth(double val) { config.trailWidth = val; }

    public static double getTrailLifetime() { return config.trailLifetime; }
    public static void setTrailLifetime(double val) { config.trailLifetime = val; }

    // dimension
    public static String getNetherParticleType() { return config.netherParticleType; }
    /**
     * Also refreshes the cache, which reads particleType only, and saves at once, like
     * setParticleType.
     */
    public static void setNetherParticleType(String type) { config.netherParticleType = type; updateParticleCache(); save(); }

    public static String getEndParticleType() { return config.endParticleType; }
    public static void setEndParticleType(String type) { config.endParticleType = type; updateParticleCache(); save(); }

    // dig particles
    public static boolean isEnableDigParticles() { return config.enableDigParticles; }
    public static void setEnableDigParticles(boolean val) { config.enableDigParticles = val; }

    public static int getDigParticlesPerBurst() { return config.digParticlesPerBurst; }
    public static void setDigParticlesPerBurst(int val) { config.digParticlesPerBurst = val; }

    // physics
    public static boolean isPhysicsParticles() { return config.physicsParticles; }
    public static void setPhysicsParticles(boolean val) { config.physicsParticles = val; }

    public static double getBounceFactor() { return config.bounceFactor; }
    public static void setBounceFactor(double val) { config.bounceFactor = val; }

    /**
     * Field names are the JSON keys, so renaming a field makes older files lose that value and
     * fall back to the initializer. The initializers are also the defaults repeated by the config
     * screen.
     */
    public static class ConfigData {
        public String netherParticleType = "white_ash";
        public String endParticleType = "firework";
        public boolean firstRun = true;
        public boolean enabled = true;
        public int radius = 8;
        public int particlesPerTick = 2;
        public double height = 3.0;
        public double verticalSpeed = 0.05;
        public double horizontalSpeed = 0.02;
        public boolean onlyInSnowBiomes = false;
        public boolean onlyWhenSnowing = false;
        public String particleType = "snowflake";
        public boolean checkForUpdates = true;
        public double elytraMultiplier = 3.5;
        public double sprintMultiplier = 1.5;
        public double sneakMultiplier = 0.5;
        public boolean enableLandingPuff = true;
        public double movementLookAhead = 1.0;
        public boolean elytraEnabled = true;
        public boolean sprintEnabled = true;
        public boolean sneakEnabled = true;
        public boolean achievementEffectsEnabled = true;
        public boolean taskEffectsEnabled = true;
        public boolean goalEffectsEnabled = true;
        public boolean challengeEffectsEnabled = true;
        public boolean dynamicPerformance = true;
        public boolean enableSounds = true;
        public boolean windEnabled = true;
        public double windStrength = 0.5;
        public double windVariation = 0.3;
        public boolean enableTrails = true;
        public int trailParticlesPerTick = 3;
        public double trailWidth = 0.4;
        public double trailLifetime = 1.5;
        public boolean enableDigParticles = true;
        public int digParticlesPerBurst = 6;
        public boolean physicsParticles = false;
        public double bounceFactor = 0.45;
    }

    /**
     * Refreshes the cache and then saves, for use after config has been changed in place, for
     * instance through applyPresetData.
     */
    public static void applyPresetUpdate() {
        updateParticleCache();
        save();
    }
}
