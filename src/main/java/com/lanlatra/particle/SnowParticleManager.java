/*
 * Drives client-side ambient snow once per tick. It eases an intensity value toward 1 or 0 from
 * config and weather or biome checks, then scales a particle count by intensity, frame rate,
 * movement state and blizzard status, and spawns particles in a box ahead of the player's eyes. A
 * per-game-tick wind model supplies horizontal velocity to both the ambient and trail particles,
 * and its latest values are exposed through getters. Landing puffs and sprint or elytra trails
 * rely on state kept between calls: the ground flag and the previous position. tick is the entry
 * point, and the private methods assume it has already confirmed that a player and a world exist.
 */
package com.lanlatra.particle;

import com.lanlatra.config.ModConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6908;
import net.minecraft.class_746;

public class SnowParticleManager {
    private final class_5819 random = class_5819.method_43047();

    /**
     * Starts true, so the first tick cannot produce a puff; tick updates it after the puff check,
     * so a puff fires only on the tick the player goes from airborne to grounded.
     */
    private boolean wasOnGround = true;
    private class_243 previousPosition = class_243.field_1353;
    private boolean hasPreviousPosition = false;

    /**
     * Eased value between 0 and 1 that scales the ambient count and gates landing puffs.
     */
    private float currentIntensity = 0.0f;

    /**
     * Static and public, so it is shared by every instance; when true, tick treats each tick as a
     * blizzard whatever the weather or biome.
     */
    public static boolean forceBlizzard = false;

    // --- Wind State ---
    private double currentWindX = 0.0;
    private double currentWindZ = 0.0;

    /**
     * Last computed wind, set to zero while wind is disabled.
     */
    public double getWindX() { return currentWindX; }
    public double getWindZ() { return currentWindZ; }
    /**
     * World time of the last wind step; wind advances only when world time moves past it, so
     * repeated calls within one game tick do not step gusts twice.
     */
    private long lastWindUpdate = 0;
    private double windDirectionX = 0.0;
    private double windDirectionZ = 0.0;
    private double windStrength = 0.0;
    /**
     * Gust phase in radians, advanced by 0.1 per wind step and wrapped at 2π, so each gust lasts
     * 63 steps.
     */
    private double gustTimer = 0.0;
    private double gustStrength = 0.0;

    // --- Constants ---
    private static final double DEFAULT_FADE_SPEED = 0.05;
    private static final double BLIZZARD_MULTIPLIER = 4.0;
    private static final int LOW_FPS_THRESHOLD = 30;
    private static final int MEDIUM_FPS_THRESHOLD = 60;
    private static final double LOW_FPS_MULTIPLIER = 0.3;
    private static final double MEDIUM_FPS_MULTIPLIER = 0.6;
    private final class_2338.class_2339 mutablePos = new class_2338.class_2339();

    public void tick(class_310 client) {
        // Returns with no player or world, or while paused; no state changes, so fading and trails
        // resume where they stopped.
        if (client.field_1724 == null || client.field_1687 == null || client.method_1493()) return;

        boolean conditionsMet = ModConfig.isEnabled() && checkConditions(client);
        float targetIntensity = conditionsMet ? 1.0f : 0.0f;

        // Closes 5% of the remaining gap each tick: rising from 0 it reads 0.05 after one tick and
        // about 0.90 after 45; falling from 1 it drops below 0.05 after 59 ticks.
        currentIntensity += (targetIntensity - currentIntensity) * DEFAULT_FADE_SPEED;
        // Keep spawning while fading out until intensity drops under 0.05, so snow tapers off
        // instead of cutting out when conditions stop being met. The trail start is dropped then,
        // so a later trail does not streak across ground covered while snow was off.
        if (currentIntensity < 0.05f && !conditionsMet) { hasPreviousPosition = false; return; }

        class_746 player = client.field_1724;
        double intensityMultiplier = currentIntensity;
        double radiusMultiplier = 1.0;

        if (ModConfig.isDynamicPerformance()) {
            int currentFps = client.method_47599();
            // Below 30 FPS the count is cut to 30%, from 30 to 59 FPS to 60%, and at 60 or more it
            // is unchanged.
            if (currentFps < LOW_FPS_THRESHOLD) intensityMultiplier *= LOW_FPS_MULTIPLIER;
            else if (currentFps < MEDIUM_FPS_THRESHOLD) intensityMultiplier *= MEDIUM_FPS_MULTIPLIER;
        }

        // --- State-Dependent Multipliers ---
        if (player.method_6128() && ModConfig.isElytraEnabled()) {
            intensityMultiplier *= ModConfig.getElytraMultiplier();
            radiusMultiplier = 0.5;
        } else if (player.method_5624() && ModConfig.isSprintEnabled()) {
            intensityMultiplier *= ModConfig.getSprintMultiplier();
        } else if (player.method_5715() && ModConfig.isSneakEnabled()) {
            intensityMultiplier *= ModConfig.getSneakMultiplier();
            radiusMultiplier = 0.7;
        }

        // A natural blizzard needs thunder, rain and the player's biome to carry the tag that
        // checkConditions uses for the snow-biome option.
        boolean isBlizzard = forceBlizzard || (client.field_1687.method_8546() && client.field_1687.method_8419() && client.field_1687.method_23753(player.method_24515()).method_40220(class_6908.field_41753));
        if (isBlizzard) {
            // Stacks with the other multipliers: 20 per tick at 45 FPS in a blizzard gives 20 ×
            // 0.6 × 4 = 48 particles.
            intensityMultiplier *= BLIZZARD_MULTIPLIER;
        }

        updateWindSystem(client, isBlizzard);
        spawnParticlesInView(client, intensityMultiplier, radiusMultiplier, isBlizzard);

        // --- Landing Puff ---
        if (ModConfig.isEnableLandingPuff() && player.method_24828() && !this.wasOnGround && currentIntensity > 0.5f) {
            spawnLandingPuff(client);
        }
        this.wasOnGround = player.method_24828();

        // Reached only while snow is active, because the early return above also clears the trail
        // start point.
        spawnMovementTrails(client, player, isBlizzard);
    }

    private void updateWindSystem(class_310 client, boolean isBlizzard) {
        if (!ModConfig.isWindEnabled()) {
            currentWindX = 0.0;
            currentWindZ = 0.0;
            return;
        }
        long currentTime = client.field_1687.method_8510();
        // A world time equal to or earlier than the last step keeps the previous wind values.
        if (currentTime <= lastWindUpdate) return;
        lastWindUpdate = currentTime;
        if (isBlizzard) {
            windDirectionX = 0.8; windDirectionZ = 0.6;
            windStrength = 1.0;
            // The three sines sum to at most ±0.7, so X stays within 0.8 ± 0.21 and Z within 0.6 ±
            // 0.14.
            double turbulence = Math.sin(currentTime * 0.1) * 0.4 + Math.sin(currentTime * 0.25) * 0.2 + Math.sin(currentTime * 0.5) * 0.1;
            currentWindX = windDirectionX * windStrength + turbulence * 0.3;
            currentWindZ = windDirectionZ * windStrength + turbulence * 0.2;
        } else {
            double baseStrength = ModConfig.getWindStrength();
            double variation = ModConfig.getWindVariation();
            double wave1 = Math.sin(currentTime * 0.02) * baseStrength;
            double wave2 = Math.sin(currentTime * 0.05 + 1.5) * baseStrength * 0.7;
            double wave3 = Math.sin(currentTime * 0.1 + 2.8) * baseStrength * 0.4;
            // The waves sum to at most 2.1 × base, so the result lies within ±0.7 × base ×
            // variation; a negative value reverses the wind along its direction.
            windStrength = ((wave1 + wave2 + wave3) / 3.0) * variation;
            // A new random unit direction is drawn every 200 world ticks; until the first draw the
            // direction is zero and only gusts move particles.
            if (currentTime % 200 == 0) {
                windDirectionX = (random.method_43058() - 0.5) * 2.0;
                windDirectionZ = (random.method_43058() - 0.5) * 2.0;
                double length = Math.sqrt(windDirectionX * windDirectionX + windDirectionZ * windDirectionZ);
                if (length > 0) { windDirectionX /= length; windDirectionZ /= length; }
            }
            gustTimer += 0.1;
            if (gustTimer >= Math.PI * 2) {
                gustTimer = 0.0;
                // Each new gust peaks between 0.2 and 0.8 times the base strength.
                gustStrength = (random.method_43058() * 0.6 + 0.2) * baseStrength;
            }
            double gustEffect = Math.sin(gustTimer) * gustStrength;
            // The gust is scaled per axis by a random factor from -0.5 to 0.5, so it jitters
            // rather than pushing one way.
            currentWindX = windDirectionX * windStrength + gustEffect * (random.method_43058() - 0.5);
            currentWindZ = windDirectionZ * windStrength + gustEffect * (random.method_43058() - 0.5);
            double totalStrength = Math.sqrt(currentWindX * currentWindX + currentWindZ * currentWindZ);
            // Caps horizontal wind at 1.5 × base while keeping its direction: with base 0.1,
            // (0.12, 0.12), about 0.17 long, is scaled to length 0.15.
            if (totalStrength > baseStrength * 1.5) {
                currentWindX = (currentWindX / totalStrength) * baseStrength * 1.5;
                currentWindZ = (currentWindZ / totalStrength) * baseStrength * 1.5;
            }
        }
    }

    private void spawnParticlesInView(class_310 client, double intensityMultiplier, double radiusMultiplier, boolean isBlizzard) {
        class_746 player = client.field_1724;
        class_243 pos = player.method_19538();
        class_243 look = player.method_5720();
        class_2394 effect = ModConfig.getCachedParticleEffect();

        class_5321<class_1937> dimension = client.field_1687.method_27983();
        // The Nether and the End use their configured types; physics snow replaces the cached
        // effect only in other dimensions.
        if (dimension == class_1937.field_25180) {
            effect = ModConfig.ParticleType.fromName(ModConfig.getNetherParticleType()).getParticleEffect();
        } else if (dimension == class_1937.field_25181) {
            effect = ModConfig.ParticleType.fromName(ModConfig.getEndParticleType()).getParticleEffect();
        } else if (ModConfig.isPhysicsParticles()) {
            effect = ModParticles.PHYSICS_SNOW;
        }

        // Truncates toward zero: 10 × 0.05 spawns nothing.
        int count = (int) (ModConfig.getParticlesPerTick() * intensityMultiplier);
        double radius = ModConfig.getRadius() * radiusMultiplier;
        // The box centre is pushed this far along the look vector; a look-ahead of 0.5 gives 3.5
        // blocks.
        double forwardRatio = 2.0 + (ModConfig.getMovementLookAhead() * 3.0);

        for (int i = 0; i < count; i++) {
            double rx = (random.method_43058() - 0.5) * radius * 2.0;
            double ry = (random.method_43058() - 0.5) * radius * 2.0;
            double rz = (random.method_43058() - 0.5) * radius * 2.0;

            double x = pos.field_1352 + rx + look.field_1352 * forwardRatio;
            double y = pos.field_1351 + player.method_5751() + ry + look.field_1351 * forwardRatio;
            double z = pos.field_1350 + rz + look.field_1350 * forwardRatio;

            class_243 toParticle = new class_243(x - pos.field_1352, y - (pos.field_1351 + player.method_5751()), z - pos.field_1350).method_1029();
            // Keeps candidates within about 102 degrees of the look direction (cosine above -0.2),
            // dropping most of those behind the camera.
            if (look.method_1026(toParticle) > -0.2) {
                if (isValidSpawn(client, x, y, z)) {
                    double vX = (random.method_43058() - 0.5) * 0.1 + currentWindX;
                    // Blizzard snow falls at a fixed 0.2, ignoring the configured speed.
                    double vY = isBlizzard ? -0.2 : -ModConfig.getVerticalSpeed();
                    double vZ = (random.method_43058() - 0.5) * 0.1 + currentWindZ;
                    client.field_1687.method_8406(effect, x, y, z, vX, vY, vZ);
                }
            }
        }
    }

    private void spawnLandingPuff(class_310 client) {
        class_243 p = client.field_1724.method_19538();
        class_2394 effect = ModConfig.getCachedParticleEffect();
        if (ModConfig.isEnableSounds()) {
            client.field_1687.method_8486(p.field_1352, p.field_1351, p.field_1350, class_3417.field_27852, class_3419.field_15248, 0.6f, 1.2f, false);
        }
        // Fifteen particles rise at 0.08 from just above the feet with up to ±0.125 horizontal
        // speed per axis, and they use the cached effect in every dimension.
        for (int i = 0; i < 15; i++) {
            double vx = (random.method_43058() - 0.5) * 0.25;
            double vz = (random.method_43058() - 0.5) * 0.25;
            client.field_1687.method_8406(effect, p.field_1352, p.field_1351 + 0.01, p.field_1350, vx, 0.08, vz);
        }
    }

    private void spawnMovementTrails(class_310 client, class_746 player, boolean isBlizzard) {
        if (!ModConfig.isEnableTrails()) { hasPreviousPosition = false; return; }
        class_243 currentPos = player.method_19538();
        boolean isElytra = player.method_6128() && ModConfig.isElytraEnabled();
        boolean isSprint = player.method_5624() && ModConfig.isSprintEnabled();
        // The position is still recorded but marked unusable, so a new trail starts one tick after
        // the movement begins instead of bridging the gap.
        if (!isElytra && !isSprint) { hasPreviousPosition = false; previousPosition = currentPos; return; }
        if (!hasPreviousPosition) { previousPosition = currentPos; hasPreviousPosition = true; return; }

        class_2394 effect = ModConfig.getCachedParticleEffect();
        class_5321<class_1937> dimension = client.field_1687.method_27983();
        if (dimension == class_1937.field_25180) {
            effect = ModConfig.ParticleType.fromName(ModConfig.getNetherParticleType()).getParticleEffect();
        } else if (dimension == class_1937.field_25181) {
            effect = ModConfig.ParticleType.fromName(ModConfig.getEndParticleType()).getParticleEffect();
        }

        double distance = currentPos.method_1022(previousPosition);
        // Returns without moving previousPosition, so slow movement builds up until the gap
        // reaches 0.05.
        if (distance < 0.05) return;
        // Points are at most 0.3 apart and both ends are included: a 1.0-block move gives 4
        // segments and 5 points, each getting particlesPerSegment particles.
        int segments = (int)Math.ceil(distance / 0.3);
        int particlesPerSegment = ModConfig.getTrailParticlesPerTick();
        double trailWidth = ModConfig.getTrailWidth();

        for (int s = 0; s <= segments; s++) {
            double t = segments == 0 ? 0.0 : (double)s / segments;
            double x = previousPosition.field_1352 + (currentPos.field_1352 - previousPosition.field_1352) * t;
            double y = previousPosition.field_1351 + (currentPos.field_1351 - previousPosition.field_1351) * t + player.method_5751() * 0.5;
            double z = previousPosition.field_1350 + (currentPos.field_1350 - previousPosition.field_1350) * t;
            for (int i = 0; i < particlesPerSegment; i++) {
                double offsetX = (random.method_43058() - 0.5) * trailWidth;
                double offsetZ = (random.method_43058() - 0.5) * trailWidth;
                double offsetY = (random.method_43058() - 0.5) * 0.3;
                // Trails take 30% of the wind and half the ambient fall speed, so they linger near
                // the path.
                double vX = (random.method_43058() - 0.5) * 0.05 + currentWindX * 0.3;
                double vY = isBlizzard ? -0.1 : -ModConfig.getVerticalSpeed() * 0.5;
                double vZ = (random.method_43058() - 0.5) * 0.05 + currentWindZ * 0.3;
                if (isValidSpawn(client, x + offsetX, y + offsetY, z + offsetZ)) {
                    client.field_1687.method_8406(effect, x + offsetX, y + offsetY, z + offsetZ, vX, vY, vZ);
                }
            }
        }
        previousPosition = currentPos;
    }

    private boolean checkConditions(class_310 client) {
        class_2338 pos = client.field_1724.method_24515();
        // The two options combine with AND; with both off, snow is allowed everywhere.
        if (ModConfig.isOnlyInSnowBiomes() && !client.field_1687.method_23753(pos).method_40220(class_6908.field_41753)) return false;
        if (ModConfig.isOnlyWhenSnowing() && !client.field_1687.method_8419()) return false;
        return true;
    }

    private boolean isValidSpawn(class_310 client, double x, double y, double z) {
        mutablePos.method_10102(x, y, z);
        // Rejects points inside a full-cube block or any fluid.
        if (client.field_1687.method_8320(mutablePos).method_26234(client.field_1687, mutablePos)) return false;
        if (!client.field_1687.method_8316(mutablePos).method_15769()) return false;
        class_2248 block = client.field_1687.method_8320(mutablePos).method_26204();
        // Leaves and glass are matched by substring in the string form of the block's item, so any
        // block whose item name contains either word is excluded.
        String blockName = block.method_8389().toString();
        return !blockName.contains("leaves") && !blockName.contains("glass");
    }
}
