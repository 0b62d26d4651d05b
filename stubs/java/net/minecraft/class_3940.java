// Stand-in for Minecraft's BillboardParticle (class_3940): a particle with a size.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    /**
     * This size is fixed here, while the game randomizes it.
     */
    protected float field_17867 = 0.1f;

    protected class_3940(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }
}
