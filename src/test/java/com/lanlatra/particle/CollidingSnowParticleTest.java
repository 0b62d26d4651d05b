/*
 * Ticks CollidingSnowParticle directly in a stub world with stone at 0 63 0, calling method_3070
 * once per tick. It reads the particle's position, velocity, onGround flag and age back from
 * toString.
 */
package com.lanlatra.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The physics particle over a stone block at 0 63 0. */
class CollidingSnowParticleTest {
    private final class_638 world = new class_638();
    private final class_4002 sprites = new class_4002(class_2960.method_60655("lanlatra", "physics_snow"));

    /**
     * Each particle starts at 0.5, y, 0.5 with only vertical speed vy, and the stone is placed
     * again on every call.
     */
    private CollidingSnowParticle particle(double y, double vy) {
        world.setBlock(new class_2338(0, 63, 0), class_2248.byId("minecraft:stone"));
        return new CollidingSnowParticle(world, 0.5, y, 0.5, 0, vy, 0, sprites, 0.5f);
    }

    /** x, y, z, "velocity", vx, vy, vz, "onGround", flag, "age", n */
    private static String[] state(CollidingSnowParticle p) { return p.toString().split(" "); }

    @Test
    void landingFastBouncesAndLandingSlowSettles() {
        // Fast reaches the floor at 64 in one tick and bounces up at about 0.0545; slow lands and
        // stops.
        CollidingSnowParticle fast = particle(64.05, -0.1), slow = particle(64.005, -0.005);
        fast.method_3070();
        slow.method_3070();
        assertEquals("true", state(fast)[8]);
        assertEquals(0.0545, Double.parseDouble(state(fast)[5]), 0.001);
        assertEquals("true", state(slow)[8]);
        assertEquals(0.0, Double.parseDouble(state(slow)[5]));
    }

    @Test
    void diesInsideAFullBlockOrAtTheEndOfItsLife() {
        CollidingSnowParticle inside = particle(63.5, 0), air = particle(100, 0);
        inside.method_3070();
        assertFalse(inside.isAlive());
        air.method_3070();
        assertTrue(air.isAlive());
        // Together with the first call, 140 ticks in open air end the particle's life.
        for (int age = 1; age < 140; age++) air.method_3070();
        assertFalse(air.isAlive());
    }
}
