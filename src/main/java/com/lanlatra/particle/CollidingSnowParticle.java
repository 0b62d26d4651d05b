/*
 * A snow particle with its own gravity, drag, bounce and wind. The constructor zeroes built-in
 * gravity and sets size and a random lifetime. Each tick, method_3070 applies gravity, moves via
 * method_3069 and picks one response from the post-move state. It then adds wind from the particle
 * manager and removes the particle when isInsideFullBlock reports true. bounceFactor comes from
 * the factory in ModParticles and scales both the vertical rebound and the reversed horizontal
 * speed.
 */
package com.lanlatra.particle;

import com.lanlatra.LanlaTraClient;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;

/**
 * Client-side physics particle that bounces off solid blocks.
 */
public class CollidingSnowParticle extends class_4003 {
    
    // === Physics Constants ===
    private static final float GRAVITY_PER_TICK = 0.009f;
    /**
     * Applied only in the branch with no contact. At 0.985 per tick, speed shrinks to about 0.86
     * of its value after ten untouched ticks.
     */
    private static final float AIR_DRAG = 0.985f;
    /**
     * A landing rebounds only when preVy is below -0.02; slower landings settle with vertical
     * speed set to 0.
     */
    private static final float BOUNCE_SPEED_THRESHOLD = 0.02f;
    private static final float SLIDE_FRICTION = 0.7f;
    private static final float SETTLED_FRICTION = 0.8f;
    private static final float WALL_BOUNCE_FACTOR = 0.5f;
    private static final float WIND_INFLUENCE = 0.02f;
    
    // === Instance Fields ===
    private final class_4002 spriteProvider;
    private final float bounceFactor;
    private final class_2338.class_2339 occlusionPos = new class_2338.class_2339();
    
    public CollidingSnowParticle(class_638 world, double x, double y, double z,
                                  double vx, double vy, double vz,
                                  class_4002 spriteProvider, float bounceFactor) {
        super(world, x, y, z, vx, vy, vz);
        
        this.spriteProvider = spriteProvider;
        this.bounceFactor = bounceFactor;
        
        this.field_3844 = 0.0f; // Disable vanilla gravity
        this.field_28786 = 1.0f;
        this.field_3862 = true;
        this.field_17867 = 0.1f * (1.0f - this.field_3840.method_43057() * 0.3f);
        this.method_3080(0.1f, 0.1f);
        
        // Lifetime is 80 plus method_43048(60). The age check in method_3070 removes the particle
        // once the counter reaches it.
        this.field_3847 = 80 + this.field_3840.method_43048(60);
        this.method_18140(spriteProvider);
    }
    
    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        
        // Post-increment compares the old age: with field_3847 = 100, the particle moves while the
        // counter is 0 to 99 and is removed on the call where it is 100.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }
        
        this.field_3869 -= GRAVITY_PER_TICK;
        
        // Velocity is snapshotted after gravity and before the move, because the move can zero
        // components and the branches below need the values from before contact.
        double preVx = this.field_3852;
        double preVy = this.field_3869;
        double preVz = this.field_3850;
        
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        
        // Example: preVy = -0.1 with bounceFactor 0.5 gives vy = 0.05 upward, and each horizontal
        // axis keeps 70% of its earlier speed.
        if (this.field_3845 && preVy < -BOUNCE_SPEED_THRESHOLD) {
            this.field_3869 = -preVy * bounceFactor;
            this.field_3852 = preVx * SLIDE_FRICTION;
            this.field_3850 = preVz * SLIDE_FRICTION;
        } else if (this.field_3845) {
            this.field_3869 = 0.0;
            this.field_3852 *= SETTLED_FRICTION;
            this.field_3850 *= SETTLED_FRICTION;
        } else if (this.field_3852 == 0.0 && preVx != 0.0) {
            this.field_3852 = -preVx * bounceFactor * WALL_BOUNCE_FACTOR;
        } else if (this.field_3850 == 0.0 && preVz != 0.0) {
            this.field_3850 = -preVz * bounceFactor * WALL_BOUNCE_FACTOR;
        } else {
            // Drag applies only when no branch above matched, so contact ticks skip it.
            this.field_3852 *= AIR_DRAG;
            this.field_3869 *= AIR_DRAG;
            this.field_3850 *= AIR_DRAG;
        }
        
        SnowParticleManager manager = LanlaTraClient.getParticleManager();
        // Wind is added after every branch, settled ones included. A windX of 1.0 adds 0.02 per
        // tick; a null manager skips wind entirely.
        if (manager != null) {
            this.field_3852 += manager.getWindX() * WIND_INFLUENCE;
            this.field_3850 += manager.getWindZ() * WIND_INFLUENCE;
        }
        
        this.method_18142(spriteProvider);
        
        // Checked at the end of the tick, after the move and sprite update, using the new
        // position.
        if (isInsideFullBlock()) {
            this.method_3085();
        }
    }
    
    private boolean isInsideFullBlock() {
        // One mutable position per particle is reused for this lookup instead of a new one each
        // tick.
        occlusionPos.method_10102(this.field_3874, this.field_3854, this.field_3871);
        class_2680 state = this.field_3851.method_8320(occlusionPos);
        return state.method_26234(this.field_3851, occlusionPos);
    }
    
    @Override
    public class_3999 method_18122() {
        return class_3999.field_17828;
    }
}
