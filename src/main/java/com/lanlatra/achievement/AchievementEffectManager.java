/*
 * Spawns particle bursts around the player, with an optional sound, for an advancement frame
 * passed to triggerEffect, which is the only public entry point. A master achievement-effects
 * setting and the client's player and world fields gate everything. The frame then selects one of
 * three spawn routines, each gated by its own config flag. Each routine plays the shared sound
 * first, then emits particles around the player's position using one shared static random source.
 * Successive routines use larger particle counts and wider spread.
 */
package com.lanlatra.achievement;

import com.lanlatra.config.ModConfig;

import net.minecraft.class_189;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public class AchievementEffectManager {

    /**
     * A single random instance is shared by all three spawn routines.
     */
    private static final class_5819 random = class_5819.method_43047();

    public static void triggerEffect(class_310 client, class_189 frame) {
        if (!ModConfig.isAchievementEffectsEnabled() || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        // Any frame constant not matched by the three cases falls out of the switch with no
        // effect.
        switch (frame) {
            case field_1254:
                if (ModConfig.isTaskEffectsEnabled()) {
                    spawnTaskEffect(client);
                }
                break;
            case field_1249:
                if (ModConfig.isGoalEffectsEnabled()) {
                    spawnGoalEffect(client);
                }
                break;
            case field_1250:
                if (ModConfig.isChallengeEffectsEnabled()) {
                    spawnChallengeEffect(client);
                }
                break;
        }
    }

    private static void playAchievementSound(class_310 client) {
        if (ModConfig.isEnableSounds()) {
            class_243 pos = client.field_1724.method_19538();
            // The sound plays at the player's position with volume 0.2 and pitch 1.5.
            client.field_1687.method_8486(
                pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_26980,
                class_3419.field_15256,
                0.2f, 1.5f, false
            );
        }
    }

    private static void spawnTaskEffect(class_310 client) {
        playAchievementSound(client);
        class_243 pos = client.field_1724.method_19538();

        // method_43048(6) yields 0 to 5, so a task spawns 10 to 15 particles.
        int particleCount = 10 + random.method_43048(6);

        for (int i = 0; i < particleCount; i++) {
            // A random angle and a radius of up to 2 blocks scatter particles over a disc. The
            // velocity reuses that angle, so each particle moves radially outward at 0.15
            // horizontally.
            double angle = random.method_43058() * Math.PI * 2;
            double distance = random.method_43058() * 2.0;

            double x = pos.field_1352 + Math.cos(angle) * distance;
            // Spawn height is 0.5 to 3.0 blocks above the player's position.
            double y = pos.field_1351 + 0.5 + random.method_43058() * 2.5;
            double z = pos.field_1350 + Math.sin(angle) * distance;

            double vx = Math.cos(angle) * 0.15;
            double vy = 0.1 + random.method_43058() * 0.2;
            double vz = Math.sin(angle) * 0.15;

            // A coin flip picks between two particle types for each particle.
            var effectType = random.method_43056() 
                ? class_2398.field_11207 
                : class_2398.field_28013;

            client.field_1687.method_8406(effectType, x, y, z, vx, vy, vz);
        }
    }

    private static void spawnGoalEffect(class_310 client) {
        playAchievementSound(client);
        class_243 pos = client.field_1724.method_19538();

        // 20 plus 0 to 10 gives 20 to 30 particles, placed on a ring 1.0 to 3.5 blocks out.
        int particleCount = 20 + random.method_43048(11);

        for (int i = 0; i < particleCount; i++) {
            double angle = random.method_43058() * Math.PI * 2;
            double distance = 1.0 + random.method_43058() * 2.5;

            double x = pos.field_1352 + Math.cos(angle) * distance;
            double y = pos.field_1351 + 0.5 + random.method_43058() * 3.0;
            double z = pos.field_1350 + Math.sin(angle) * distance;

            double vx = Math.cos(angle) * 0.25;
            double vy = 0.2 + random.method_43058() * 0.25;
            double vz = Math.sin(angle) * 0.25;

            client.field_1687.method_8406(class_2398.field_28479, x, y, z, vx, vy, vz);
        }

        for (int i = 0; i < 15; i++) {
            // The angle runs over 4π across 15 points, giving two full turns of a helix with
            // radius 1.5. Height grows by 4/15 per step, so i=14 sits at about 3.73 blocks.
            double angle = (i / 15.0) * Math.PI * 4;
            double x = pos.field_1352 + Math.cos(angle) * 1.5;
            double y = pos.field_1351 + (i / 15.0) * 4.0;
            double z = pos.field_1350 + Math.sin(angle) * 1.5;

            client.field_1687.method_8406(class_2398.field_11215, x, y, z, 0, 0.1, 0);
        }
    }

    private static void spawnChallengeEffect(class_310 client) {
        playAchievementSound(client);
        class_243 pos = client.field_1724.method_19538();

        // 30 plus 0 to 15 gives 30 to 45 particles.
        int particleCount = 30 + random.method_43048(16);

        for (int i = 0; i < particleCount; i++) {
            double angle = random.method_43058() * Math.PI * 2;
            // The angle and vAngle act as spherical coordinates around a centre 1 block above the
            // player. Velocity points along the same direction at speed 0.4, so the shell expands
            // outward. For example, vAngle=0 puts a particle 1+dist straight up with vy 0.4.
            double vAngle = random.method_43058() * Math.PI;
            double dist = 0.5 + random.method_43058() * 3.0;

            double x = pos.field_1352 + Math.cos(angle) * Math.sin(vAngle) * dist;
            double y = pos.field_1351 + 1.0 + Math.cos(vAngle) * dist;
            double z = pos.field_1350 + Math.sin(angle) * Math.sin(vAngle) * dist;

            double vx = Math.cos(angle) * Math.sin(vAngle) * 0.4;
            double vy = Math.cos(vAngle) * 0.4;
            double vz = Math.sin(angle) * Math.sin(vAngle) * 0.4;

            client.field_1687.method_8406(class_2398.field_11248, x, y, z, vx, vy, vz);
        }
    }
}
