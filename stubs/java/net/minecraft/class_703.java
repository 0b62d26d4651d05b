// Stand-in for Minecraft's Particle (class_703): moves by its velocity, stops along an axis that
// would enter a full block (on the ground when a downward move is stopped); each kind ticks itself.
package net.minecraft;

import java.util.Locale;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected final class_5819 field_3840 = class_5819.method_43047();
    protected double field_3858, field_3838, field_3856;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3845;
    protected boolean field_3862 = true;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_28786;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this.field_3851 = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public abstract void method_3070();

    public void method_3069(double dx, double dy, double dz) {
        boolean stopY = field_3862 && blocked(field_3874, field_3854 + dy, field_3871);
        if (stopY) field_3869 = 0; else field_3854 += dy;
        if (field_3862 && blocked(field_3874 + dx, field_3854, field_3871)) field_3852 = 0; else field_3874 += dx;
        if (field_3862 && blocked(field_3874, field_3854, field_3871 + dz)) field_3850 = 0; else field_3871 += dz;
        field_3845 = stopY && dy < 0;
    }

    /**
     * Tests only the block at this point for a full cube, where Minecraft's Particle collides its
     * bounding box with block shapes.
     */
    private boolean blocked(double x, double y, double z) {
        class_2338 pos = class_2338.ofFloored(x, y, z);
        return field_3851.method_8320(pos).method_26234(field_3851, pos);
    }

    /**
     * Empty here; Minecraft's Particle sets its bounding box size from these.
     */
    public void method_3080(float width, float height) {}

    public void method_3085() { dead = true; }

    public boolean isAlive() { return !dead; }

    public abstract class_3999 method_18122();

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f velocity %.3f %.3f %.3f onGround %s age %d",
            field_3874, field_3854, field_3871, field_3852, field_3869, field_3850, field_3845, field_3866);
    }
}
