/*
 * Registers the physics_snow particle type when the class is initialized. register then binds a
 * factory that builds a CollidingSnowParticle for each spawn, reading the bounce factor from
 * ModConfig at every creation so that a changed setting affects new particles without registering
 * again.
 */
package com.lanlatra.particle;

import com.lanlatra.LanlaTraClient;
import com.lanlatra.config.ModConfig;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Custom particle type whose particles bounce off blocks.
 */
public class ModParticles {
    
    public static final class_2400 PHYSICS_SNOW = class_2378.method_10230(
        class_7923.field_41180,
        class_2960.method_60655(LanlaTraClient.MOD_ID, "physics_snow"),
        FabricParticleTypes.simple()
    );
    
    public static void register() {
        ParticleFactoryRegistry.getInstance().register(
            PHYSICS_SNOW,
            (sprites) -> (type, world, x, y, z, vx, vy, vz) ->
                new CollidingSnowParticle(world, x, y, z, vx, vy, vz, sprites, (float) ModConfig.getBounceFactor())
        );
    }
}
