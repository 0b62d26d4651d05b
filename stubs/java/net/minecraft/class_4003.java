// Stand-in for Minecraft's SpriteBillboardParticle (class_4003): a particle showing one sprite of
// its provider.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected String sprite;

    protected class_4003(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public void method_18140(class_4002 provider) { sprite = provider.sprites.get(field_3840.method_43048(provider.sprites.size())); }

    public void method_18142(class_4002 provider) {
        // Picks age * size / maxAge, where the game uses size - 1.
        sprite = provider.sprites.get(Math.min(field_3866 * provider.sprites.size() / Math.max(field_3847, 1), provider.sprites.size() - 1));
    }
}
