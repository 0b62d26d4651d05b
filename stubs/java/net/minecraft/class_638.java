// Stand-in for Minecraft's ClientWorld (class_638): blocks, one biome, weather, dimension and time;
// it prints each particle and sound, and ticks the particles that have a registered factory.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class class_638 extends class_1937 implements class_1922 {
    /** The particle factories by type, filled through Fabric's ParticleFactoryRegistry. */
    public static final Map<class_2396<?>, class_707<?>> FACTORIES = new HashMap<>();

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_703, String> particles = new LinkedHashMap<>();
    public String biome = "minecraft:plains";
    public boolean raining, thundering;
    public class_5321<class_1937> dimension = OVERWORLD;
    private long time;

    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2248.AIR.getDefaultState()); }
    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).getFluidState(); }

    public void setBlock(class_2338 pos, class_2248 block) { blocks.put(new class_2338(pos.x, pos.y, pos.z), block.getDefaultState()); }

    /**
     * Every position gives the same biome here, while Minecraft's ClientWorld looks up the biome
     * at that position.
     */
    public class_6880<Object> method_23753(class_2338 pos) { return new class_6880<>(biome); }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }
    public long method_8510() { return time; }
    public class_5321<class_1937> method_27983() { return dimension; }

    @SuppressWarnings("unchecked")
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_2960 id = class_7923.field_41180.getId(effect);
        System.out.printf(Locale.ROOT, "[particle] %s %.2f %.2f %.2f velocity %.3f %.3f %.3f%n", id, x, y, z, vx, vy, vz);
        class_707<class_2394> factory = (class_707<class_2394>) FACTORIES.get(effect);
        if (factory != null) particles.put(factory.method_3090(effect, this, x, y, z, vx, vy, vz), id.toString());
    }

    /**
     * Only prints; category and useDistance are ignored, unlike the game, which plays the sound.
     */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        System.out.printf(Locale.ROOT, "[sound] %s %.2f %.2f %.2f volume %.2f pitch %.2f%n", sound.id(), x, y, z, volume, pitch);
    }

    public void tick() {
        time++;
        for (class_703 particle : new ArrayList<>(particles.keySet())) {
            particle.method_3070();
            if (!particle.isAlive()) particles.remove(particle);
        }
    }

    public void printParticles() {
        particles.forEach((particle, id) -> System.out.println("[live] " + id + " " + particle));
    }
}
