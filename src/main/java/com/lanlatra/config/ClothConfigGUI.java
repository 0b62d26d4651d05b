/*
 * Builds a Cloth Config settings screen over ModConfig's shared config. Each entry is seeded from
 * a ModConfig getter when the screen is built and writes back through the matching setter. Entries
 * are grouped into five categories, and text-description rows act as section headings inside them.
 * When the user saves, Cloth runs the entries' save consumers before the saving runnable, so
 * ModConfig.save writes the JSON file after the setters have updated the in-memory config.
 */
package com.lanlatra.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;

public class ClothConfigGUI {
    /**
     * Returns the screen produced by ConfigBuilder.build(). parent goes to setParentScreen, so
     * closing the screen returns there. Each call starts a new ConfigBuilder and rereads every
     * getter, so the screen shows the values current when it is opened, not the ones from when the
     * mod loaded.
     */
    public static class_437 createConfigScreen(class_437 parent) {
        // setSavingRunnable is what persists the edits. Without it, this screen would change only
        // the in-memory ModConfig.config, apart from the particle-type setters, which save on
        // their own. The background is named by a namespace and path pair pointing at the snow
        // block texture.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("config.lanlatra.title"))
                .setDefaultBackgroundTexture(class_2960.method_60655("minecraft", "textures/block/snow.png"))
                .setSavingRunnable(ModConfig::save);

        // One entry builder serves every category, and entries appear within a category in the
        // order they are added.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // 1. GENERAL & APPEARANCE
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("config.lanlatra.category.general"));

        // Every setDefaultValue in this method equals the initializer of the matching ConfigData
        // field (here true for enabled), so the reset button and a freshly created config file
        // agree. Change both together.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.enabled"), ModConfig.isEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setEnabled)
                .build());

        // Text descriptions carry no value and no save consumer. They only split the single
        // general tab into spawn, physics, conditions, appearance and performance sections.
        general.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.spawn")).build());

        // The slider only lets the user pick 1 to 20 inclusive. ModConfig.load applies no range
        // check, so these bounds apply only to edits made here.
        general.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("config.lanlatra.radius"), ModConfig.getRadius(), 1, 20)
                .setDefaultValue(8)
                .setSaveConsumer(ModConfig::setRadius)
                .build());

        // Uses the same 1 to 20 bounds as the radius slider, and the default of 2 matches
        // ConfigData.particlesPerTick.
        general.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("config.lanlatra.particlesPerTick"), ModConfig.getParticlesPerTick(), 1, 20)
                .setDefaultValue(2)
                .setSaveConsumer(ModConfig::setParticlesPerTick)
                .build());

        // Double fields here set no minimum or maximum, so any parsed double, including zero or a
        // negative value, reaches setHeight unchanged.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.height"), ModConfig.getHeight())
                .setDefaultValue(3.0)
                .setSaveConsumer(ModConfig::setHeight)
                .build());

        general.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.physics")).build());

        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.verticalSpeed"), ModConfig.getVerticalSpeed())
                .setDefaultValue(0.05)
                .setSaveConsumer(ModConfig::setVerticalSpeed)
                .build());

        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.horizontalSpeed"), ModConfig.getHorizontalSpeed())
                .setDefaultValue(0.02)
                .setSaveConsumer(ModConfig::setHorizontalSpeed)
                .build());

        // physicsParticles defaults to false, and the only other toggles that default to off are
        // the two condition toggles below.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.physicsParticles"), ModConfig.isPhysicsParticles())
                .setDefaultValue(false)
                .setSaveConsumer(ModConfig::setPhysicsParticles)
                .build());

        // bounceFactor is stored even while physicsParticles is off, because the screen does not
        // link the two entries.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.bounceFactor"), ModConfig.getBounceFactor())
                .setDefaultValue(0.45)
                .setSaveConsumer(ModConfig::setBounceFactor)
                .build());

        general.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.conditions")).build());

        // Both condition toggles are independent booleans defaulting to false, and the screen
        // allows both to be on at once.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.onlyInSnowBiomes"), ModConfig.isOnlyInSnowBiomes())
                .setDefaultValue(false)
                .setSaveConsumer(ModConfig::setOnlyInSnowBiomes)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.onlyWhenSnowing"), ModConfig.isOnlyWhenSnowing())
                .setDefaultValue(false)
                .setSaveConsumer(ModConfig::setOnlyWhenSnowing)
                .build());

        general.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.appearance")).build());

        // The option arrays must list the same strings as the ModConfig.ParticleType names,
        // because a saved name outside the enum makes ParticleType.fromName fall back to
        // SNOWFLAKE. Saving this entry calls setParticleType, which refreshes the particle cache
        // and writes the file itself; the saving runnable then writes it again.
        general.addEntry(entryBuilder.startSelector(class_2561.method_43471("config.lanlatra.particleType"), 
                new String[]{"snowflake", "snow", "white_ash", "cloud", "firework"}, ModConfig.getParticleType())
                .setDefaultValue("snowflake")
                .setSaveConsumer(ModConfig::setParticleType)
                .build());

        // The Nether and End selectors offer the same five names but have their own defaults,
        // white_ash and firework, matching ConfigData. Their setters also save immediately.
        general.addEntry(entryBuilder.startSelector(class_2561.method_43471("config.lanlatra.netherParticleType"), 
                new String[]{"snowflake", "snow", "white_ash", "cloud", "firework"}, ModConfig.getNetherParticleType())
                .setDefaultValue("white_ash")
                .setSaveConsumer(ModConfig::setNetherParticleType)
                .build());

        general.addEntry(entryBuilder.startSelector(class_2561.method_43471("config.lanlatra.endParticleType"), 
                new String[]{"snowflake", "snow", "white_ash", "cloud", "firework"}, ModConfig.getEndParticleType())
                .setDefaultValue("firework")
                .setSaveConsumer(ModConfig::setEndParticleType)
                .build());
        
        // checkForUpdates sits under the appearance heading because entries follow the order they
        // are added, and it has no section of its own.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.checkForUpdates"), ModConfig.shouldCheckUpdates())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setCheckUpdates)
                .build());

        general.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.performance")).build());

        // dynamicPerformance and enableSounds are plain booleans that change memory only and are
        // persisted by the saving runnable.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.dynamicPerformance"), ModConfig.isDynamicPerformance())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setDynamicPerformance)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.enableSounds"), ModConfig.isEnableSounds())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setEnableSounds)
                .build());

        // 2. MOVEMENT
        ConfigCategory movement = builder.getOrCreateCategory(class_2561.method_43471("config.lanlatra.category.movement"));

        // Each multiplier is a bare double field paired with its own enable toggle. The two are
        // stored separately, so turning a mode off keeps its multiplier.
        movement.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.elytraMultiplier"), ModConfig.getElytraMultiplier())
                .setDefaultValue(3.5)
                .setSaveConsumer(ModConfig::setElytraMultiplier)
                .build());

        movement.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.elytraEnabled"), ModConfig.isElytraEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setElytraEnabled)
                .build());

        movement.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.sprintMultiplier"), ModConfig.getSprintMultiplier())
                .setDefaultValue(1.5)
                .setSaveConsumer(ModConfig::setSprintMultiplier)
                .build());

        movement.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.sprintEnabled"), ModConfig.isSprintEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setSprintEnabled)
                .build());

        movement.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.sneakMultiplier"), ModConfig.getSneakMultiplier())
                .setDefaultValue(0.5)
                .setSaveConsumer(ModConfig::setSneakMultiplier)
                .build());

        movement.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.sneakEnabled"), ModConfig.isSneakEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setSneakEnabled)
                .build());

        // movementLookAhead has no toggle of its own and no bounds, and the default of 1.0 matches
        // ConfigData.
        movement.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.movementLookAhead"), ModConfig.getMovementLookAhead())
                .setDefaultValue(1.0)
                .setSaveConsumer(ModConfig::setMovementLookAhead)
                .build());

        movement.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.enableLandingPuff"), ModConfig.isEnableLandingPuff())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setEnableLandingPuff)
                .build());

        // Heading that separates the dig settings inside the movement tab.
        movement.addEntry(entryBuilder.startTextDescription(class_2561.method_43471("config.lanlatra.section.dig")).build());

        movement.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.enableDigParticles"), ModConfig.isEnableDigParticles())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setEnableDigParticles)
                .build());

        // The burst size shares the 1 to 20 slider bounds and defaults to 6.
        movement.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("config.lanlatra.digParticlesPerBurst"), ModConfig.getDigParticlesPerBurst(), 1, 20)
                .setDefaultValue(6)
                .setSaveConsumer(ModConfig::setDigParticlesPerBurst)
                .build());

        // 3. TRAILS
        ConfigCategory trails = builder.getOrCreateCategory(class_2561.method_43471("config.lanlatra.category.trails"));

        trails.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.enableTrails"), ModConfig.isEnableTrails())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setEnableTrails)
                .build());

        // The trail rate uses a narrower 1 to 10 slider than the other per-tick counts.
        trails.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("config.lanlatra.trailParticlesPerTick"), ModConfig.getTrailParticlesPerTick(), 1, 10)
                .setDefaultValue(3)
                .setSaveConsumer(ModConfig::setTrailParticlesPerTick)
                .build());

        trails.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.trailWidth"), ModConfig.getTrailWidth())
                .setDefaultValue(0.4)
                .setSaveConsumer(ModConfig::setTrailWidth)
                .build());

        // trailLifetime is a double field, so fractional values such as the 1.5 default are kept
        // as entered.
        trails.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.trailLifetime"), ModConfig.getTrailLifetime())
                .setDefaultValue(1.5)
                .setSaveConsumer(ModConfig::setTrailLifetime)
                .build());

        // 4. WIND
        ConfigCategory wind = builder.getOrCreateCategory(class_2561.method_43471("config.lanlatra.category.wind"));

        // Wind strength and variation below are stored independently of this toggle.
        wind.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.windEnabled"), ModConfig.isWindEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setWindEnabled)
                .build());

        wind.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.windStrength"), ModConfig.getWindStrength())
                .setDefaultValue(0.5)
                .setSaveConsumer(ModConfig::setWindStrength)
                .build());

        wind.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.lanlatra.windVariation"), ModConfig.getWindVariation())
                .setDefaultValue(0.3)
                .setSaveConsumer(ModConfig::setWindVariation)
                .build());

        // 5. ACHIEVEMENTS
        ConfigCategory achievements = builder.getOrCreateCategory(class_2561.method_43471("config.lanlatra.category.achievements"));

        // These are four independent toggles, all defaulting to true, so disabling one leaves the
        // other three unchanged.
        achievements.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.achievementEffectsEnabled"), ModConfig.isAchievementEffectsEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setAchievementEffectsEnabled)
                .build());

        achievements.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.taskEffectsEnabled"), ModConfig.isTaskEffectsEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setTaskEffectsEnabled)
                .build());

        achievements.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.goalEffectsEnabled"), ModConfig.isGoalEffectsEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setGoalEffectsEnabled)
                .build());

        achievements.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.lanlatra.challengeEffectsEnabled"), ModConfig.isChallengeEffectsEnabled())
                .setDefaultValue(true)
                .setSaveConsumer(ModConfig::setChallengeEffectsEnabled)
                .build());

        // build() assembles the categories into the screen returned to the caller. firstRun has no
        // entry, so this screen never changes it.
        return builder.build();
    }
}
