/*
 * Spawns configured particles in two ways. tick emits a burst at the crosshair hit point while the
 * player is mining, limited by a cooldown. onBlockBroken emits a burst around a block when
 * ShovelDigMixin reports a completed break. Both paths use shouldSpawnFor as the gate and
 * effectFor to pick the particle per dimension, and they share one static random source.
 */
package com.lanlatra.particle;

import com.lanlatra.config.ModConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

/**
 * Spawns block-break particles when the player holds a Shovel and is mining a block
 * tagged as shovel-mineable.
 */
public class DigParticleHandler {

    private static final class_5819 random = class_5819.method_43047();
    /**
     * Counts tick calls and is set to 3 after each burst. A burst at call 0 decrements to 2, 1 and
     * 0 on calls 1 to 3, so the next burst can come at call 3 at the earliest.
     */
    private static int digCooldown = 0;

    public static void tick(class_310 client) {
        // Decremented before any early return, so the cooldown keeps running down while disabled,
        // paused or not mining.
        if (digCooldown > 0) digCooldown--;
        if (!ModConfig.isEnableDigParticles()) return;
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (client.method_1493()) return;
        if (!client.field_1761.method_2923()) return; // not currently mining

        class_239 crosshair = client.field_1765;
        if (!(crosshair instanceof class_3965 hit)) return;
        if (hit.method_17783() != class_239.class_240.field_1332) return;

        class_2680 state = client.field_1687.method_8320(hit.method_17777());
        if (!shouldSpawnFor(client, state)) return;

        // Checked after the block tests, so aiming at a block that does not match never starts a
        // cooldown.
        if (digCooldown > 0) return;
        digCooldown = 3;

        spawnAtHit(client, hit, ModConfig.getDigParticlesPerBurst());
    }

    /**
     * Called from the block-break mixin to decide whether the broken block
     * should get dig particles.
     */
    public static boolean shouldSpawnFor(class_310 client, class_2680 state) {
        // Shared by tick and ShovelDigMixin, so both paths apply the same config flag, item tag
        // field_42615 and block tag field_29823. The mixin calls it before the block is changed.
        if (!ModConfig.isEnableDigParticles()) return false;
        if (client.field_1724 == null || client.field_1687 == null) return false;
        if (!client.field_1724.method_6047().method_31573(class_3489.field_42615)) return false;
        return state.method_26164(class_3481.field_29823);
    }

    /** Fired on block-break success. */
    public static void onBlockBroken(class_310 client, class_2338 pos) {
        // No cooldown applies on this path, so every reported break gives a full burst.
        spawnAtCenter(client, pos, ModConfig.getDigParticlesPerBurst());
    }

    // ----- helpers -----

    private static void spawnAtHit(class_310 client, class_3965 hit, int count) {
        class_2394 effect = effectFor(client);
        class_243 hitVec = hit.method_17784();
        class_2350 face = hit.method_17780();

        for (int i = 0; i < count; i++) {
            // Position jitter is up to ±0.125 on each axis around the exact hit point.
            double ox = (random.method_43058() - 0.5) * 0.25;
            double oy = (random.method_43058() - 0.5) * 0.25;
            double oz = (random.method_43058() - 0.5) * 0.25;

            // Particle drifts outward from the hit face + jitter.
            double vx = face.method_10148() * (0.05 + random.method_43058() * 0.10) + (random.method_43058() - 0.5) * 0.10;
            // Each axis gets the face component times 0.05 to 0.15, plus up to ±0.05 jitter; vy
            // also gets 0.03. So when method_10164 returns 1, vy lies between 0.03 and 0.23, and
            // when it returns 0, vy lies between -0.02 and 0.08.
            double vy = face.method_10164() * (0.05 + random.method_43058() * 0.10) + (random.method_43058() - 0.5) * 0.10 + 0.03;
            double vz = face.method_10165() * (0.05 + random.method_43058() * 0.10) + (random.method_43058() - 0.5) * 0.10;

            client.field_1687.method_8406(effect,
                hitVec.field_1352 + ox, hitVec.field_1351 + oy, hitVec.field_1350 + oz,
                vx, vy, vz);
        }
    }

    private static void spawnAtCenter(class_310 client, class_2338 pos, int count) {
        class_2394 effect = effectFor(client);
        class_243 center = class_243.method_24953(pos);

        for (int i = 0; i < count; i++) {
            // Spawn points spread ±0.45 horizontally and run from 0.4 below to 0.1 above center.
            double rx = (random.method_43058() - 0.5) * 0.9;
            double ry = random.method_43058() * 0.5;
            double rz = (random.method_43058() - 0.5) * 0.9;

            double vx = (random.method_43058() - 0.5) * 0.20;
            // Upward speed is 0.06 to 0.18 with up to ±0.10 horizontal, independent of which face
            // was mined.
            double vy = 0.06 + random.method_43058() * 0.12;
            double vz = (random.method_43058() - 0.5) * 0.20;

            client.field_1687.method_8406(effect,
                center.field_1352 + rx, center.field_1351 - 0.4 + ry, center.field_1350 + rz,
                vx, vy, vz);
        }
    }

    /**
     * For dimensions field_25180 and field_25181, the configured name is resolved through
     * ParticleType.fromName on every call. Every other dimension uses
     * ModConfig.getCachedParticleEffect.
     */
    private static class_2394 effectFor(class_310 client) {
        class_5321<class_1937> dimension = client.field_1687.method_27983();
        if (dimension == class_1937.field_25180) {
            return ModConfig.ParticleType.fromName(ModConfig.getNetherParticleType()).getParticleEffect();
        }
        if (dimension == class_1937.field_25181) {
            return ModConfig.ParticleType.fromName(ModConfig.getEndParticleType()).getParticleEffect();
        }
        return ModConfig.getCachedParticleEffect();
    }
}
